package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey;

/** The key of a player: live infos with equal keys are played by one player. */
public interface IPlayerKey {
}
