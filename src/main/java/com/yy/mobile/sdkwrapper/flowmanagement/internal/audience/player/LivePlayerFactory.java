/*
 * Keeps one LivePlayer per stream key, building players on demand, attaching the shared event
 * handlers to each, and tearing them down when the live-info source reports streams removed. The
 * single instance comes from getInstance, and init must run before removals can arrive, because it
 * registers the listener that forwards them to onRemoveLiveInfos. Every lookup, creation and
 * removal derives its key through createPlayerKey, so a LiveInfo maps to the same player each
 * time. Each player is tracked both in the key map and in LivePlayerListHolder, and creation,
 * removal and bulk release update both.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player;

import android.support.annotation.Nullable;

import com.yy.mobile.LiveKitWrapper;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceStreamLineEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.SimpleLiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.PlayerEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler.QosEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey.DoubleSourcePlayerKey;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey.IPlayerKey;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.playerkey.SingleSourcePlayerKey;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.audience.LivePlayer;
import com.yy.yylivekit.model.LiveInfo;
import com.yyproto.utils.FP;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LivePlayerFactory {
    private static final String TAG = "LivePlayerFactory";

    /**
     * Key is the IPlayerKey built from a LiveInfo, so equal keys share one player; entries are
     * added only by createLivePlayer and dropped by onRemoveLiveInfos or releaseLivePlayers.
     */
    private Map<IPlayerKey, LivePlayer> mLiveInfoLivePlayerMap = new HashMap<>();

    /**
     * Only the removal callback is overridden; other live-info changes fall through to
     * SimpleLiveInfoChangeListener.
     */
    private LiveInfoChangeListener mLiveInfoChangeListener = new SimpleLiveInfoChangeListener(){
        @Override
        public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
            LivePlayerFactory.this.onRemoveLiveInfos(liveInfos);
        }
    };

    public void init() {
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(mLiveInfoChangeListener);
    }

    public LivePlayer getOrCreateLivePlayer(LiveInfo liveInfo) {
        MLog.info(TAG, "getOrCreateLivePlayer start");
        IPlayerKey playerKey = createPlayerKey(liveInfo);
        LivePlayer playerTmp = mLiveInfoLivePlayerMap.get(playerKey);
        // A miss means no player was created for this key or it was already removed; the private
        // createLivePlayer both builds and caches the new player, so the next call with an equal
        // key returns it.
        if (playerTmp == null) {
            LivePlayer player = createLivePlayer(liveInfo, playerKey);
            MLog.info(TAG, "getOrCreateLivePlayer end, create new live player: %s, liveInfo: %s", player, liveInfo);
            return player;
        } else {
            MLog.info(TAG, "getOrCreateLivePlayer end, return cached live player: %s, liveInfo: %s", playerTmp, liveInfo);
            return playerTmp;
        }
    }

    private IPlayerKey createPlayerKey(LiveInfo liveInfo) {
        if (liveInfo.isMultiSource()) {
            // Multi-source streams get a key built from the info plus its isMix and micNo fields;
            // single-source streams are keyed on the info alone.
            return new DoubleSourcePlayerKey(liveInfo, liveInfo.isMix, liveInfo.micNo, liveInfo.isMix);
        } else {
            return new SingleSourcePlayerKey(liveInfo);
        }
    }

    @Nullable
    public LivePlayer getLivePlayer(LiveInfo liveInfo) {
        return mLiveInfoLivePlayerMap.get(createPlayerKey(liveInfo));
    }

    /**
     * Always builds a new player, even if one is cached; HashMap.put then replaces the earlier
     * entry under the same key, so the earlier player is no longer reachable through the map.
     */
    public LivePlayer createLivePlayer(LiveInfo liveInfo) {
        return createLivePlayer(liveInfo, createPlayerKey(liveInfo));
    }

    private LivePlayer createLivePlayer(LiveInfo liveInfo, IPlayerKey playerKey) {
        Set<LiveInfo> liveInfoSet = new HashSet<>();
        liveInfoSet.add(liveInfo);

        LivePlayer player = new LivePlayer(liveInfoSet);

        // Registering with the holder lets releaseLivePlayers later release this player through
        // clearAndRelease.
        LivePlayerListHolder.getInstance().addPlayer(player);

        player.addPlayerEventHandler(PlayerEventHandler.getInstance());
        player.addQosEventHandler(QosEventHandler.getInstance());
        player.addViewerEventHandler(LiveKitWrapper.INSTANCE.getWrapper().getViewerEventHandler());
        player.addStreamLineEventHandler(AudienceStreamLineEventHandler.getInstance());

        mLiveInfoLivePlayerMap.put(playerKey, player);

        MLog.info(TAG, "createLivePlayer called, player map size: %s, player: %s, liveInfo = [" + liveInfo + "]", mLiveInfoLivePlayerMap.size(), player);
        return player;
    }

    /**
     * A player may carry several LiveInfos, so each removed info is taken out of its player and
     * the player is stopped, released and dropped from the map and holder only once its info set
     * is empty; infos with no cached player are skipped.
     */
    private void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
        MLog.info(TAG, "onRemoveLiveInfos called with: livePlayerMap: " + mLiveInfoLivePlayerMap + ", liveInfos = [" + liveInfos + "]");

        for (LiveInfo removeLiveInfo : liveInfos) {
            IPlayerKey playerKey = createPlayerKey(removeLiveInfo);
            LivePlayer player = mLiveInfoLivePlayerMap.get(playerKey);

            if (player != null) {
                MLog.info(TAG, "onRemoveLiveInfos, found live player to remove, liveinfo: " + removeLiveInfo + ", player: " + player);
                Set<LiveInfo> liveInfoSet = new HashSet<>();
                liveInfoSet.add(removeLiveInfo);

                player.removeLiveInfoSet(liveInfoSet);

                if (FP.empty(player.getAllLiveInfo())) {
                    MLog.info(TAG, "onRemoveLiveInfos, player has no live info, stop, release and remove from local");
                    // Playback is stopped before release, and the map entry is removed afterwards,
                    // so a later getOrCreateLivePlayer for this key builds a fresh player.
                    player.stopPlay();
                    player.release();
                    mLiveInfoLivePlayerMap.remove(playerKey);
                    LivePlayerListHolder.getInstance().removePlayer(player);
                } else {
                    MLog.info(TAG, "onRemoveLiveInfos, player has live info left, just remove live info from player");
                }
            }
        }
        int mapSize = mLiveInfoLivePlayerMap.size();
        MLog.info(TAG, "removeLivePlayer called with: player map size: "+  mapSize + ", playerMap: " + mLiveInfoLivePlayerMap);
    }

    /**
     * Empties the key map and leaves releasing the players to
     * LivePlayerListHolder.clearAndRelease.
     */
    public void releaseLivePlayers() {
        if (mLiveInfoLivePlayerMap != null) {
            mLiveInfoLivePlayerMap.clear();
            LivePlayerListHolder.getInstance().clearAndRelease();
        }
    }

    public static LivePlayerFactory getInstance() {
        return Holder.INSTANCE;
    }

    private LivePlayerFactory() {
    }

    /**
     * JVM class initialisation creates the single instance once, on the first getInstance call.
     */
    private static class Holder {
        private static final LivePlayerFactory INSTANCE = new LivePlayerFactory();
    }
}
