/*
 * Keeps two values, the latest line-to-qualities map and the current line, and re-checks after
 * either one changes. When both are known and the map lacks that line, it calls back with the
 * line. The constructor subscribes to the channel status observable. onChange reads the
 * observable's state, not the tag, and clears both values on JOINING, so no check fires until both
 * arrive again.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.Map;

/**
 * Tells its callback when the current line is not among the lines of the latest line info.
 * Both are of the channel: it forgets them on joining another.
 */
public class CurLineBrokenDetector implements Observer {
    private static final String TAG = "CurLineBrokenDetector";

    public interface LineBrokenCallback {
        void onCurrentLineBroken(int brokenLine);
    }

    private final LineBrokenCallback mCallback;
    private Map<Integer, List<AudienceVideoQuality>> mLineQualities;
    /**
     * Boxed so that null can mean not yet known; check does nothing while either value is null.
     */
    private Integer mCurLine;

    public CurLineBrokenDetector(LineBrokenCallback callback) {
        mCallback = callback;
        FlowChannelStatusObservable.getInstance().subscribe(this);
    }

    @Override
    public void onChange(String tag) {
        if (FlowChannelStatusObservable.getInstance().getState() == FlowChannelState.JOINING) {
            mLineQualities = null;
            mCurLine = null;
        }
    }

    public void updateStreamLineInfo(Map<Integer, List<AudienceVideoQuality>> lineQualities) {
        mLineQualities = lineQualities;
        check();
    }

    public void onUpdateCurStreamLine(int curLine) {
        mCurLine = curLine;
        check();
    }

    private void check() {
        if (mCurLine != null && mLineQualities != null && !mLineQualities.containsKey(mCurLine)) {
            MLog.warn(TAG, "current line %d is broken, lines: %s", mCurLine, mLineQualities.keySet());
            mCallback.onCurrentLineBroken(mCurLine);
        }
    }
}
