/*
 * Controls audience audio. Global mute goes through YLKLive.setMute, per-uid mute goes through
 * forbiddenTalking, and audio-only playback starts when live infos are added. The singleton only
 * receives live-info events between init, which registers it as a listener, and release, which
 * unregisters it and unmutes every uid muted via closeAudioByUid. onTransSdkReInstall pushes the
 * stored global mute state to the SDK again. mNeedToSubscribeAudio decides whether added live
 * infos start playback at all.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audio;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audio.IAudioManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.ILivePlayer;
import com.yy.yylivekit.YLKLive;
import com.yy.yylivekit.audience.Audience;
import com.yy.yylivekit.audience.LivePlayer;
import com.yy.yylivekit.model.LiveInfo;
import com.yyproto.utils.FP;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AudioManagerImpl implements IAudioManager, LiveInfoChangeListener {

    private static final String TAG = "AudioManagerImpl";
    /**
     * This is the last state pushed to the SDK. It starts true, so an initial openAudio is a no-op
     * and never calls setMute.
     */
    private boolean mIsAudioEnable = true;
    /**
     * This gate is read by innerPlayAudio. While it is false, added live infos start no audio
     * playback.
     */
    private boolean mNeedToSubscribeAudio = true;
    /**
     * Uids muted through closeAudioByUid are kept here so release can unmute each of them.
     */
    private Set<Long> mMuteAudioUids = new HashSet<>();

    @Override
    public void openAudio() {
        MLog.info(TAG, "openAudio:");
        enableAudio(true);
    }

    @Override
    public void closeAudio()  {
        MLog.info(TAG, "closeAudio:");
        enableAudio(false);
    }

    @Override
    public int priority() {
        return LiveInfoChangeListener.LOW_PRIORITY;
    }

    @Override
    public void closeAudioByUid(long uid) {
        MLog.info(TAG, "closeAudioByUid called with: uid = [" + uid + "]");
        mMuteAudioUids.add(uid);
        YLKLive.instance().forbiddenTalking(uid, true);
    }

    @Override
    public void openAudioByUid(long uid) {
        MLog.info(TAG, "openAudioByUid called with: uid = [" + uid + "]");
        mMuteAudioUids.remove(uid);
        YLKLive.instance().forbiddenTalking(uid, false);
    }

    public void enableAudio(boolean enable) {
        // Skips redundant setMute calls when the state is unchanged.
        if(mIsAudioEnable == enable) {
            MLog.info(TAG, "enableAudio, same enable value: %b, do nothing", enable);
            return;
        }
        MLog.info(TAG, "enableAudio called with: enable = [" + enable + "], mIsAudioEnable: %b",
                mIsAudioEnable);
        innerEnableAudio(enable);
    }

    private void innerEnableAudio(boolean enable) {
        MLog.info(TAG, "innerEnableAudio called with: enable = [" + enable + "]");
        // setMute takes the inverse flag: enable true becomes setMute(false).
        YLKLive.instance().setMute(!enable);
        mIsAudioEnable = enable;
    }

    public void onTransSdkReInstall() {
        MLog.info(TAG, "onTransSdkReInstall called");
        // Calls innerEnableAudio directly so the stored state is applied again even though it
        // equals mIsAudioEnable, which enableAudio would skip.
        innerEnableAudio(mIsAudioEnable);
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {
        MLog.info(TAG, "onAddLiveInfos:");
        // Each single-source entry starts its own player. The first multi-source entry gets the
        // whole list and ends the loop. For example, with [A single, B multi, C], A starts alone,
        // B's player receives {A, B, C}, and C is never visited on its own.
        for (LiveInfo liveinfo : liveInfos) {
            if (liveinfo.isMultiSource()) {
                innerPlayAudio(liveinfo, liveInfos, true);
                break;
            } else {
                innerPlayAudio(liveinfo, null, false);
            }
        }
    }

    private void innerPlayAudio(LiveInfo liveinfo, List<LiveInfo> liveInfos, boolean isMultiSource) {
        MLog.info(TAG, "innerPlayAudio called with: mNeedToSubscribeAudio: %b, liveinfo = [" + liveinfo + "], " +
                "liveInfos = [" + liveInfos + "], isMultiSource = [" + isMultiSource + "]", mNeedToSubscribeAudio);
        if (!mNeedToSubscribeAudio) {
            MLog.info(TAG, "innerPlayAudio, mNeedToSubscribeAudio false, do nothing");
            return;
        }
        // The factory returns a player per live info. An already started player is left alone so
        // playback is not restarted.
        LivePlayer player = LivePlayerFactory.getInstance().getOrCreateLivePlayer(liveinfo);
        if (player.isStartState()) {
            MLog.info(TAG, "innerPlayAudio, player has started, do nothing");
            return;
        }
        if (isMultiSource) {
            // Copying into a HashSet drops duplicate live infos. The add result is only logged.
            int addResult = player.addLiveInfoSet(new HashSet<>(liveInfos));
            MLog.info(TAG, "innerPlayAudio, is multi source, add to live player, addResult: %d", addResult);
        }
        // The source from the video-quality manager is set before startPlay, and the player is
        // started in audio-only mode.
        int videoSource = AudienceVideoQualityManagerImpl.getInstance().getVideoSourceToPlay();
        MLog.info(TAG, "innerPlayAudio called with: source: %d, isMultiSource: %b, liveinfo = [" + liveinfo + "]," +
                " player: %s", videoSource, isMultiSource, player);
        player.setVideoSource(videoSource);
        player.startPlay(ILivePlayer.PlayOption.Audio);
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
        // do nothing
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, boolean isTemporary) {
        // do nothing
    }

    @Override
    public void enableRenderVolumeDisplay(boolean enable) {
        MLog.info(TAG, "enableRenderVolumeDisplay:" + enable);
        Audience.instance().enableRenderVolumeDisplay(enable);
    }

    public void setNeedToSubscribeAudio(boolean needToSubscribeAudio) {
        MLog.info(TAG, "setNeedToSubscribeAudio called with: needToSubscribeAudio = [" + needToSubscribeAudio + "]");
        mNeedToSubscribeAudio = needToSubscribeAudio;
    }

    public boolean isNeedToSubscribeAudio() {
        MLog.info(TAG, "isNeedToSubscribeAudio called: %b", mNeedToSubscribeAudio);
        return mNeedToSubscribeAudio;
    }

    /**
     * The constructor does not register the listener. init must be called before live-info events
     * reach this instance.
     */
    private AudioManagerImpl() {

    }

    public void init() {
        MLog.info(TAG, "init called");
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    public void release() {
        MLog.info(TAG, "release called");
        LiveInfoChangeEventHandler.getInstance().removeLiveInfoChangeListener(this);
        // The listener is removed first, then every muted uid is unmuted.
        restoreMuteAudioUids();
    }

    private void restoreMuteAudioUids() {
        if (FP.empty(mMuteAudioUids)) {
            return;
        }
        MLog.info(TAG, "restoreMuteAudioUids called, mMuteAudioUids: %s", mMuteAudioUids);
        for (Long uid : mMuteAudioUids) {
            YLKLive.instance().forbiddenTalking(uid, false);
        }
        // Clearing the set makes a second release, or one with no muted uids, do nothing beyond
        // unregistering.
        mMuteAudioUids.clear();
    }

    public static AudioManagerImpl getInstance() {
        return AudioManagerImpl.Holder.INSTANCE;
    }

    /**
     * Holder-class idiom, so INSTANCE is created on the first getInstance call.
     */
    private static class Holder {
        private static AudioManagerImpl INSTANCE = new AudioManagerImpl();
    }
}
