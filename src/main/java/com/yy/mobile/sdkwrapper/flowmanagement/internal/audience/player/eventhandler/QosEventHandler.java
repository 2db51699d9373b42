/*
 * Singleton that logs each code rate change reported by a player. It then forwards the uid, the
 * code rate and the gear info, converted by AudienceVideoQuality.from, to the quality manager
 * singleton.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.audience.LivePlayer;
import com.yy.yylivekit.model.VideoGearInfo;

/** Registered on every player: hands the player's code rate changes on to the quality manager. */
public class QosEventHandler implements LivePlayer.QosEventHandler {
    private static final String TAG = "QosEventHandler";

    @Override
    public void onVideoCodeRateChange(long uid, int codeRate, VideoGearInfo gearInfo) {
        MLog.info(TAG, "onVideoCodeRateChange: uid=%d, codeRate=%d, gear=%s", uid, codeRate, gearInfo);
        // This is a direct call with no thread switch, so the manager runs on whatever thread the
        // player called back on.
        AudienceVideoQualityManagerImpl.getInstance().onVideoCodeRateChangeNotify(uid, codeRate,
                AudienceVideoQuality.from(gearInfo));
    }

    public static QosEventHandler getInstance() {
        return Holder.INSTANCE;
    }

    private QosEventHandler() {
    }

    private static class Holder {
        private static final QosEventHandler INSTANCE = new QosEventHandler();
    }
}
