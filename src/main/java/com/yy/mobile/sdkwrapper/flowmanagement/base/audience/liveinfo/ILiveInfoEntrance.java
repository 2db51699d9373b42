package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo;

import com.yy.yylivekit.model.LiveInfo;

import java.util.Set;

/** Where the live infos of the channel come in. */
public interface ILiveInfoEntrance {
    void addLiveInfoSet(Set<LiveInfo> addedSet);

    void removeLiveInfoSet(Set<LiveInfo> removedSet);

    void removeLiveInfoByUid(long uid);

    void removeAllLiveInfoSet();
}
