/*
 * Bridges each player's stream-line callback to the quality manager. One stateless instance, made
 * lazily through the holder class, can be registered on any number of players.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yy.yylivekit.ILivePlayer;
import com.yy.yylivekit.audience.LivePlayer;
import com.yy.yylivekit.model.LiveInfo;
import com.yy.yylivekit.model.VideoGearInfo;

import java.util.List;
import java.util.Map;

/** Registered on every player: hands the player's stream-line info on to the quality manager. */
public class AudienceStreamLineEventHandler implements LivePlayer.StreamLineEventHandler {

    @Override
    public void onLiveStreamLineInfo(ILivePlayer player, LiveInfo liveInfo, int videoSource, int curLine,
                                     Map<Integer, Map<Integer, List<VideoGearInfo>>> sourceLineQualities) {
        // Every argument is passed through unchanged on the calling thread, the player included;
        // the manager's singleton is looked up on each call.
        AudienceVideoQualityManagerImpl.getInstance().onLiveStreamLineInfo(player, liveInfo, videoSource, curLine,
                sourceLineQualities);
    }

    public static AudienceStreamLineEventHandler getInstance() {
        return Holder.INSTANCE;
    }

    private AudienceStreamLineEventHandler() {
    }

    private static class Holder {
        private static final AudienceStreamLineEventHandler INSTANCE = new AudienceStreamLineEventHandler();
    }
}
