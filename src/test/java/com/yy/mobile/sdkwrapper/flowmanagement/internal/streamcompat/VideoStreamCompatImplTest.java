/*
 * Checks VideoStreamCompat's queries over the live infos in LiveInfoListHolder. It also checks the
 * events posted as streams come and go: list sizes on the RxBus, arrive and stop events on
 * FlowRxBus, and per-uid sizes on AudienceVideoSizeChangeEventHandlerImpl. Each feed is recorded
 * into a list as text. Subscriptions and the size listener are removed in tearDown because the
 * buses and the handler are shared.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.streamcompat;

import static com.yy.mobile.sdkwrapper.flowmanagement.FlowTestData.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.util.Size;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.streamcompat.IVideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamStopCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.rxbus.FlowRxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;
import com.yy.yylivekit.model.BuzInfo;
import com.yy.yylivekit.model.LiveInfo;

import io.reactivex.disposables.CompositeDisposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoStreamCompatImplTest {
    private final List<Integer> mSizes = new ArrayList<>();
    private final List<String> mFlowEvents = new ArrayList<>();
    private final List<String> mSizeChanges = new ArrayList<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Records each size change as "uid:width".
     */
    private final AudienceVideoSizeChangeEventHandlerImpl.VideoSizeChangeListener mSizeListener =
            (uid, width, height) -> mSizeChanges.add(uid + ":" + width);

    @Before
    public void setUp() {
        reset();
        VideoStreamCompatImpl.getInstance().init();
        VideoStreamChangedCompatImpl.getInstance().init();
        AudienceVideoSizeChangeEventHandlerImpl.getInstance().addVideoSizeChangeListener(mSizeListener);
        mDisposables.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent.class).subscribe(e -> mSizes.add(e.size)));
        mDisposables.add(FlowRxBus.getInstance().register(VideoStreamArriveCompatEvent.class)
                .subscribe(e -> mFlowEvents.add("arrive " + e.uid + "@" + e.micPos + " " + e.width + "x" + e.height)));
        mDisposables.add(FlowRxBus.getInstance().register(VideoStreamStopCompatEvent.class)
                .subscribe(e -> mFlowEvents.add("stop " + e.uid)));
    }

    @After
    public void tearDown() {
        mDisposables.clear();
        AudienceVideoSizeChangeEventHandlerImpl.getInstance().removeVideoSizeChangeListener(mSizeListener);
        reset();
    }

    @Test
    public void answersVideoStreamQueries() {
        LiveInfo first = anchor(1, 0);
        // Attaches buzInfo extend data to the first stream so getBizInfoMap can read it back.
        first.streamInfoList.get(0).video.buzInfo = new BuzInfo();
        first.streamInfoList.get(0).video.buzInfo.extend.put("gift", "on");
        // The third LiveInfo has no video stream, so it is not counted, mic position 2 has no uid,
        // and hasVideoStream(3) is false.
        entrance().addLiveInfoSet(set(first, anchor(2, 1), new LiveInfo(3, 2, 0, false)));
        IVideoStreamCompat compat = VideoStreamCompat.getInstance();
        assertEquals(2, compat.getVideoStreamListSize());
        assertEquals(1, compat.getFirstVideoStreamUid());
        assertEquals(2, compat.getSecondVideoStreamUid());
        assertEquals(0, compat.getUidByMicPos(2));
        assertTrue(compat.hasVideoStream(2));
        assertFalse(compat.hasVideoStream(3));
        VideoPlayInfo playInfo = compat.getFistMicVideoPlayInfo();
        assertEquals(1, playInfo.uid);
        assertEquals(600, playInfo.codeRate);
        assertEquals(77, compat.getVideoAppId());
        assertEquals("on", LiveInfoListHolder.getInstance().getBizInfoMap(0, "gift"));

        // With no live infos the app id reads -1.
        entrance().removeAllLiveInfoSet();
        assertEquals(-1, compat.getVideoAppId());
        // One mix LiveInfo carrying three uids counts as three streams, and mic position 1 holds
        // uid 5.
        entrance().addLiveInfoSet(set(mix(9, 0, 4, 5, 6)));
        assertEquals(3, compat.getVideoStreamListSize());
        assertEquals(5, compat.getUidByMicPos(1));
        // One size event per change: 2, then 0 after clearing, then 3.
        assertEquals(asList(2, 0, 3), mSizes);
    }

    @Test
    public void postsArriveAndStopAndTellsTheSizeHandler() {
        entrance().addLiveInfoSet(set(anchor(1, 0)));
        assertEquals(new Size(640, 360), AudienceVideoSizeChangeEventHandlerImpl.getInstance().getVideoSize(1));
        LiveInfo bigger = anchor(1, 0);
        // Only the width changes, and the update is expected to post a stop followed by an arrive
        // at 1280x360.
        bigger.streamInfoList.get(0).video.width = 1280;
        entrance().updateLiveInfoSet(set(anchor(1, 0)), set(bigger));
        // Removal stops the stream and forgets its size.
        entrance().removeLiveInfoByUid(1);
        assertNull(AudienceVideoSizeChangeEventHandlerImpl.getInstance().getVideoSize(1));
        assertEquals(asList("arrive 1@0 640x360", "stop 1", "arrive 1@0 1280x360", "stop 1"), mFlowEvents);
        assertEquals(asList("1:640", "1:1280"), mSizeChanges);
    }

    @Test
    public void ignoresTheVoiceMixTemporaryUpdate() {
        LiveInfo mix = mix(9, 0, 4, 5);
        entrance().addLiveInfoSet(set(mix));
        // This update keeps only uid 4, yet it posts neither stop nor arrive.
        LiveInfo voiceOnlyOneMic = mix(9, 11, 4);
        entrance().updateLiveInfoSet(set(mix), set(voiceOnlyOneMic));
        assertEquals(asList("arrive 4@0 640x360", "arrive 5@1 640x360"), mFlowEvents);

        // A later update leaving only uid 4 does stop uid 5, and nothing arrives again for uid 4.
        entrance().updateLiveInfoSet(set(voiceOnlyOneMic), set(mix(9, 1, 4)));
        assertEquals("stop 5", mFlowEvents.get(2));
        assertEquals(3, mFlowEvents.size());
    }
}
