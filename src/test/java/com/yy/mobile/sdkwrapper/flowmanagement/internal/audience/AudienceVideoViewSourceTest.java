/*
 * Drives AudienceVideoViewSource against a real FrameLayout under Robolectric. Live infos are fed
 * through the FlowTestData entrance, and players are looked up from the LivePlayerFactory
 * singleton. setUp initialises the factory and subscribes to AudienceVideoAddViewStartEvent before
 * calling mView.init, and tearDown undoes each of these so singleton state does not reach the next
 * test. One test walks a mix stream through start, view flags, video toggling, stop and release;
 * the other checks how the video and audio flags choose the play option.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience;

import static com.yy.mobile.sdkwrapper.flowmanagement.FlowTestData.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videoview.AudienceVideoAddViewStartEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MixVideoId;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioManagerImpl;
import com.yy.yylivekit.ILivePlayer.PlayOption;
import com.yy.yylivekit.ILivePlayer.ScaleMode;
import com.yy.yylivekit.audience.LivePlayer;
import com.yy.yylivekit.model.LiveInfo;

import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudienceVideoViewSourceTest {
    private final FrameLayout mContainer = new FrameLayout(RuntimeEnvironment.getApplication());
    private final AudienceVideoViewSource mView = new AudienceVideoViewSource(mContainer);
    private int mAddViewEvents;
    private Disposable mDisposable;

    @Before
    public void setUp() {
        reset();
        LivePlayerFactory.getInstance().init();
        // Counts each AudienceVideoAddViewStartEvent posted on the RxBus; the subscription is
        // disposed in tearDown.
        mDisposable = RxBus.getDefault().register(AudienceVideoAddViewStartEvent.class).subscribe(e -> mAddViewEvents++);
        mView.init();
    }

    @After
    public void tearDown() {
        mView.release();
        mDisposable.dispose();
        // playOption changes the audio flag on the AudioManagerImpl singleton, so it is set back
        // to true here for later tests.
        AudioManagerImpl.getInstance().setNeedToSubscribeAudio(true);
        reset();
    }

    @Test
    public void playsTheMixVideoInTheContainer() {
        LiveInfo mix = mix(9, 0, 4, 5);
        entrance().addLiveInfoSet(set(mix));
        mView.setScaleMode(VideoScaleMode.ASPECT_FILL);
        mView.start(new MixVideoId());

        LivePlayer player = LivePlayerFactory.getInstance().getLivePlayer(mix);
        // The player's own video view is expected to be the container's first child, with exactly
        // one add-view event posted.
        assertSame(player.getVideoView(), mContainer.getChildAt(0));
        assertEquals(1, mAddViewEvents);
        assertTrue(player.isStartState());
        assertEquals(PlayOption.ALL, player.getPlayOption());
        assertEquals(0, player.getCurLineNum());
        assertEquals(0, player.getVideoSource());
        assertEquals(STANDARD.gear, player.getCurVideoQuality().gear);
        assertEquals(ScaleMode.AspectFill, player.getMediaViewProxy().getScale());

        mView.setZOrderOnTop(true);
        mView.setZOrderMediaOverlay(true);
        mView.setVideoViewVisible(false);
        mView.setAudioEnable(false);
        assertTrue(player.getMediaViewProxy().isZOrderOnTop() && player.getMediaViewProxy().isZOrderMediaOverlay());
        assertEquals(View.GONE, mContainer.getChildAt(0).getVisibility());
        assertFalse(player.isAudioEnable());
        // The screenshot is expected at the 640 width that the test streams report.
        assertEquals(640, mView.getVideoScreenshot().getWidth());

        // Disabling video takes the view out of the container and enabling it puts the view back,
        // with no stop or start in between.
        mView.setVideoEnable(false);
        assertEquals(0, mContainer.getChildCount());
        mView.setVideoEnable(true);
        assertEquals(1, mContainer.getChildCount());

        mView.stop();
        assertEquals(0, mContainer.getChildCount());
        assertFalse(player.isVideoEnable());
        assertFalse(player.isStartState());
        // After release, a new start must not add anything to the container.
        mView.release();
        mView.start(new MixVideoId());
        assertEquals(0, mContainer.getChildCount());
    }

    @Test
    public void playOptionFollowsTheVideoAndAudioFlags() {
        entrance().addLiveInfoSet(set(anchor(1, 0)));
        assertEquals(PlayOption.ALL, playOption(true, true));
        assertEquals(PlayOption.Video, playOption(true, false));
        assertEquals(PlayOption.Audio, playOption(false, true));
        // With neither flag set the player never starts, so the helper returns null instead of a
        // play option.
        assertNull(playOption(false, false));
    }

    /**
     * Builds a fresh view source for each flag pair and reads the play option only if the player
     * started. It then releases the view and every player, so the next pair does not inherit this
     * player's state.
     */
    private PlayOption playOption(boolean video, boolean audio) {
        AudioManagerImpl.getInstance().setNeedToSubscribeAudio(audio);
        AudienceVideoViewSource view = new AudienceVideoViewSource(mContainer);
        view.init();
        view.setVideoEnable(video);
        view.start(new MixVideoId());
        // A newly built anchor(1, 0) finds the same player, because lookups match by value rather
        // than by instance (compare LivePlayerFactoryTest).
        LivePlayer player = LivePlayerFactory.getInstance().getLivePlayer(anchor(1, 0));
        PlayOption option = player.isStartState() ? player.getPlayOption() : null;
        view.release();
        LivePlayerFactory.getInstance().releaseLivePlayers();
        return option;
    }
}
