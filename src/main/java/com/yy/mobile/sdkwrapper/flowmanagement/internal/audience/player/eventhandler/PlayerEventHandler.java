/*
 * A single shared instance, created when getInstance first loads the holder class. It overrides
 * none of the interface's methods, and its constructor is private.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler;

import com.yy.yylivekit.audience.LivePlayer;

/** The player events handler registered on every player. */
public class PlayerEventHandler implements LivePlayer.PlayerEventHandler {

    public static PlayerEventHandler getInstance() {
        return Holder.INSTANCE;
    }

    private PlayerEventHandler() {
    }

    private static class Holder {
        private static final PlayerEventHandler INSTANCE = new PlayerEventHandler();
    }
}
