/*
 * Process-wide store of quality-switch state listeners; it only holds them, and notifying is done
 * by iterating getListeners().
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceQualityOpStateListener;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of the state of quality switches. */
public class AudienceQualityOpStateEventHandler {
    private static final String TAG = "AudienceQualityOpStateEventHandler";

    /**
     * Copy-on-write, so a listener may remove itself while the list is being iterated without a
     * ConcurrentModificationException.
     */
    private final List<IAudienceQualityOpStateListener> mListeners = new CopyOnWriteArrayList<>();

    public void addVideoQualityOpStateListener(IAudienceQualityOpStateListener listener) {
        MLog.info(TAG, "addVideoQualityOpStateListener: " + listener);
        // Null and a listener already present (by equals) are skipped, so each listener hears a
        // state change once; the attempt is logged either way.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeVideoQualityOpStateListener(IAudienceQualityOpStateListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Returns the live list itself, so later adds and removes show in it.
     */
    public List<IAudienceQualityOpStateListener> getListeners() {
        return mListeners;
    }

    public static AudienceQualityOpStateEventHandler getInstance() {
        return Holder.INSTANCE;
    }

    private AudienceQualityOpStateEventHandler() {
    }

    /**
     * Created on the first getInstance call through class initialisation, so there is exactly one
     * instance, made lazily.
     */
    private static class Holder {
        private static final AudienceQualityOpStateEventHandler INSTANCE = new AudienceQualityOpStateEventHandler();
    }
}
