/*
 * Holds one shared, process-wide registry of live-info change listeners and lets callers register,
 * remove, reorder and read them. Registration ignores null and duplicates (by equals) and, by
 * default, replays the current live-info list from LiveInfoListHolder to the new listener so it
 * starts in step with existing state. The list is copy-on-write, so iterating over getListeners
 * sees a snapshot even while listeners are added or removed.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.model.LiveInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveInfoChangeEventHandler {
    private static final String TAG = "LiveInfoChangeEventHandler";
    private List<LiveInfoChangeListener> mListeners = new CopyOnWriteArrayList<>();


    public void addLiveInfoChangeListener (LiveInfoChangeListener liveInfoChangeListener) {
        MLog.info(TAG, "addLiveInfoChangeListener");
        addLiveInfoChangeListener(liveInfoChangeListener, true);
    }
    /**
     * needInit replays the holder's current list to this listener even when it was already
     * registered; nothing is delivered when FP.empty reports the list empty.
     */
    public void addLiveInfoChangeListener(LiveInfoChangeListener liveInfoChangeListener, boolean needInit) {
        MLog.info(TAG, "addLiveInfoChangeListener called with: listener = [" + liveInfoChangeListener + "], needInit = [" + needInit + "]");
        if (liveInfoChangeListener == null) {
            return;
        }
        if (!mListeners.contains(liveInfoChangeListener)) {
            mListeners.add(liveInfoChangeListener);
        }
        if (needInit) {
            List<LiveInfo> liveInfoList = LiveInfoListHolder.getInstance().getLiveInfoList();
            if (!FP.empty(liveInfoList)) {
                liveInfoChangeListener.onAddLiveInfos(liveInfoList);
            }
        }
    }

    /**
     * sort the mListeners
     */
    public void sortListener(){
        // Sorts a copy in ascending priority() order, so a priority 1 listener ends up before a
        // priority 2 one; the sort is stable, keeping registration order among equal priorities.
        List tmp = Arrays.asList(mListeners.toArray());
        Collections.sort(tmp, new Comparator<LiveInfoChangeListener>() {
            @Override
            public int compare(LiveInfoChangeListener o1, LiveInfoChangeListener o2) {
                return Integer.compare(o1.priority(), o2.priority());
            }
        });
        mListeners.clear();
        mListeners.addAll(tmp);
    }

    public void removeLiveInfoChangeListener(LiveInfoChangeListener liveInfoChangeListener) {
        MLog.info(TAG, "removeLiveInfoChangeListener called with: listener = [" + liveInfoChangeListener + "]");
        if (liveInfoChangeListener != null) {
            mListeners.remove(liveInfoChangeListener);
        }
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it change the registry.
     */
    public List<LiveInfoChangeListener> getListeners() {
        return mListeners;
    }

    public static LiveInfoChangeEventHandler getInstance() {
        return Holder.INSTANCE;
    }

    private LiveInfoChangeEventHandler() {
    }

    private static class Holder {
        private static final LiveInfoChangeEventHandler INSTANCE = new LiveInfoChangeEventHandler();
    }
}
