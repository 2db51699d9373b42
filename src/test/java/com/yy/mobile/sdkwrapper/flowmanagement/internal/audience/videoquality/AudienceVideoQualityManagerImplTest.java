/*
 * Checks how AudienceVideoQualityManagerImpl picks, lists and switches qualities and stream lines
 * for the player started through AudienceVideoViewSource. Three listeners record what the manager
 * reports: the latest quality list, each current line, and each op state change. A broken-line
 * callback on StreamLineManager records lines lost under the player. All of them are registered in
 * setUp and removed in tearDown because the manager and StreamLineManager are singletons. The
 * numbers after the gear in video(...) are the lines that stream is on, as the line assertions
 * show.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import static com.yy.mobile.sdkwrapper.flowmanagement.FlowTestData.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.widget.FrameLayout;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceStreamLineEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceQualityOpStateListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.AudienceVideoViewSource;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MixVideoId;
import com.yy.yylivekit.audience.LivePlayer;
import com.yy.yylivekit.model.LiveInfo;
import com.yy.yylivekit.model.VideoGearInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AudienceVideoQualityManagerImplTest {
    private static final AudienceVideoQuality Q_STANDARD = AudienceVideoQuality.from(STANDARD);
    private static final AudienceVideoQuality Q_HD = AudienceVideoQuality.from(HD);

    private final AudienceVideoQualityManagerImpl mManager = AudienceVideoQualityManagerImpl.getInstance();
    private final AudienceVideoViewSource mView =
            new AudienceVideoViewSource(new FrameLayout(RuntimeEnvironment.getApplication()));
    private final List<String> mOpStates = new ArrayList<>();
    private final List<Integer> mCurLines = new ArrayList<>();
    private final List<Integer> mBrokenLines = new ArrayList<>();
    private List<AudienceVideoQuality> mToldQualities;
    /**
     * Records each op state change as "from->to".
     */
    private final IAudienceQualityOpStateListener mOpListener = (from, to) -> mOpStates.add(from + "->" + to);
    private final CurLineBrokenDetector.LineBrokenCallback mBrokenCallback = mBrokenLines::add;
    /**
     * Keeps only the latest quality list, and records every current-line report.
     */
    private final IAudienceVideoQualityChangeListener mQualityListener = new IAudienceVideoQualityChangeListener() {
        @Override
        public void onVideoQualitiesChange(List<AudienceVideoQuality> qualities) {
            mToldQualities = qualities;
        }

        @Override
        public void onStreamLineInfoChange(Map<Integer, List<AudienceVideoQuality>> globalLineQualities) {
        }

        @Override
        public void onCurStreamLineChange(int globalLine, AudienceVideoQuality quality) {
            mCurLines.add(globalLine);
        }
    };

    @Before
    public void setUp() {
        reset();
        LivePlayerFactory.getInstance().init();
        mManager.addVideoQualityChangeListener(mQualityListener);
        mManager.addVideoQualityOpStateListener(mOpListener);
        StreamLineManager.getInstance().addLineBrokenCallback(mBrokenCallback);
        mView.init();
    }

    @After
    public void tearDown() {
        mView.release();
        mManager.removeVideoQualityChangeListener(mQualityListener);
        mManager.removeVideoQualityOpStateListener(mOpListener);
        StreamLineManager.getInstance().removeLineBrokenCallback(mBrokenCallback);
        reset();
    }

    /**
     * Adds the live infos, starts the mix view and returns the player of the first one.
     */
    private LivePlayer play(LiveInfo... liveInfos) {
        entrance().addLiveInfoSet(set(liveInfos));
        mView.start(new MixVideoId());
        return LivePlayerFactory.getInstance().getLivePlayer(liveInfos[0]);
    }

    @Test
    public void playsTheDefaultQualityAndSwitchesQualityAndLine() {
        LiveInfo anchor = new LiveInfo(1, 0, 0, false, video(STANDARD, 0, 1), video(HD, 0));
        LivePlayer player = play(anchor);
        assertEquals(new HashSet<>(asList(Q_STANDARD, Q_HD)), new HashSet<>(mManager.getAvailableVideoQualities()));
        assertEquals(new HashSet<>(asList(Q_STANDARD, Q_HD)), new HashSet<>(mToldQualities));
        assertEquals(STANDARD.gear, player.getCurVideoQuality().gear);
        assertEquals(Q_STANDARD, mManager.getSelectedVideoQuality());
        assertEquals(asList(0, 1), mManager.getCurrentQualityVideoLines());
        assertEquals(asList(Q_STANDARD), mManager.getFullQualityVideoLines().get(1));

        // Cleared so that the assertion below shows the switch told the listener again.
        mToldQualities = null;
        mManager.switchVideoQuality(Q_HD, 0);
        assertEquals(HD.gear, player.getCurVideoQuality().gear);
        assertEquals(Q_HD, mManager.getSelectedVideoQuality());
        assertNotNull(mToldQualities);
        // Both records start from INIT: one for entering SWITCHING and one for reaching
        // SWITCH_SUCCESS.
        assertEquals(asList("INIT->SWITCHING", "INIT->SWITCH_SUCCESS"), mOpStates);
        // Moving the channel to JOINING puts the selected quality back to STANDARD.
        FlowChannelStatusObservable.getInstance().setState(FlowChannelState.JOINING);
        assertEquals(Q_STANDARD, mManager.getSelectedVideoQuality());

        mManager.switchVideoQuality(Q_STANDARD, 1);
        assertEquals(1, player.getCurLineNum());
        assertEquals(1, mManager.getCurrentVideoLine());
        assertEquals(1, (int) mCurLines.get(mCurLines.size() - 1));

        LiveInfo withoutLine1 = new LiveInfo(1, 0, 0, false, video(STANDARD, 0), video(HD, 0));
        entrance().updateLiveInfoSet(set(anchor), set(withoutLine1));
        assertEquals(asList(1), mBrokenLines);
    }

    @Test
    public void fallsBackToTheLowestCodeRate() {
        // With no STANDARD stream offered, SMOOTH is expected as the quality to play.
        LiveInfo anchor = new LiveInfo(1, 0, 0, false, video(HD), video(SMOOTH));
        entrance().addLiveInfoSet(set(anchor));
        assertEquals(AudienceVideoQuality.from(SMOOTH), mManager.getVideoQualityToPlay());
    }

    @Test
    public void numbersLinesGloballyAcrossSources() {
        LivePlayer player = play(new LiveInfo(1, 0, 2, false, video(STANDARD, 0, 1)),
                new LiveInfo(1, 0, 3, false, video(STANDARD, 0, 1)));
        assertEquals(new HashSet<>(asList(8, 9, 16, 17)), mManager.getFullQualityVideoLines().keySet());
        assertEquals(8, mManager.getCurrentVideoLine());

        mManager.switchVideoQualityLine(17);
        assertEquals(3, player.getVideoSource());
        assertEquals(1, player.getCurLineNum());
        assertEquals(17, mManager.getCurrentVideoLine());
        assertTrue(mBrokenLines.isEmpty());

        mManager.switchVideoQuality(Q_STANDARD, 0, 2);
        assertEquals(2, player.getVideoSource());
        assertEquals(8, mManager.getCurrentVideoLine());
    }

    @Test
    public void failedSwitchChangesNothing() {
        LivePlayer player = play(new LiveInfo(1, 0, 0, false, video(STANDARD, 0, 1), video(HD, 0)));
        mManager.switchVideoQuality(Q_HD, 1);
        mManager.switchVideoQuality(Q_HD, 5);
        assertEquals(STANDARD.gear, player.getCurVideoQuality().gear);
        assertEquals(0, player.getCurLineNum());
        assertEquals(Q_STANDARD, mManager.getSelectedVideoQuality());
        assertTrue(mOpStates.isEmpty());

        // the live SDK reports line 1 gone while the players still hold it
        Map<Integer, List<VideoGearInfo>> lines = Collections.singletonMap(0, asList(STANDARD));
        AudienceStreamLineEventHandler.getInstance().onLiveStreamLineInfo(player, player.getCurLiveInfo(), 0, 0,
                Collections.singletonMap(0, lines));
        mManager.switchVideoQuality(Q_STANDARD, 1);
        assertEquals(0, player.getCurLineNum());
        assertTrue(mOpStates.isEmpty());
    }
}
