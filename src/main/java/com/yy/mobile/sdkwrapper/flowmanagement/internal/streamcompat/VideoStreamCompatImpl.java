/*
 * Answers queries about the current video streams by reading the shared LiveInfoListHolder, and
 * reports stream-count changes on the default RxBus. The class is a lazily created singleton. init
 * must be called to register it as a low-priority listener with LiveInfoChangeEventHandler. After
 * that, add, remove and update callbacks each post a VideoStreamListSizeChangeEvent. Each query
 * logs its result through MLog.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.streamcompat;

import android.support.annotation.Nullable;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.streamcompat.IVideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.model.LiveInfo;
import com.yyproto.utils.FP;

import java.util.List;

public class VideoStreamCompatImpl implements IVideoStreamCompat, LiveInfoChangeListener {

    private static final String TAG = "VideoStreamCompatImpl";

    /**
     * Holder-class idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization ensures it is created once.
     */
    private static class Holder {
        private static final VideoStreamCompatImpl INSTANCE = new VideoStreamCompatImpl();
    }

    public static VideoStreamCompatImpl getInstance() {
        return Holder.INSTANCE;
    }

    private VideoStreamCompatImpl() {

    }

    public void init() {
        // Subscribes this instance to live-info changes; the size events posted from the callbacks
        // below rely on this registration.
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    @Override
    public int getVideoStreamListSize() {
        int size = LiveInfoListHolder.getInstance().getVideoStreamListSize();
        MLog.info(TAG, "getVideoStreamListSize: " + size);
        return size;
    }

    @Override
    public long getFirstVideoStreamUid() {
        // Mic number 0 is the first stream; getSecondVideoStreamUid uses 1 and getUidByMicPos
        // passes any position through unchanged.
        long uid = LiveInfoListHolder.getInstance().getUidByMicNo(0);
        MLog.info(TAG, "getFirstVideoStreamUid: %d", uid);
        return uid;
    }

    @Override
    public long getSecondVideoStreamUid() {
        long uid = LiveInfoListHolder.getInstance().getUidByMicNo(1);
        MLog.info(TAG, "getSecondVideoStreamUid: %d", uid);
        return uid;
    }

    @Override
    public long getUidByMicPos(int micPos) {
        long uid = LiveInfoListHolder.getInstance().getUidByMicNo(micPos);
        MLog.info(TAG, "getUidByMicPos called with: uid: %d: micPos = [" + micPos + "]", uid);
        return uid;
    }

    @Override
    public boolean hasVideoStream(long uid) {
        List<LiveInfo> liveInfoList = LiveInfoListHolder.getInstance().getLiveInfoList();
        // The flag true is passed through to LiveInfoUtils unchanged; the uid counts as having a
        // video stream when this filtered list is non-empty.
        List<LiveInfo> resultLiveInfo = LiveInfoUtils.getLiveInfosByUid(liveInfoList, uid, true);

        boolean hasVideoStream = !FP.empty(resultLiveInfo);
        MLog.info(TAG, "hasVideoStream called with: uid = [" + uid + "], hasVideoStream: %b", hasVideoStream);
        return hasVideoStream;
    }

    @Nullable
    @Override
    public VideoPlayInfo getFistMicVideoPlayInfo() {
        List<LiveInfo> liveInfos = LiveInfoListHolder.getInstance().getLiveInfoList();
        // Filters to mic 0, converts the matches to play infos and returns the first, which may be
        // null as the annotation allows.
        List<LiveInfo> resultList = LiveInfoUtils.getLiveInfosByMicNo(liveInfos, 0, true);
        List<VideoPlayInfo> playInfos = LiveInfoUtils.getVideoPlayInfos(resultList);
        VideoPlayInfo playInfo = FP.first(playInfos);
        MLog.info(TAG, "getFistMicVideoPlayInfo called, detail info, see source code, playInfo: %s", playInfo);
        return playInfo;
    }

    @Override
    public int getVideoAppId() {
        // Unlike the first-mic lookup, this takes the first play info across all live infos
        // without filtering by mic, and falls back to -1 when there is none.
        List<VideoPlayInfo> videoPlayInfos = LiveInfoUtils.getVideoPlayInfos(LiveInfoListHolder.getInstance().getLiveInfoList());
        VideoPlayInfo playInfo = FP.first(videoPlayInfos);
        int videoAppId = playInfo == null ? -1 : playInfo.appId;
        MLog.info(TAG, "getVideoAppId called, appId: %d, playInfo: %s", videoAppId, playInfo);
        return videoAppId;
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {
        // The changed list is ignored; the size is recounted from the holder, so the event
        // reflects the full current state.
        notifyVideoStreamListSizeChange();
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
        notifyVideoStreamListSizeChange();
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, boolean isTemporary) {
        // Posts even when an update leaves the count unchanged, and treats temporary updates the
        // same way.
        notifyVideoStreamListSizeChange();
    }

    @Override
    public int priority() {
        return LiveInfoChangeListener.LOW_PRIORITY;
    }

    private void notifyVideoStreamListSizeChange() {
        // Reads the size through the public getter, which logs it, and then posts a new event
        // carrying that count to RxBus subscribers.
        int streamSize = getVideoStreamListSize();
        MLog.info(TAG, "notifyVideoStreamListSizeChange, streamSize: " + streamSize);
        RxBus.getDefault().post(new VideoStreamListSizeChangeEvent(streamSize));
    }


}
