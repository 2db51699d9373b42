/*
 * Process-wide registry of players, reached through a lazily created singleton. A player is added
 * once, by equals, and clearAndRelease stops and then releases each player before emptying the
 * list.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player;

import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.audience.LivePlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The players in use. */
public class LivePlayerListHolder {
    private static final String TAG = "LivePlayerListHolder";

    /**
     * Copy-on-write, so the loop in clearAndRelease iterates over a snapshot while adds or removes
     * go on elsewhere.
     */
    private final List<LivePlayer> mPlayers = new CopyOnWriteArrayList<>();

    public void addPlayer(LivePlayer player) {
        if (!mPlayers.contains(player)) {
            mPlayers.add(player);
        }
    }

    public void removePlayer(LivePlayer player) {
        mPlayers.remove(player);
    }

    /**
     * Returns the holder's own list, not a copy.
     */
    public List<LivePlayer> getPlayers() {
        return mPlayers;
    }

    public void clearAndRelease() {
        MLog.info(TAG, "clearAndRelease, players: %d", mPlayers.size());
        for (LivePlayer player : mPlayers) {
            player.stopPlay();
            player.release();
        }
        mPlayers.clear();
    }

    public static LivePlayerListHolder getInstance() {
        return Holder.INSTANCE;
    }

    private LivePlayerListHolder() {
    }

    private static class Holder {
        private static final LivePlayerListHolder INSTANCE = new LivePlayerListHolder();
    }
}
