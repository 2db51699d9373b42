/*
 * Checks three things about LivePlayerFactory and LivePlayerManagerImpl. The factory hands out one
 * LivePlayer per LiveInfo key, and the manager acts on all listed players at once. A player lives
 * only while it still holds a live info from the entrance. The factory is initialised after the
 * shared reset, so the player count starts from the players made in each test.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player;

import static com.yy.mobile.sdkwrapper.flowmanagement.FlowTestData.*;
import static org.junit.Assert.*;

import com.yy.yylivekit.ILivePlayer;
import com.yy.yylivekit.audience.LivePlayer;
import com.yy.yylivekit.model.LiveInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerFactoryTest {
    private final LivePlayerFactory mFactory = LivePlayerFactory.getInstance();
    /**
     * The two sources share uid and mic and differ only in the third argument, and the factory
     * maps both to one player.
     */
    private final LiveInfo mSource1 = new LiveInfo(3, 2, 1, false, video(STANDARD));
    private final LiveInfo mSource2 = new LiveInfo(3, 2, 2, false, video(STANDARD));

    @Before
    public void setUp() {
        reset();
        mFactory.init();
    }

    @After
    public void tearDown() {
        reset();
    }

    @Test
    public void onePlayerPerKeyAndAllManagedTogether() {
        LiveInfo a = anchor(1, 0);
        entrance().addLiveInfoSet(set(a, anchor(2, 1), mSource1, mSource2));
        LivePlayer player = mFactory.getOrCreateLivePlayer(a);
        assertSame(player, mFactory.getOrCreateLivePlayer(anchor(1, 0)));
        assertNotSame(player, mFactory.getOrCreateLivePlayer(anchor(2, 1)));
        assertSame(mFactory.getOrCreateLivePlayer(mSource1), mFactory.getLivePlayer(mSource2));
        // Three players: one for each of the two anchors and one shared by both sources.
        assertEquals(3, LivePlayerListHolder.getInstance().getPlayers().size());

        LivePlayerManagerImpl manager = LivePlayerManagerImpl.getInstance();
        manager.setPlayersVideoEnable(false);
        assertFalse(manager.isAllPlayersVideoEnabled());
        manager.setPlayersVideoEnable(true);
        assertTrue(manager.isAllPlayersVideoEnabled());
        // Each player is started by hand so stopPlayers has something to stop.
        for (LivePlayer livePlayer : LivePlayerListHolder.getInstance().getPlayers()) {
            livePlayer.startPlay(ILivePlayer.PlayOption.ALL);
        }
        manager.stopPlayers();
        for (LivePlayer livePlayer : LivePlayerListHolder.getInstance().getPlayers()) {
            assertFalse(livePlayer.isStartState());
        }
    }

    @Test
    public void playerIsReleasedWithItsLastLiveInfo() {
        entrance().addLiveInfoSet(set(mSource1, mSource2));
        LivePlayer player = mFactory.getOrCreateLivePlayer(mSource1);
        // The player now holds both sources, so dropping one of them from the entrance must not
        // release it.
        player.addLiveInfoSet(set(mSource2));
        player.createMediaView(RuntimeEnvironment.getApplication());
        player.startPlay(ILivePlayer.PlayOption.ALL);

        entrance().removeLiveInfoSet(set(mSource1));
        assertTrue(player.isStartState());
        assertSame(player, mFactory.getLivePlayer(mSource2));

        // Removing the last held LiveInfo stops the player, drops its view, and removes it from
        // the factory and the list holder.
        entrance().removeLiveInfoSet(set(mSource2));
        assertFalse(player.isStartState());
        assertNull(player.getVideoView());
        assertNull(mFactory.getLivePlayer(mSource2));
        assertFalse(LivePlayerListHolder.getInstance().getPlayers().contains(player));
    }
}
