/*
 * Base listener whose callbacks do nothing, so subclasses override only the events they need.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo;

import com.yy.yylivekit.model.LiveInfo;

import java.util.List;

public abstract class SimpleLiveInfoChangeListener implements LiveInfoChangeListener {
    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {

    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> fromInfos, List<LiveInfo> toInfos, boolean isAddFromLocalRemove) {

    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {

    }

    /**
     * LOW_PRIORITY is 1, so these listeners sort ahead of priority 2 listeners after the ascending
     * sortListener.
     */
    @Override
    public int priority() {
        return LiveInfoChangeListener.LOW_PRIORITY;
    }
}
