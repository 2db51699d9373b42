/*
 * Builds LiveInfos and stream sets for the flow tests, and resets the static flow singletons
 * between tests. The builders give plain anchors, and mixes whose layout places each uid on mic 0,
 * 1 and so on. reset clears live infos, players and video quality before the channel state goes
 * back to JOINING.
 */
package com.yy.mobile.sdkwrapper.flowmanagement;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoEntranceImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yy.yylivekit.model.BuzInfo;
import com.yy.yylivekit.model.LiveInfo;
import com.yy.yylivekit.model.MixVideoLayout;
import com.yy.yylivekit.model.StreamInfo;
import com.yy.yylivekit.model.VideoGearInfo;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Live infos as the host gets them, and the host's reset between channels. */
public class FlowTestData {
    public static final VideoGearInfo SMOOTH = new VideoGearInfo(1, "smooth", 300);
    public static final VideoGearInfo STANDARD = new VideoGearInfo(2, "standard", 600);
    public static final VideoGearInfo HD = new VideoGearInfo(3, "HD", 1200);

    /** A 640x360 video stream of the gear on the lines (line 0 if none). */
    public static StreamInfo video(VideoGearInfo gear, int... lines) {
        StreamInfo.Video video = new StreamInfo.Video();
        video.gear = gear;
        video.width = 640;
        video.height = 360;
        video.frameRate = 15;
        video.appId = 77;
        // With no lines passed, StreamInfo.Video keeps its own lines value.
        if (lines.length > 0) {
            video.lines = lines;
        }
        return new StreamInfo(video);
    }

    public static LiveInfo anchor(long uid, int micNo) {
        // A plain anchor on the STANDARD gear; it passes false where mix passes true.
        return new LiveInfo(uid, micNo, 0, false, video(STANDARD));
    }

    /** A mix showing the uids on mics 0, 1, ... */
    public static LiveInfo mix(long uid, int lianmaiType, long... micUids) {
        StreamInfo stream = video(STANDARD);
        stream.video.mixLayout = new MixVideoLayout();
        for (int i = 0; i < micUids.length; i++) {
            // The index is the mic number: mix(9, 2, 5, 6) gives params (5, 0) and (6, 1).
            stream.video.mixLayout.params.add(new MixVideoLayout.Params(micUids[i], i));
        }
        stream.video.buzInfo = new BuzInfo();
        stream.video.buzInfo.lianmaiType = lianmaiType;
        // A mix carries micNo -1 rather than a real mic.
        return new LiveInfo(uid, -1, 0, true, stream);
    }

    public static Set<LiveInfo> set(LiveInfo... liveInfos) {
        // A LinkedHashSet keeps the arguments' order and drops any that are equal to an earlier
        // one.
        return new LinkedHashSet<>(Arrays.asList(liveInfos));
    }

    public static LiveInfoEntranceImpl entrance() {
        return LiveInfoEntranceImpl.getInstance();
    }

    /** No live infos, no players, a channel being joined. */
    public static void reset() {
        entrance().removeAllLiveInfoSet();
        LivePlayerFactory.getInstance().releaseLivePlayers();
        AudienceVideoQualityManagerImpl.getInstance().release();
        FlowChannelStatusObservable.getInstance().setState(FlowChannelState.JOINING);
        // Runs the work the steps above posted to the main looper, so the next test starts from
        // the settled state.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
