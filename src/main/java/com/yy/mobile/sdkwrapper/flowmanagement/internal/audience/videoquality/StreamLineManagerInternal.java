package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import com.yy.mobile.util.log.MLog;

/** The local line to play; the player's line reports are ignored from a broken line until a switch succeeds. */
public class StreamLineManagerInternal {
    private static final String TAG = "StreamLineManagerInternal";
    private static final int DEFAULT_LINE = 0;

    private int mStreamLine = DEFAULT_LINE;
    private boolean mIgnoreUpdate;

    public void initDefaultStreamLine() {
        MLog.info(TAG, "initDefaultStreamLine");
        mStreamLine = DEFAULT_LINE;
        mIgnoreUpdate = false;
    }

    public int getStreamLineToPlay() {
        return mStreamLine;
    }

    /**
     * localLine is unboxed into an int field, so it must not be null. Any value is accepted, with
     * no range check.
     */
    public void updateStreamLine(Integer localLine) {
        MLog.info(TAG, "updateStreamLine from %d to %d", mStreamLine, localLine);
        mStreamLine = localLine;
    }

    public void ignoreUpdate() {
        mIgnoreUpdate = true;
    }

    public void resetIgnore() {
        mIgnoreUpdate = false;
    }

    public boolean shouldIgnoreUpdate() {
        return mIgnoreUpdate;
    }

    public static StreamLineManagerInternal getInstance() {
        return Holder.INSTANCE;
    }

    private StreamLineManagerInternal() {
    }

    private static class Holder {
        private static final StreamLineManagerInternal INSTANCE = new StreamLineManagerInternal();
    }
}
