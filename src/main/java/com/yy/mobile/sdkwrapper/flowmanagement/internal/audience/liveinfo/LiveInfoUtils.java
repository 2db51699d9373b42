/*
 * Static queries over a list of LiveInfo: filters by mic or by uid, a video check, and a
 * flattening into VideoPlayInfo rows. getVideoPlayInfos does the core work: it expands a mix into
 * one row per layout entry. getUidByMicNo and getLiveInfosByMicNo search those rows, so a mix
 * matches every mic its layout names. List results are new lists in input order.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.yylivekit.model.LiveInfo;
import com.yy.yylivekit.model.MixVideoLayout;
import com.yy.yylivekit.model.StreamInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LiveInfoUtils {

    /** The live infos on the mic; a mix is on each mic of its layout. */
    public static List<LiveInfo> getLiveInfosByMicNo(List<LiveInfo> liveInfos, int micNo, boolean onlyVideo) {
        List<LiveInfo> result = new ArrayList<>();
        for (LiveInfo liveInfo : liveInfos) {
            if (onlyVideo && !liveInfo.hasVideo()) {
                continue;
            }
            // The second test catches a mix whose layout puts someone on this mic even though the
            // mix's own micNo differs. A layout entry with uid 0 does not count, because 0 is the
            // no-match value.
            if (liveInfo.micNo == micNo || getUidByMicNo(Collections.singletonList(liveInfo), micNo) != 0) {
                result.add(liveInfo);
            }
        }
        return result;
    }

    /** The uid whose video is on the mic, 0 if none. */
    public static long getUidByMicNo(List<LiveInfo> liveInfos, int micNo) {
        // The first row on the mic wins. For example, entries (uid 11, mic 1) and then (uid 12,
        // mic 1) give 11.
        for (VideoPlayInfo playInfo : getVideoPlayInfos(liveInfos)) {
            if (playInfo.micPos == micNo) {
                return playInfo.uid;
            }
        }
        return 0;
    }

    public static List<LiveInfo> getLiveInfosByUid(List<LiveInfo> liveInfos, long uid, boolean onlyVideo) {
        List<LiveInfo> result = new ArrayList<>();
        for (LiveInfo liveInfo : liveInfos) {
            if (liveInfo.uid == uid && (!onlyVideo || liveInfo.hasVideo())) {
                result.add(liveInfo);
            }
        }
        return result;
    }

    public static boolean hasVideo(Collection<LiveInfo> liveInfos) {
        for (LiveInfo liveInfo : liveInfos) {
            if (liveInfo.hasVideo()) {
                return true;
            }
        }
        return false;
    }

    /** One play info for each video live info, or for each mic of a mix layout. */
    public static List<VideoPlayInfo> getVideoPlayInfos(List<LiveInfo> liveInfos) {
        List<VideoPlayInfo> playInfos = new ArrayList<>();
        for (LiveInfo liveInfo : liveInfos) {
            StreamInfo.Video video = null;
            // Only the first stream that has a video is used; any later video streams of the same
            // live info are skipped.
            for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                if (streamInfo.video != null) {
                    video = streamInfo.video;
                    break;
                }
            }
            if (video == null) {
                continue;
            }
            // A mix with entries (uid 11, mic 0) and (uid 12, mic 1) yields two rows that share
            // one video object. A mix without a layout falls to the single-row branch below.
            if (liveInfo.isMix && video.mixLayout != null) {
                for (MixVideoLayout.Params params : video.mixLayout.params) {
                    playInfos.add(new VideoPlayInfo(params.uid, params.micNo, video, true));
                }
            } else {
                playInfos.add(new VideoPlayInfo(liveInfo.uid, liveInfo.micNo, video, false));
            }
        }
        return playInfos;
    }
}
