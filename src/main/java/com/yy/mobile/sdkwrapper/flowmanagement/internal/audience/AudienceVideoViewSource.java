/*
 * Plays one audience video stream inside a caller-supplied ViewGroup. start() records the video id
 * and registers this object with the live-info change handler. The handler's add, remove and
 * update callbacks then ask the video id which live infos it accepts. Accepted infos create or
 * reuse a LivePlayer, apply line, source, quality and scale, and put the player's media view into
 * the container. Every stop path (stop, release, or the id losing its video) runs innerStopVideo,
 * which stops the player, removes the view, clears the id's live infos and resets the started
 * flag. After release, start is refused until init() is called.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.IAudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoScaleMode;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videoview.AudienceVideoAddViewStartEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.AbsVideoId;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioManagerImpl;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.ILivePlayer;
import com.yy.yylivekit.audience.LivePlayer;
import com.yy.yylivekit.model.LiveInfo;
import com.yyproto.utils.FP;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AudienceVideoViewSource implements IAudienceVideoView, LiveInfoChangeListener {
    private static final String TAG = "AudienceVideoViewSource";
    private Context mContext;

    /**
     * True from an accepted start() until the next innerStopVideo; together with mVideoId it makes
     * a repeated start with an equal id a no-op.
     */
    private boolean mHasStarted;
    private AbsVideoId mVideoId;
    /**
     * Defaults to true and is stored even when no player exists, because getPlayOption reads it
     * when a new player is started.
     */
    private boolean mIsVideoEnable = true;
    /**
     * Null until setScaleMode is called; innerStartVideo reapplies it every time live infos are
     * started, so later players get the same mode.
     */
    private VideoScaleMode mCurrentScaleMode;

    private ViewGroup mVideoContainer;
    private View mVideoView; // The video view currently added to the container.

    /**
     * Null whenever nothing is playing; createLivePlayerIfNeeded assigns it and resetData clears
     * it.
     */
    private LivePlayer mLivePlayer;
    /**
     * Set by release and cleared by init; only start() checks it.
     */
    private boolean mIsReleased;

    /**
     * The container must be non-null, since its Context is taken here and later used to create the
     * media view.
     */
    public AudienceVideoViewSource(ViewGroup videoContainer) {
        MLog.info(TAG, "init AudienceVideoViewSource, this: " + this);
        mContext = videoContainer.getContext();
        mVideoContainer = videoContainer;
    }

    @Override
    public int priority() {
        // Read by LiveInfoChangeEventHandler, which sortListener() orders after each registration.
        return LiveInfoChangeListener.HIGH_PRIORITY;
    }

    /**
     * A new instance already has mIsReleased false, so init only matters after release().
     */
    public void init() {
        MLog.info(TAG, "init called");
        updateIsReleased(false);
    }

    private void updateIsReleased(boolean isReleased) {
        MLog.info(TAG, "updateIsReleased, from " + mIsReleased + " to " + isReleased);
        mIsReleased = isReleased;
    }

    @Override
    public void start(AbsVideoId videoId) {
        // Proceeds when not started or when the id differs. For example, start(A) then start(A)
        // does nothing the second time, while start(A), stop(), start(A) proceeds because stop
        // cleared mHasStarted.
        if (!mHasStarted || !FP.eq(mVideoId, videoId)) {
            // release() also clears mHasStarted through innerStopVideo, so any start after release
            // reaches this check and is refused.
            if (mIsReleased) {
                MLog.error(TAG, "AudienceVideoView start called ignore, already released, "
                        + "videoId: " + mVideoId
                        + ", this: " + this);
                return;
            }

            MLog.info(TAG, "start called with: videoId = [" + videoId + "], this: " + this);
            setHasStarted(true);
            setVideoId(videoId);

            // Registration does not play anything by itself; playback starts from onAddLiveInfos
            // or onUpdateLiveInfos once the handler delivers infos the id accepts.
            ensureRegisterLiveInfoChangeListener();

        } else {
            MLog.info(TAG, "start called, has started and same video id, do nothing");
        }
    }

    private void ensureRegisterLiveInfoChangeListener() {
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
        // Sorting after each insertion keeps the handler's listeners ordered by priority().
        LiveInfoChangeEventHandler.getInstance().sortListener();
    }

    @Override
    public void stop() {
        MLog.info(TAG, "stop called");
        // Unregistering before stopping keeps a handler callback from restarting the player.
        // Unlike release(), this leaves mIsReleased false, so start() may be called again at once.
        LiveInfoChangeEventHandler.getInstance().removeLiveInfoChangeListener(this);

        innerStopVideo();
    }

    @Override
    public void setVideoEnable(boolean enable) {
        mIsVideoEnable = enable;
        if (mLivePlayer != null) {
            MLog.info(TAG, "setVideoEnable called with: enable = [" + enable + "], this: " + this);

            // When enabling, the view is created and added before video is turned on in the
            // player; when disabling, the media view is destroyed first.
            if (enable) {
                createAndAddVideoViewToContainer();
            } else {
                destroyVideoView();
            }

            mLivePlayer.setVideoEnabled(enable);

        } else {
            MLog.info(TAG, "setVideoEnable called with: enable = [" + enable + "], "
                    + "player is null, ignore, this: " + this);
        }
    }

    @Override
    public void setAudioEnable(boolean enable) {
        // Not stored when there is no player; a player created later takes its audio choice from
        // AudioManagerImpl through getPlayOption.
        if (mLivePlayer != null) {
            MLog.info(TAG, "setAudioEnable called with: enable = [" + enable + "]");
            mLivePlayer.setAudioEnable(enable);

        } else {
            MLog.info(TAG, "setAudioEnable ignore, player is null, enable: " + enable);
        }
    }

    @Override
    public void release() {
        MLog.info(TAG, "-----release, this: " + this
                + ", videoId: " + mVideoId);

        LiveInfoChangeEventHandler.getInstance().removeLiveInfoChangeListener(this);

        // The flag is set before stopping, so it is already true if
        // createAndAddVideoViewToContainer logs an error during the stop.
        updateIsReleased(true);

        innerStopVideo();
    }

    @Override
    public void setScaleMode(VideoScaleMode scaleMode) {
        // Kept for later players and applied now if a player exists.
        mCurrentScaleMode = scaleMode;
        setScaleModeIfPlayerCreated(scaleMode);
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        MLog.info(TAG,"setZOrderMediaOverlay() called with: isMediaOverlay = [" + isMediaOverlay + "]");
        // Not stored: a call made while no player exists has no effect on a player created later.
        if(mLivePlayer != null){
            mLivePlayer.getMediaViewProxy().setZOrderMediaOverlay(isMediaOverlay);
        } else {
            MLog.info(TAG,"setZOrderMediaOverlay: null mLivePlayer");
        }
    }

    @Override
    public void setZOrderOnTop(boolean onTop) {
        MLog.info(TAG,"setZOrderOnTop() called with: onTop = [" + onTop + "]");
        // Like setZOrderMediaOverlay, ignored and not remembered when there is no player.
        if(mLivePlayer != null){
            mLivePlayer.getMediaViewProxy().setZOrderOnTop(onTop);
        } else {
            MLog.info(TAG,"setZOrderOnTop: null mLivePlayer");
        }
    }

    @Override
    public void setVideoViewVisible(boolean visible) {
        MLog.info(TAG,"setVideoViewVisible() called with: visible = [" + visible + "]");
        if(mLivePlayer != null){
            // true maps to VISIBLE and false to GONE; ignored and not remembered when there is no
            // player.
            mLivePlayer.getMediaViewProxy().setVideoContainVisibility(visible?View.VISIBLE:View.GONE);
        } else {
            MLog.info(TAG,"setVideoViewVisible: null mLivePlayer");
        }
    }

    @Override
    public Bitmap getVideoScreenshot() {
        // Returns null when there is no player or the player gives no screenshot.
        Bitmap bitmap = null;
        if(mLivePlayer != null) {
            bitmap = mLivePlayer.getVideoScreenShot();
        }
        MLog.info(TAG,"getVideoScreenshot called: " + bitmap);
        return bitmap;
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {
        // Callbacks arriving before the first start() have no video id and are ignored.
        if (mVideoId == null) {
            return;
        }
        MLog.info(TAG, "onAddLiveInfos called with: videoId: " + mVideoId);
        // The video id filters the full list down to the infos it should play; tryToStartVideo
        // adds them to the id and starts them.
        Set<LiveInfo> addedLiveInfos = mVideoId.getLiveInfosToAdd(liveInfos);
        boolean started = tryToStartVideo(addedLiveInfos);
        if (started) {
            MLog.info(TAG, "====found liveInfos to start video onAddLiveInfos"
                    + ", videoId: " + mVideoId
                    + ", this: " + this
                    + ", fullAdd: " + liveInfos
                    + ", found live infos: " + addedLiveInfos);
        }
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {

        if (mVideoId == null) {
            MLog.info(TAG, "onRemoveLiveInfos called with null video id, return, liveInfos = [" + liveInfos + "]");
            return;
        }

        // The id drops the infos it holds from the given list and returns those; an empty result
        // means this id was not affected.
        Set<LiveInfo> removedLiveInfos = mVideoId.removeLiveInfoIfNeeded(liveInfos);
        MLog.info(TAG, "onRemoveLiveInfos called with: removedLiveInfos： " + removedLiveInfos
                + ", liveInfos = [" + liveInfos + "]"
                + ", videoId: " + mVideoId
                + ", this: " + this);
        if (removedLiveInfos.size() > 0) {
            MLog.info(TAG, "onRemoveLiveInfos, found live infos to remove: " + removedLiveInfos
                    + ", fullRemovedLiveInfoList see pre log"
                    + ", mVideoId: " + mVideoId
                    + ", this: " + this);

            // The player is stopped only when the id has no video left; otherwise the player keeps
            // running.
            if (!mVideoId.hasVideo()) {
                MLog.info(TAG, "onRemoveLiveInfos, no more video left, stop video,"
                        + " mVideoId: " + mVideoId
                        + ", removedLiveInfos: " + removedLiveInfos
                        + ", this: " + this);
                innerStopVideo();
            } else {
                MLog.info(TAG, "onRemoveLiveInfos, removed some live infos, still has video left,"
                        + " removedLiveInfos: " + removedLiveInfos
                        + ", this: " + this);
            }
        }
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, boolean isTemporary) {
        if (mVideoId == null) {
            return;
        }

        MLog.info(TAG, "onUpdateLiveInfos called with: fromLiveInfos = ["
                + fromLiveInfos + "], toLiveInfos = [" + toLiveInfos + "]"
                + ", videoId: " + mVideoId
                + ", this: " + this);

        // Updates run in three passes: infos new to this id start playback, infos the id already
        // holds are refreshed in the player, then the player stops if the id has no video left.
        Set<LiveInfo> addedLiveInos = mVideoId.getLiveInfosToAdd(toLiveInfos);
        boolean started = tryToStartVideo(addedLiveInos);
        if (started) {
            MLog.info(TAG, "====found liveInfos to start video onUpdateLiveInfos,"
                    + " videoId: " + mVideoId
                    + ", this: " + this
                    + ", fullUpdatedInfos: " + toLiveInfos
                    + ", found live infos: " + addedLiveInos);
        }

        // Computed after the add pass, so infos just added to the id can also be returned here.
        Set<LiveInfo> newUpdatedLiveInfo = mVideoId.getLiveInfosToUpdate(toLiveInfos);
        //update using newest data
        mVideoId.updateLiveInfos(newUpdatedLiveInfo);

        // Calls mLivePlayer without a null check, so it expects a player to exist whenever the id
        // returns infos to update.
        tryToUpdateLivePlayerOnUpdate(fromLiveInfos, toLiveInfos, newUpdatedLiveInfo);

        // Runs last so the check sees the id after both the add and the update passes.
        tryToStopPlayerOnUpdate(fromLiveInfos, toLiveInfos, newUpdatedLiveInfo);
    }

    private void tryToStopPlayerOnUpdate(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, Set<LiveInfo> newUpdatedLiveInfo) {
        if (mVideoId == null) {
            return;
        }
        if (!mVideoId.hasVideo()) {
            MLog.info(TAG, "====onUpdateLiveInfos, VideoId has no video, ====stop video===="
                    + ", videoId: " + mVideoId
                    + ", fromLiveInfos = [" + fromLiveInfos + "]"
                    + ", toLiveInfos = [" + toLiveInfos + "]"
                    + ", newUpdatedLiveInfos: " + newUpdatedLiveInfo);
            innerStopVideo();
        }
    }

    private void tryToUpdateLivePlayerOnUpdate(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, Set<LiveInfo> newUpdatedLiveInfo) {
        // An empty set changes nothing; quality is reapplied only when the updated infos include
        // video.
        if (newUpdatedLiveInfo.size() > 0) {
            MLog.info(TAG, "====onUpdateLiveInfos found live info to update player, newUpdatedLiveInfo: " + newUpdatedLiveInfo
                    + ": fromLiveInfos = [" + fromLiveInfos + "]"
                    + ", toLiveInfos = [" + toLiveInfos + "]");

            if (LiveInfoUtils.hasVideo(newUpdatedLiveInfo)) {
                AudienceVideoQuality quality = AudienceVideoQualityManagerImpl.getInstance().getVideoQualityToPlay();
                setVideoQualityInner(quality);
            }

            mLivePlayer.updateLiveInfoSet(newUpdatedLiveInfo);
        }
    }

    /**
     * Two paths. With an existing player, the infos are configured and added without another
     * startPlay. With no player, one is created or taken from the factory cache, configured, and
     * then started with the option from getPlayOption.
     */
    private void innerStartVideo(Set<LiveInfo> liveInfos) {
        MLog.info(TAG, "innerStartVideo start");

        boolean hasVideo = LiveInfoUtils.hasVideo(liveInfos);
        AudienceVideoQuality quality = null;
        // The -1 values only reach the logs and are replaced when the infos carry video.
        int lineNum = -1;
        int videoSource = -1;
        if (mLivePlayer != null) {
            if (hasVideo) {
                // Scale, line, source and quality are set before the infos are added, so the
                // player has them when the new streams arrive.
                setScaleModeIfPlayerCreated(mCurrentScaleMode);

                lineNum = AudienceVideoQualityManagerImpl.getInstance().getStreamLineToPlay();
                mLivePlayer.setVideoLine(lineNum);
                videoSource = AudienceVideoQualityManagerImpl.getInstance().getVideoSourceToPlay();
                mLivePlayer.setVideoSource(videoSource);
                quality = AudienceVideoQualityManagerImpl.getInstance().getVideoQualityToPlay();
                setVideoQualityInner(quality);
            }
            MLog.info(TAG, "-----innerStartVideo, live player exist, add live infos to player, "
                    + "hasVideo: " + hasVideo
                    + ", VideoQuality: " + quality
                    + ", linNum: " + lineNum
                    + ", videoSource: " + videoSource);
            mLivePlayer.addLiveInfoSet(liveInfos);
        } else {
            // innerStartVideo is only called from tryToStartVideo with a non-empty set, so the
            // empty-set guard there does not stop this call.
            createLivePlayerIfNeeded(liveInfos);
            setScaleModeIfPlayerCreated(mCurrentScaleMode);
            if (hasVideo) {
                lineNum = AudienceVideoQualityManagerImpl.getInstance().getStreamLineToPlay();
                mLivePlayer.setVideoLine(lineNum);
                videoSource = AudienceVideoQualityManagerImpl.getInstance().getVideoSourceToPlay();
                mLivePlayer.setVideoSource(videoSource);
                quality = AudienceVideoQualityManagerImpl.getInstance().getVideoQualityToPlay();
                setVideoQualityInner(quality);
            }

            MLog.info(TAG, "-----innerStartVideo"
                    + ", videoId: " + mVideoId
                    + ", video quality: " + quality
                    + ", isVideoEnable: " + mIsVideoEnable
                    + ", hasVideo: " + hasVideo
                    + ", lineNum: " + lineNum
                    + ", videoSource: " + videoSource
                    + ", scaleMode: " + mCurrentScaleMode
                    + ", this: " + this);

            // Null when video is disabled and audio is not needed; the player and its view then
            // exist but startPlay is not called.
            ILivePlayer.PlayOption playOption = getPlayOption();
            if (playOption != null) {
                mLivePlayer.startPlay(playOption, true);
            } else {
                MLog.error(TAG, "innerStartVideo, play option is null, do nothing");
            }
        }

        MLog.info(TAG, "innerStartVideo end");
    }

    private ILivePlayer.PlayOption getPlayOption() {
        /**
         * The PlayOption is based on the AudioManager and whether video is enabled.
         * */
        ILivePlayer.PlayOption playOption = null;
        // Video on with audio gives ALL, video on without audio gives Video, video off with audio
        // gives Audio, and both off gives null.
        boolean needToSubscribeAudio = AudioManagerImpl.getInstance().isNeedToSubscribeAudio();
        if (mIsVideoEnable) {
            if (needToSubscribeAudio) {
                playOption = ILivePlayer.PlayOption.ALL;
            } else {
                playOption = ILivePlayer.PlayOption.Video;
            }
        } else if (needToSubscribeAudio) {
            playOption = ILivePlayer.PlayOption.Audio;
        }

        MLog.info(TAG, "getPlayOption: "
                + "option: " + playOption
                + ", needVideo: " + mIsVideoEnable
                + ", needAudio: " + needToSubscribeAudio
                + ", this: " + this);
        return playOption;
    }

    private void createLivePlayerIfNeeded(Set<LiveInfo> liveInfos) {
        // Needs at least one info, because the first element keys the player lookup below.
        if (FP.empty(liveInfos)) {
            ExceptionUtil.throwOrWriteLog(TAG, "[Bug]createLivePlayer with empty liveInfos: " + liveInfos);
            return;
        }
        if (mLivePlayer != null) {
            MLog.info(TAG, "createLivePlayer, mLivePlayer is not null, stop it before create new live player, " + mLivePlayer);

            // innerStopVideo clears the id's live infos and mHasStarted as well as the player,
            // hence the re-add below.
            innerStopVideo();

            //after stopVideo the videoId's live infos have been cleared, so add them again
            mVideoId.addLiveInfos(liveInfos);
        }

        // Only one info keys the lookup; the set's iteration order decides which one when several
        // are given.
        LiveInfo firstLiveInfo = new ArrayList<>(liveInfos).get(0);
        // The factory returns a cached player for this info or null; only on null is a new player
        // created, and it gets all the infos directly.
        mLivePlayer = LivePlayerFactory.getInstance().getLivePlayer(firstLiveInfo);
        if (mLivePlayer == null) {
            mLivePlayer = LivePlayerFactory.getInstance().createLivePlayer(firstLiveInfo);
            MLog.info(TAG, "-----createLivePlayer called with: liveInfo = [" + firstLiveInfo + "], "
                    + "player: " + mLivePlayer
                    + ", this: " + this);
            //create
            mLivePlayer.addLiveInfoSet(liveInfos);
        } else {
            MLog.info(TAG, "-----get LivePlayer from cache, update liveInfo = [" + firstLiveInfo + "],"
                    + " player: " + mLivePlayer
                    + ", this: " + this);
            //reuse the cached player: refresh its quality and live infos
            if (LiveInfoUtils.hasVideo(liveInfos)) {
                setVideoQualityInner(AudienceVideoQualityManagerImpl.getInstance().getVideoQualityToPlay());
            }
            // A cached player may already hold some of these infos, so they are split into adds
            // and updates.
            addOrUpdateLiveInfoToPlayer(liveInfos);
        }

        // Runs on both paths, so a cached player also gets a fresh media view in this container.
        createAndAddVideoViewToContainer();
    }

    private void addOrUpdateLiveInfoToPlayer(Set<LiveInfo> liveInfos) {
        Set<LiveInfo> addLiveInfoSet = new HashSet<>();
        Set<LiveInfo> updateLiveInfoSet = new HashSet<>();
        // isContain decides the split: for infos {a, b} where the player already holds a, a is
        // updated and b is added.
        for (LiveInfo liveInfo : liveInfos) {
            if (mLivePlayer.isContain(liveInfo)) {
                updateLiveInfoSet.add(liveInfo);
            } else {
                addLiveInfoSet.add(liveInfo);
            }
        }
        MLog.info(TAG, "addOrUpdateLiveInfoToPlayer called with: liveInfos = [" + liveInfos + "]"
                + "addLiveInfoSet: " + addLiveInfoSet
                + ", updateLiveInfoSet: " + updateLiveInfoSet);
        mLivePlayer.addLiveInfoSet(addLiveInfoSet);
        mLivePlayer.updateLiveInfoSet(updateLiveInfoSet);
    }

    private void setVideoId(AbsVideoId videoId) {
        MLog.info(TAG, "setVideoId called with: videoId = [" + videoId + "]");
        mVideoId = videoId;
    }

    private void innerStopVideo() {
        MLog.info(TAG, "-----innerStopVideo, this: " + this
                + ", videoId: " + mVideoId + ", player: " + mLivePlayer);

        if (mLivePlayer != null) {
            //Disable video on the player and stop it before dropping it.
            mLivePlayer.setVideoEnabled(false);
            mLivePlayer.stopPlay();
        }

        resetData();
    }

    private void resetData() {
        MLog.info(TAG,"-----resetData, this: " + this);

        // Must run while mLivePlayer is still set, because destroyVideoView does nothing without a
        // player and the view would stay in the container.
        destroyVideoView();
        setHasStarted(false);

        mLivePlayer = null;
        if (mVideoId != null) {
            // Leaves the id holding none of the infos the stopped player was playing.
            mVideoId.clearLiveInfos();
        }
    }

    private void destroyVideoView() {
        // With no player the method returns without touching the container or mVideoView.
        if (mLivePlayer != null) {
            MLog.info(TAG, "-----destroyVideoView called, mVideoView: " + mVideoView
                    + ", this: " + this);
            //Destroy the media view and remove it from the container.
            mLivePlayer.destoryMediaView();
            if (mVideoView != null) {
                mVideoContainer.removeView(mVideoView);
                mVideoView = null;
            }
        } else {
            MLog.info(TAG, "destroyVideoView ignored, live player is null");
        }
    }

    private void setScaleModeIfPlayerCreated(VideoScaleMode scaleMode) {
        // A null mode is ignored, so the player keeps its own scale until setScaleMode is called.
        if (mLivePlayer != null && scaleMode != null) {
            mLivePlayer.getMediaViewProxy().setScale(scaleMode.toFlowScaleMode());
            MLog.info(TAG, "-----set scale mode called with: "
                    + "scaleMode = [" + scaleMode + "]"
                    + ", this: " + this);
        } else {
            MLog.info(TAG, "set scale mode ignored, invalid argument, player: " + mLivePlayer
                    + ", scaleMode: " + scaleMode);
        }
    }

    private void createAndAddVideoViewToContainer() {

        MLog.info(TAG, "createAndAddVideoViewToContainer called，"
                + " videoId: " + mVideoId
                + ", this: " + this);
        // Any exception, including from a null player, goes to throwOrWriteLog with the released
        // state instead of reaching the caller directly.
        try {
            mLivePlayer.createMediaView(mContext);
            addVideoViewToContainer(mLivePlayer.getVideoView());
            // Posted after every successful create-and-add call, even when addVideoViewToContainer
            // ignored an unchanged view.
            RxBus.getDefault().post(new AudienceVideoAddViewStartEvent());
        } catch (Exception e) {
            ExceptionUtil.throwOrWriteLog(TAG, "[Bug]createAndAddVideoViewToContainer failed, mIsReleased: %b, error: %s",
                    mIsReleased,
                    e);
        }

        MLog.info(TAG, "createAndAddVideoViewToContainer end");
    }

    private void addVideoViewToContainer(View videoView) {
        MLog.info(TAG, "try to addVideoViewToContainer called with: videoView = [" + videoView + "]"
                + ", this: " + this);

        // A null view or the view already shown is ignored. A different view replaces the previous
        // one, so the container holds at most one view from this class.
        if (videoView != null && videoView != mVideoView) {
            if (mVideoView != null) {
                MLog.info(TAG, "addVideoViewToContainer, remove pre video view");
                mVideoContainer.removeView(mVideoView);
            }

            // Added filling the container in both dimensions.
            mVideoContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mVideoView = videoView;
            MLog.info(TAG, "----addVideoViewToContainer success"
                    + ", video view count: " + mVideoContainer.getChildCount()
                    + ", videoId: " + mVideoId
                    + ", this: " + this
                    + ", videoView: " + videoView);
        } else {
            MLog.warn(TAG, "addVideoViewToContainer ignored, same video view"
                    + ", videoView: " + videoView
                    + ", mVideoView: " + mVideoView
                    + ", currentLiveInfo: " + mVideoId);
        }
    }

    private void setVideoQualityInner(AudienceVideoQuality quality) {
        MLog.info(TAG, "setVideoQualityInner called with: quality = [" + quality + "]");
        // A null quality is reported through throwOrWriteLog and the player's quality is left
        // unchanged.
        if (quality != null) {
            mLivePlayer.setVideoQuality(quality.toGearInfo());
        } else {
            ExceptionUtil.throwOrWriteLog(TAG, "setVideoQualityInner, video quality is null");
        }
    }

    private boolean tryToStartVideo(Set<LiveInfo> addedLiveInfos) {
        // Returns true only for a non-empty set. The infos are added to the id before starting, so
        // hasVideo() on the id already counts them in the later checks.
        if (!FP.empty(addedLiveInfos)) {
            MLog.info(TAG, "===found live info to start video, addedLiveInfos = [");
            mVideoId.addLiveInfos(addedLiveInfos);
            innerStartVideo(addedLiveInfos);
            return true;
        }
        MLog.info(TAG, "tryToStartVideo called with empty live info, do nothing");
        return false;
    }

    private void setHasStarted(boolean hasStarted) {
        MLog.info(TAG, "setHasStarted called with: hasStarted = [" + hasStarted + "]");
        mHasStarted = hasStarted;
    }

}
