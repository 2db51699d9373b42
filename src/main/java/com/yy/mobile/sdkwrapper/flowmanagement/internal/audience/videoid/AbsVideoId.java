package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

import android.support.annotation.NonNull;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.model.LiveInfo;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** What a video view shows: the video live infos it picks from the channel's, and holds while they play. */
public abstract class AbsVideoId {

    protected final Set<LiveInfo> mLiveInfos = new LinkedHashSet<>();

    @NonNull
    protected abstract String getLogTag();

    /** Removes the held ones among the given; returns those removed. */
    @NonNull
    public abstract Set<LiveInfo> removeLiveInfoIfNeeded(List<LiveInfo> removeLiveInfos);

    /** The video live infos among the given that it does not hold yet. */
    @NonNull
    public Set<LiveInfo> getLiveInfosToAdd(List<LiveInfo> liveInfos) {
        Set<LiveInfo> toAdd = new LinkedHashSet<>();
        for (LiveInfo liveInfo : liveInfos) {
            if (liveInfo.hasVideo() && !mLiveInfos.contains(liveInfo)) {
                toAdd.add(liveInfo);
            }
        }
        MLog.info(getLogTag(), "getLiveInfosToAdd: " + toAdd);
        return toAdd;
    }

    /** The given ones that it holds (newer data of them). */
    @NonNull
    public Set<LiveInfo> getLiveInfosToUpdate(List<LiveInfo> liveInfos) {
        Set<LiveInfo> toUpdate = new LinkedHashSet<>();
        for (LiveInfo liveInfo : liveInfos) {
            if (mLiveInfos.contains(liveInfo)) {
                toUpdate.add(liveInfo);
            }
        }
        return toUpdate;
    }

    /** Holds the newer data of the given ones instead of the old. */
    public void updateLiveInfos(Set<LiveInfo> liveInfos) {
        mLiveInfos.removeAll(liveInfos);
        mLiveInfos.addAll(liveInfos);
    }

    public void addLiveInfos(Set<LiveInfo> liveInfos) {
        mLiveInfos.addAll(liveInfos);
    }

    public void clearLiveInfos() {
        MLog.info(getLogTag(), "clearLiveInfos: " + mLiveInfos);
        mLiveInfos.clear();
    }

    public boolean hasVideo() {
        return LiveInfoUtils.hasVideo(mLiveInfos);
    }
}
