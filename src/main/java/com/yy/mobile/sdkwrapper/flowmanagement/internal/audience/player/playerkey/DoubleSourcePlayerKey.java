package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey;

import com.yy.yylivekit.model.LiveInfo;

import java.util.Objects;

/**
 * One stream offered on several video sources is played by one player: the key leaves the source out.
 * A mix is keyed without its uid.
 */
public class DoubleSourcePlayerKey implements IPlayerKey {
    private final long mUid;
    private final boolean mIsMix;
    private final int mMicNo;

    public DoubleSourcePlayerKey(LiveInfo liveInfo, boolean isMix, int micNo, boolean ignoreUid) {
        mUid = ignoreUid ? 0 : liveInfo.uid;
        mIsMix = isMix;
        mMicNo = micNo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DoubleSourcePlayerKey)) {
            return false;
        }
        DoubleSourcePlayerKey that = (DoubleSourcePlayerKey) o;
        return mUid == that.mUid && mIsMix == that.mIsMix && mMicNo == that.mMicNo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUid, mIsMix, mMicNo);
    }

    @Override
    public String toString() {
        return "DoubleSourcePlayerKey{" + mUid + ", " + mIsMix + ", " + mMicNo + "}";
    }
}
