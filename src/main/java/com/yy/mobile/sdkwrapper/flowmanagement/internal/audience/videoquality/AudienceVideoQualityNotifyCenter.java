/*
 * Fan-out point for quality events. Each notify method reads the current listener list from an api
 * event handler singleton and calls each listener in turn, synchronously, on the caller's thread.
 * The three quality methods share AndienceVideoQualityEventHandler's list, and the op-state method
 * uses AudienceQualityOpStateEventHandler's list. The center keeps no state of its own, and its
 * single instance comes from the lazy holder.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AndienceVideoQualityEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceQualityOpStateEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.QualityOpState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceQualityOpStateListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.Map;

/** Tells the listeners of the api event handlers about qualities, lines and switch states. */
public class AudienceVideoQualityNotifyCenter {
    private static final String TAG = "AudienceVideoQualityNotifyCenter";

    public void notifyAudienceVideoQualityChange(List<AudienceVideoQuality> qualities) {
        for (IAudienceVideoQualityChangeListener listener : qualityListeners()) {
            listener.onVideoQualitiesChange(qualities);
        }
    }

    public void notifyStreamLineInfoChange(Map<Integer, List<AudienceVideoQuality>> globalLineQualities) {
        for (IAudienceVideoQualityChangeListener listener : qualityListeners()) {
            listener.onStreamLineInfoChange(globalLineQualities);
        }
    }

    /**
     * globalLine and quality are passed on unchanged; nothing checks that the line is among the
     * latest line info.
     */
    public void notifyCurStreamLineChange(int globalLine, AudienceVideoQuality quality) {
        for (IAudienceVideoQualityChangeListener listener : qualityListeners()) {
            listener.onCurStreamLineChange(globalLine, quality);
        }
    }

    public void notifyVideoQualityOpStateChange(QualityOpState from, QualityOpState to) {
        // Only op-state changes are logged here; the three quality notifications are not.
        MLog.info(TAG, "notifyVideoQualityOpStateChange from %s to %s", from, to);
        for (IAudienceQualityOpStateListener listener : AudienceQualityOpStateEventHandler.getInstance().getListeners()) {
            listener.onQualityOpStateChange(from, to);
        }
    }

    /**
     * The list is fetched anew on each call, so listeners registered after this center was created
     * are still reached.
     */
    private List<IAudienceVideoQualityChangeListener> qualityListeners() {
        return AndienceVideoQualityEventHandler.getInstance().getListeners();
    }

    public static AudienceVideoQualityNotifyCenter getInstance() {
        return Holder.INSTANCE;
    }

    private AudienceVideoQualityNotifyCenter() {
    }

    private static class Holder {
        private static final AudienceVideoQualityNotifyCenter INSTANCE = new AudienceVideoQualityNotifyCenter();
    }
}
