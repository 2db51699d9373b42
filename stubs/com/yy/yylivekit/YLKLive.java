// Stand-in for yylivekit's live session (not served by any registry): records the mute state and the silenced uids.
package com.yy.yylivekit;

import java.util.HashSet;
import java.util.Set;

public class YLKLive {
    private static final YLKLive INSTANCE = new YLKLive();

    private final Set<Long> mForbiddenUids = new HashSet<>();
    private boolean mMute;

    public static YLKLive instance() {
        return INSTANCE;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public boolean isMute() {
        return mMute;
    }

    public void forbiddenTalking(long uid, boolean forbidden) {
        if (forbidden) {
            mForbiddenUids.add(uid);
        } else {
            mForbiddenUids.remove(uid);
        }
    }

    public Set<Long> getForbiddenUids() {
        return mForbiddenUids;
    }
}
