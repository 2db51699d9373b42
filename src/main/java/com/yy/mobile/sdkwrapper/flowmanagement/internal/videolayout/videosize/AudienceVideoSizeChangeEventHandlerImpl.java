/*
 * Singleton cache of video size per uid, plus a list of listeners. Arrival and update events go
 * through updateVideoSize. That method always stores the size, but calls listeners only when asked
 * to and when the size differs from the stored one. A stop removes the uid without notifying, and
 * getVideoSize reads the cache directly.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize;

import android.util.Size;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamStopCompatEvent;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the video size of each uid and tells the layout's listeners when one changes. */
public class AudienceVideoSizeChangeEventHandlerImpl {
    private static final String TAG = "AudienceVideoSizeChangeEventHandlerImpl";

    public interface VideoSizeChangeListener {
        void onVideoSizeChange(long uid, int width, int height);
    }

    /**
     * Concurrent map and copy-on-write list, so events, reads and listener changes need no locking
     * here.
     */
    private final Map<Long, Size> mVideoSizes = new ConcurrentHashMap<>();
    private final List<VideoSizeChangeListener> mListeners = new CopyOnWriteArrayList<>();

    public void addVideoSizeChangeListener(VideoSizeChangeListener listener) {
        // Duplicates are skipped by equals, so a listener registered twice is still called only
        // once per change.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeVideoSizeChangeListener(VideoSizeChangeListener listener) {
        mListeners.remove(listener);
    }

    /** The video size of the uid, null if it has no video. */
    public Size getVideoSize(long uid) {
        return mVideoSizes.get(uid);
    }

    public void onVideoStreamArrive(VideoStreamArriveCompatEvent event) {
        updateVideoSize(event.uid, event.width, event.height, true);
    }

    /** @param shouldUpdateUI whether the listeners are told of a changed size */
    public void onVideoStreamUpdate(VideoPlayInfo playInfo, boolean shouldUpdateUI) {
        updateVideoSize(playInfo.uid, playInfo.width, playInfo.height, shouldUpdateUI);
    }

    public void onVideoStreamStop(VideoStreamStopCompatEvent event) {
        MLog.info(TAG, "onVideoStreamStop: %d", event.uid);
        // With the entry gone, the next arrival counts as a change even if the size is the same.
        mVideoSizes.remove(event.uid);
    }

    private void updateVideoSize(long uid, int width, int height, boolean notify) {
        Size size = new Size(width, height);
        Size old = mVideoSizes.put(uid, size);
        MLog.info(TAG, "updateVideoSize: uid=%d, %s -> %s, notify=%b", uid, old, size, notify);
        // Example: uid 5 arriving at 1280x720 notifies, because old is null. A repeat of 1280x720
        // does not notify, but 720x1280 does. An update with notify false still stores its size,
        // so a later equal size is not reported.
        if (notify && !size.equals(old)) {
            for (VideoSizeChangeListener listener : mListeners) {
                listener.onVideoSizeChange(uid, width, height);
            }
        }
    }

    public static AudienceVideoSizeChangeEventHandlerImpl getInstance() {
        return Holder.INSTANCE;
    }

    private AudienceVideoSizeChangeEventHandlerImpl() {
    }

    private static class Holder {
        private static final AudienceVideoSizeChangeEventHandlerImpl INSTANCE = new AudienceVideoSizeChangeEventHandlerImpl();
    }
}
