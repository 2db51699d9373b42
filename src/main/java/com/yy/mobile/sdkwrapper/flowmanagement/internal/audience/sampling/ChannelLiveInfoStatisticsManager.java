/*
 * Measures how long the first batch of live infos takes to arrive after joining a channel, and
 * logs it once per channel session. The singleton registers itself as a low-priority live-info
 * listener when getInstance first loads Holder. onJoinChannel stamps the start time, the first
 * onAddLiveInfos computes the elapsed time, and onLeaveChannel clears both values so the next join
 * is measured again.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.sampling;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.model.LiveInfo;

import java.util.List;

public class ChannelLiveInfoStatisticsManager implements LiveInfoChangeListener {

    private static final String TAG = "ChannelLiveInfoStatisticsManager";
    private FlowChannelInfo mChannelInfo;
    private long mJoinChannelStartMillis;
    /**
     * Zero means not yet measured for the current channel. onAddLiveInfo sets it once and
     * onLeaveChannel sets it back to 0.
     */
    private long mFirstLiveInfoCostTime;

    public void onJoinChannel(FlowChannelInfo channelInfo) {
        MLog.info(TAG, "onJoinChannel called with: channelInfo = [" + channelInfo + "]");
        mChannelInfo = channelInfo;
        mJoinChannelStartMillis = System.currentTimeMillis();
    }

    private void onAddLiveInfo(List<LiveInfo> liveInfoList) {
        // Only the first batch after a join is timed. Later batches return here until
        // onLeaveChannel resets the value to 0.
        if (mFirstLiveInfoCostTime > 0) {
            return;
        }
        // For example, a join at 1000 ms and a first batch at 1350 ms give 350.
        mFirstLiveInfoCostTime = System.currentTimeMillis() - mJoinChannelStartMillis;
        MLog.info(TAG, "first live info cost time: %d, channel info: %s", mFirstLiveInfoCostTime, mChannelInfo);
    }

    public void onLeaveChannel() {
        MLog.info(TAG, "onLeaveChannel called");
        mChannelInfo = null;
        mFirstLiveInfoCostTime = 0;
        mJoinChannelStartMillis = 0;
    }

    public static ChannelLiveInfoStatisticsManager getInstance() {
        return Holder.INSTANCE;
    }

    private ChannelLiveInfoStatisticsManager() {
        // The listener is added in the constructor, so it is registered once, when Holder is first
        // loaded. Nothing in this class removes it.
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {
        onAddLiveInfo(liveInfos);
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
        // do nothing
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, boolean isTemporary) {
        // do nothing
    }

    @Override
    public int priority() {
        return LiveInfoChangeListener.LOW_PRIORITY;
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE lazily and thread-safely on the first
     * getInstance call.
     */
    private static class Holder {
        private static final ChannelLiveInfoStatisticsManager INSTANCE = new ChannelLiveInfoStatisticsManager();
    }
}
