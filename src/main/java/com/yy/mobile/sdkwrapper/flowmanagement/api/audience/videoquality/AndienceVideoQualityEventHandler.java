/*
 * Process-wide store of quality-change listeners; it only holds them, and notifying is done by
 * iterating getListeners().
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of video quality and line changes. */
public class AndienceVideoQualityEventHandler {
    private static final String TAG = "AndienceVideoQualityEventHandler";

    /**
     * Copy-on-write, so iterating while a listener adds or removes itself sees a snapshot and
     * throws no ConcurrentModificationException.
     */
    private final List<IAudienceVideoQualityChangeListener> mListeners = new CopyOnWriteArrayList<>();

    public void addVideoQualityChangeListener(IAudienceVideoQualityChangeListener listener) {
        MLog.info(TAG, "addVideoQualityChangeListener: " + listener);
        // Null and a listener already held (by equals) are skipped, so each listener is notified
        // once; the log line above records the attempt anyway.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeVideoQualityChangeListener(IAudienceVideoQualityChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<IAudienceVideoQualityChangeListener> getListeners() {
        return mListeners;
    }

    public static AndienceVideoQualityEventHandler getInstance() {
        return Holder.INSTANCE;
    }

    private AndienceVideoQualityEventHandler() {
    }

    /**
     * Loaded on the first getInstance call, so the single instance is made lazily and only once,
     * by class initialisation.
     */
    private static class Holder {
        private static final AndienceVideoQualityEventHandler INSTANCE = new AndienceVideoQualityEventHandler();
    }
}
