package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey;

import com.yy.yylivekit.model.LiveInfo;

/** A live info on the single source has a player of its own: the key is the live info's stream. */
public class SingleSourcePlayerKey implements IPlayerKey {
    private final LiveInfo mLiveInfo;

    public SingleSourcePlayerKey(LiveInfo liveInfo) {
        mLiveInfo = liveInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SingleSourcePlayerKey && mLiveInfo.equals(((SingleSourcePlayerKey) o).mLiveInfo);
    }

    @Override
    public int hashCode() {
        return mLiveInfo.hashCode();
    }

    @Override
    public String toString() {
        return "SingleSourcePlayerKey{" + mLiveInfo.uid + ", " + mLiveInfo.micNo + ", " + mLiveInfo.source + "}";
    }
}
