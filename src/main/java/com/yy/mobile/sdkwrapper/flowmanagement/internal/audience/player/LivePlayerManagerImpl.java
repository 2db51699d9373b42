/*
 * Audience-side wrapper that applies stop and video-enable commands to every LivePlayer supplied
 * by LivePlayerListHolder, and reports whether video is on for all of them. It registers itself as
 * a low-priority live-info listener when the singleton is first built, but its callbacks do
 * nothing.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.player.ILivePlayerManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.audience.LivePlayer;
import com.yy.yylivekit.model.LiveInfo;
import com.yyproto.utils.FP;

import java.util.List;

//观众端接口的封装
public class LivePlayerManagerImpl implements ILivePlayerManager, LiveInfoChangeListener {
    private static final String TAG = "LivePlayerManagerImpl";

    @Override
    public void stopPlayers() {
        MLog.info(TAG, "stopPlayers:");
        // The player list is fetched anew on each call, so players added later are covered without
        // any caching here.
        List<LivePlayer> livePlayers = LivePlayerListHolder.getInstance().getPlayers();
        for (LivePlayer livePlayer : livePlayers) {
            livePlayer.stopPlay();
        }
    }


    public void release() {
        stopPlayers();
    }

    @Override
    public boolean isAllPlayersVideoEnabled() {
        // The Boolean stays null unless a disabled video player is found; null then becomes true.
        // So an empty list, or only audio-only players, yields true. Example: one audio-only
        // player with video disabled plus one video player with video enabled gives true.
        Boolean enabled = null;
        List<LivePlayer> livePlayers = LivePlayerListHolder.getInstance().getPlayers();
        for (LivePlayer livePlayer : livePlayers) {
            // Players whose live infos carry no video are skipped, so their video switch never
            // affects the result.
            if (LiveInfoUtils.hasVideo(livePlayer.getAllLiveInfo())) {
                if (!livePlayer.isVideoEnable()) {
                    enabled = false;
                    break;
                }
            }
        }
        if (enabled == null) {
            enabled = true;
        }
        MLog.info(TAG, "isAllPlayersVideoEnabled: %b, players size: %d", enabled, FP.size(livePlayers));
        return enabled;
    }

    @Override
    public void setPlayersVideoEnable(boolean enableVideo) {
        MLog.info(TAG, "setPlayersVideoEnable called with: enableVideo = [" + enableVideo + "]");
        List<LivePlayer> livePlayers = LivePlayerListHolder.getInstance().getPlayers();
        for (LivePlayer livePlayer : livePlayers) {
            livePlayer.setVideoEnabled(enableVideo);
        }
    }


    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {

    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {

    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, boolean isTemporary) {

    }

    @Override
    public int priority() {
        return LiveInfoChangeListener.LOW_PRIORITY;
    }

    /**
     * Registration happens in the constructor, so calling getInstance is enough to subscribe.
     */
    public void init() {

    }

    private LivePlayerManagerImpl() {
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    public static LivePlayerManagerImpl getInstance() {
        return LivePlayerManagerImpl.Holder.INSTANCE;
    }

    private static class Holder {
        private static LivePlayerManagerImpl INSTANCE = new LivePlayerManagerImpl();

    }
}
