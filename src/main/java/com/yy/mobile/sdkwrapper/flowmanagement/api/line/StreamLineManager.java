/*
 * Keeps the upper layer's line-broken callbacks and fans each broken-line report out to them.
 * Callbacks go into a copy-on-write list without nulls or duplicates, so one can remove itself
 * while being called. A report first tells StreamLineManagerInternal to ignore updates, then calls
 * each callback with the broken line, on the caller's thread and in the order the callbacks were
 * added.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.line;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.CurLineBrokenDetector;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.StreamLineManagerInternal;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the upper layer's callbacks that the line played is broken (gone from the stream's lines). */
public class StreamLineManager {
    private static final String TAG = "StreamLineManager";

    private final List<CurLineBrokenDetector.LineBrokenCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public void addLineBrokenCallback(CurLineBrokenDetector.LineBrokenCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeLineBrokenCallback(CurLineBrokenDetector.LineBrokenCallback callback) {
        mCallbacks.remove(callback);
    }

    public void notifyStreamLineBroken(int brokenLine) {
        MLog.warn(TAG, "notifyStreamLineBroken: %d, callbacks: %d", brokenLine, mCallbacks.size());
        // the player's reports of the broken line are not taken until a line switch succeeds
        StreamLineManagerInternal.getInstance().ignoreUpdate();
        // ignoreUpdate has already run here, so a callback that switches line does so while
        // updates are held back.
        for (CurLineBrokenDetector.LineBrokenCallback callback : mCallbacks) {
            callback.onCurrentLineBroken(brokenLine);
        }
    }

    public static StreamLineManager getInstance() {
        return Holder.INSTANCE;
    }

    private StreamLineManager() {
    }

    private static class Holder {
        private static final StreamLineManager INSTANCE = new StreamLineManager();
    }
}
