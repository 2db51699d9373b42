package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.player;

/** All the players of the audience at once. */
public interface ILivePlayerManager {
    void stopPlayers();

    boolean isAllPlayersVideoEnabled();

    void setPlayersVideoEnable(boolean enableVideo);
}
