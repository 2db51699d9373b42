/*
 * A video id that holds a set of live infos (mLiveInfos, defined in the base class) and removes
 * only the requested entries it actually holds, returning exactly those.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid;

import android.support.annotation.NonNull;

import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.model.LiveInfo;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MixVideoId extends AbsVideoId {

    private static final String TAG = "MixVideoId";

    @NonNull
    @Override
    protected String getLogTag() {
        return TAG;
    }

    @NonNull
    @Override
    public Set<LiveInfo> removeLiveInfoIfNeeded(List<LiveInfo> removeLiveInfos) {
        MLog.info(TAG, "before removeLiveInfoIfNeeded called with: removeLiveInfos = ["
                + removeLiveInfos + "], localLiveInfo: " + mLiveInfos);
        // Holds only the entries that were present locally, in the order of removeLiveInfos. A
        // duplicate in the input is removed once, because contains is false on the second pass. An
        // empty input returns an empty set.
        Set<LiveInfo> localRemoveLiveInfos = new LinkedHashSet<>();
        for (LiveInfo liveInfo : removeLiveInfos) {
            if (mLiveInfos.contains(liveInfo)) {
                mLiveInfos.remove(liveInfo);
                localRemoveLiveInfos.add(liveInfo);
            }
        }
        MLog.info(TAG, "after removeLiveInfoIfNeeded called with: removeLiveInfos = ["
                + removeLiveInfos + "], localLiveInfo: " + mLiveInfos);
        return localRemoveLiveInfos;
    }

    @Override
    public String toString() {
        // Reports the count of live infos, not their contents.
        return "MixVideoId{" +
                "mLiveInfos=" + mLiveInfos.size() +
                '}';
    }
}
