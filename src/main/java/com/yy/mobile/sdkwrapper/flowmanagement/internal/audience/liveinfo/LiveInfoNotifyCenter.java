/*
 * Forwards live info add, update and remove events to the listeners held by
 * LiveInfoChangeEventHandler's singleton, calling each listener in list order. It keeps no state
 * of its own, so each notify method fetches the listener list again when it is called. It is
 * itself a lazily created singleton reached through getInstance.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.model.LiveInfo;

import java.util.List;

/**
 * 把 live info 的增、删、改通知给 LiveInfoChangeEventHandler 中注册的监听器。
 */
public class LiveInfoNotifyCenter {

    private static final String TAG = "LiveInfoNotifyCenter";

    public void notifyAdd(List<LiveInfo> liveInfos) {
        List<LiveInfoChangeListener> listeners = LiveInfoChangeEventHandler.getInstance().getListeners();
        for (LiveInfoChangeListener listener : listeners) {
            // Every listener receives the same list reference; this method neither copies nor
            // filters it.
            listener.onAddLiveInfos(liveInfos);
        }
    }

    public void notifyUpdate(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, boolean isTemporary) {
        MLog.info(TAG, "notifyUpdate called with: " + "fromLiveInfos = [" + fromLiveInfos + "], toLiveInfos = [" + toLiveInfos + "]");
        List<LiveInfoChangeListener> listeners = LiveInfoChangeEventHandler.getInstance().getListeners();
        for (LiveInfoChangeListener listener : listeners) {
            // isTemporary is passed through untouched, with both lists, to each listener.
            listener.onUpdateLiveInfos(fromLiveInfos, toLiveInfos, isTemporary);
        }
    }

    public void notifyRemove(List<LiveInfo> liveInfos) {
        MLog.info(TAG, "notifyRemove called with: " + "liveInfos = [" + liveInfos + "]");
        List<LiveInfoChangeListener> listeners = LiveInfoChangeEventHandler.getInstance().getListeners();
        for (LiveInfoChangeListener listener : listeners) {
            listener.onRemoveLiveInfos(liveInfos);
        }
    }


    /**
     * Private so that Holder.INSTANCE stays the only instance.
     */
    private LiveInfoNotifyCenter() {}

    public static LiveInfoNotifyCenter getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The JVM initializes Holder once, on the first getInstance call, so concurrent first calls
     * all get the same instance.
     */
    private static class Holder {
        private static final LiveInfoNotifyCenter INSTANCE = new LiveInfoNotifyCenter();
    }
}
