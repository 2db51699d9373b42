// Stand-in for yylivekit's audience player, an engine and renderer (not served by any registry): it holds what it is
// given, and when it plays (starts, switches, gets newer live infos) it tells its stream-line handlers the lines and
// gears its live infos carry and its qos handlers the code rate of its gear, as an engine does once the stream is pulled.
package com.yy.yylivekit.audience;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.yy.yylivekit.ILivePlayer;
import com.yy.yylivekit.model.LiveInfo;
import com.yy.yylivekit.model.StreamInfo;
import com.yy.yylivekit.model.VideoGearInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LivePlayer implements ILivePlayer {

    public interface PlayerEventHandler {
    }

    public interface ViewerEventHandler {
    }

    public interface QosEventHandler {
        void onVideoCodeRateChange(long uid, int codeRate, VideoGearInfo gearInfo);
    }

    public interface StreamLineEventHandler {
        /** sourceLineQualities: video source -> line -> gears. */
        void onLiveStreamLineInfo(ILivePlayer player, LiveInfo liveInfo, int videoSource, int curLine,
                                  Map<Integer, Map<Integer, List<VideoGearInfo>>> sourceLineQualities);
    }

    private final Set<LiveInfo> mLiveInfos = new LinkedHashSet<>();
    private final List<Object> mHandlers = new ArrayList<>();
    private final MediaViewProxy mMediaViewProxy = new MediaViewProxy();
    private boolean mStarted;
    private PlayOption mPlayOption;
    private boolean mVideoEnable = true;
    private boolean mAudioEnable = true;
    private int mLine;
    private int mSource;
    private VideoGearInfo mQuality;
    private View mVideoView;

    public LivePlayer(Set<LiveInfo> liveInfos) {
        mLiveInfos.addAll(liveInfos);
    }

    public void addPlayerEventHandler(PlayerEventHandler handler) {
        addHandler(handler);
    }

    public void addQosEventHandler(QosEventHandler handler) {
        addHandler(handler);
    }

    public void addViewerEventHandler(ViewerEventHandler handler) {
        addHandler(handler);
    }

    public void addStreamLineEventHandler(StreamLineEventHandler handler) {
        addHandler(handler);
    }

    private void addHandler(Object handler) {
        if (handler != null) {
            mHandlers.add(handler);
        }
    }

    public int addLiveInfoSet(Set<LiveInfo> liveInfos) {
        mLiveInfos.addAll(liveInfos);
        return 0;
    }

    public void updateLiveInfoSet(Set<LiveInfo> liveInfos) {
        mLiveInfos.removeAll(liveInfos);
        mLiveInfos.addAll(liveInfos);
        if (mStarted) {
            notifyStreamInfo();
        }
    }

    public void removeLiveInfoSet(Set<LiveInfo> liveInfos) {
        mLiveInfos.removeAll(liveInfos);
    }

    public Set<LiveInfo> getAllLiveInfo() {
        return mLiveInfos;
    }

    public boolean isContain(LiveInfo liveInfo) {
        return mLiveInfos.contains(liveInfo);
    }

    /** The live info on the source it plays, else its first. */
    public LiveInfo getCurLiveInfo() {
        for (LiveInfo liveInfo : mLiveInfos) {
            if (liveInfo.source == mSource) {
                return liveInfo;
            }
        }
        return mLiveInfos.isEmpty() ? null : mLiveInfos.iterator().next();
    }

    public void startPlay(PlayOption option) {
        startPlay(option, false);
    }

    public void startPlay(PlayOption option, boolean renderVideo) {
        mPlayOption = option;
        mStarted = true;
        notifyStreamInfo();
    }

    public void stopPlay() {
        mStarted = false;
    }

    public void release() {
        stopPlay();
        destoryMediaView();
        mHandlers.clear();
    }

    public boolean isStartState() {
        return mStarted;
    }

    public PlayOption getPlayOption() {
        return mPlayOption;
    }

    public void setVideoEnabled(boolean enable) {
        mVideoEnable = enable;
    }

    public boolean isVideoEnable() {
        return mVideoEnable;
    }

    public void setAudioEnable(boolean enable) {
        mAudioEnable = enable;
    }

    public boolean isAudioEnable() {
        return mAudioEnable;
    }

    public void setVideoLine(int line) {
        mLine = line;
    }

    public int getCurLineNum() {
        return mLine;
    }

    public void setVideoSource(int source) {
        mSource = source;
    }

    public int getVideoSource() {
        return mSource;
    }

    public void setVideoQuality(VideoGearInfo quality) {
        mQuality = quality;
    }

    public VideoGearInfo getCurVideoQuality() {
        return mQuality;
    }

    public int switchQuality(VideoGearInfo quality, int line, int source) {
        mQuality = quality;
        mLine = line;
        mSource = source;
        if (mStarted) {
            notifyStreamInfo();
        }
        return 0;
    }

    /** Video source -> line -> gears, from the video streams of its live infos. */
    public Map<Integer, Map<Integer, List<VideoGearInfo>>> getAllLines() {
        Map<Integer, Map<Integer, List<VideoGearInfo>>> lines = new HashMap<>();
        for (LiveInfo liveInfo : mLiveInfos) {
            for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                if (streamInfo.video == null) {
                    continue;
                }
                for (int line : streamInfo.video.lines) {
                    lines.computeIfAbsent(liveInfo.source, k -> new HashMap<>())
                            .computeIfAbsent(line, k -> new ArrayList<>()).add(streamInfo.video.gear);
                }
            }
        }
        return lines;
    }

    private void notifyStreamInfo() {
        LiveInfo cur = getCurLiveInfo();
        if (cur == null) {
            return;
        }
        for (Object handler : new ArrayList<>(mHandlers)) {
            if (handler instanceof StreamLineEventHandler) {
                ((StreamLineEventHandler) handler).onLiveStreamLineInfo(this, cur, cur.source, mLine, getAllLines());
            }
            if (handler instanceof QosEventHandler && mQuality != null) {
                ((QosEventHandler) handler).onVideoCodeRateChange(cur.uid, mQuality.codeRate, mQuality);
            }
        }
    }

    public void createMediaView(Context context) {
        if (mVideoView == null) {
            // Only a plain android View is created here, and it draws no video; the real player's
            // media view is where the live picture is rendered.
            mVideoView = new View(context);
        }
    }

    public View getVideoView() {
        return mVideoView;
    }

    public void destoryMediaView() {
        mVideoView = null;
    }

    public MediaViewProxy getMediaViewProxy() {
        return mMediaViewProxy;
    }

    /** A frame of the size of the video it plays. */
    public Bitmap getVideoScreenShot() {
        LiveInfo cur = getCurLiveInfo();
        if (mVideoView == null || cur == null) {
            return null;
        }
        for (StreamInfo streamInfo : cur.streamInfoList) {
            if (streamInfo.video != null) {
                // This bitmap is new and blank (transparent ARGB_8888 pixels), sized from the
                // first video stream of the current live info, so it holds no picture; a real
                // player's screenshot captures the frame being shown.
                return Bitmap.createBitmap(streamInfo.video.width, streamInfo.video.height, Bitmap.Config.ARGB_8888);
            }
        }
        return null;
    }

    public class MediaViewProxy {
        private boolean mZOrderMediaOverlay;
        private boolean mZOrderOnTop;
        private ScaleMode mScale;

        public void setZOrderMediaOverlay(boolean isMediaOverlay) {
            mZOrderMediaOverlay = isMediaOverlay;
        }

        public boolean isZOrderMediaOverlay() {
            return mZOrderMediaOverlay;
        }

        public void setZOrderOnTop(boolean onTop) {
            mZOrderOnTop = onTop;
        }

        public boolean isZOrderOnTop() {
            return mZOrderOnTop;
        }

        public void setScale(ScaleMode scale) {
            mScale = scale;
        }

        public ScaleMode getScale() {
            return mScale;
        }

        public void setVideoContainVisibility(int visibility) {
            if (mVideoView != null) {
                mVideoView.setVisibility(visibility);
            }
        }
    }
}
