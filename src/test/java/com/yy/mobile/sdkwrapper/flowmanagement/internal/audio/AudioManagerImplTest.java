/*
 * Checks that AudioManagerImpl starts audio-only playback when an anchor arrives. It also checks
 * that mute, per-uid mute and render-volume calls reach the YLKLive and Audience singletons.
 * tearDown reopens audio and turns the volume display off so later tests start unmuted.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio;

import static com.yy.mobile.sdkwrapper.flowmanagement.FlowTestData.*;
import static org.junit.Assert.*;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yy.yylivekit.ILivePlayer;
import com.yy.yylivekit.YLKLive;
import com.yy.yylivekit.audience.Audience;
import com.yy.yylivekit.audience.LivePlayer;
import com.yy.yylivekit.model.LiveInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioManagerImplTest {
    private final AudioManagerImpl mAudio = AudioManagerImpl.getInstance();

    @Before
    public void setUp() {
        reset();
        LivePlayerFactory.getInstance().init();
        mAudio.init();
    }

    @After
    public void tearDown() {
        mAudio.release();
        mAudio.openAudio();
        mAudio.enableRenderVolumeDisplay(false);
        reset();
    }

    @Test
    public void playsAudioOpensClosesAndMutesUids() {
        LiveInfo anchor = anchor(1, 0);
        entrance().addLiveInfoSet(set(anchor));
        LivePlayer player = LivePlayerFactory.getInstance().getLivePlayer(anchor);
        // No view is attached, yet the player starts with only the Audio option.
        assertTrue(player.isStartState());
        assertEquals(ILivePlayer.PlayOption.Audio, player.getPlayOption());

        mAudio.closeAudio();
        assertTrue(YLKLive.instance().isMute());
        mAudio.openAudio();
        assertFalse(YLKLive.instance().isMute());

        // Closing 5 and 6 and then reopening 5 leaves 6 as the only forbidden uid.
        mAudio.closeAudioByUid(5);
        mAudio.closeAudioByUid(6);
        mAudio.openAudioByUid(5);
        assertEquals(java.util.Collections.singleton(6L), YLKLive.instance().getForbiddenUids());
        // Release clears the forbidden uids as well.
        mAudio.release();
        assertTrue(YLKLive.instance().getForbiddenUids().isEmpty());

        mAudio.enableRenderVolumeDisplay(true);
        assertTrue(Audience.instance().isRenderVolumeDisplayEnabled());
    }
}
