/*
 * Turns live-info list changes into per-stream arrive, stop and update notifications. Each add,
 * remove or non-temporary update ignores the listener arguments. It rebuilds VideoPlayInfo entries
 * from the full list in LiveInfoListHolder and diffs them against the mCurrentPlayInfos snapshot.
 * Removed entries raise stop events and added entries raise arrive events, both sent to
 * AudienceVideoSizeChangeEventHandlerImpl and FlowRxBus, and then the snapshot is replaced. The
 * singleton registers itself as a listener in its constructor, on the first getInstance call.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.streamcompat;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamStopCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.rxbus.FlowRxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;
import com.yy.mobile.util.diff.Differences;
import com.yy.mobile.util.diff.Triple;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.model.LiveInfo;
import com.yyproto.utils.FP;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoStreamChangedCompatImpl implements LiveInfoChangeListener {

    private static final String TAG = "VideoStreamChangedCompatImpl";
    /**
     * Snapshot of the play infos seen at the last non-temporary check. Each diff is computed
     * against it.
     */
    private List<VideoPlayInfo> mCurrentPlayInfos = new ArrayList<>();

    public static VideoStreamChangedCompatImpl getInstance() {
        return VideoStreamChangedCompatImpl.Holder.INSTANCE;
    }

    private VideoStreamChangedCompatImpl() {
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    public void init() {
        MLog.info(TAG, "init called");
    }

    /**
     * After clearing, the next check reports every current stream as arrived and none as stopped.
     */
    public void reset() {
        MLog.info(TAG, "clear called");
        mCurrentPlayInfos.clear();
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {
        checkChange(false);
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
        checkChange(false);
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, boolean isTemporary) {
        checkChange(isTemporary);
    }

    @Override
    public int priority() {
        return LiveInfoChangeListener.LOW_PRIORITY;
    }

    /**
     * synchronized, so two callbacks cannot interleave their diff and snapshot replacement on the
     * shared mCurrentPlayInfos.
     */
    private synchronized void checkChange(boolean isTemporary) {
        // A temporary update leaves the snapshot untouched, so the next stable change is diffed
        // against the last stable state.
        if (isTemporary) {
            MLog.warn(TAG, "checkChange: -> this is temporary stream state, ignore");
            return;
        }
        List<VideoPlayInfo> newPlayInfos = LiveInfoUtils.getVideoPlayInfos(LiveInfoListHolder.getInstance().getLiveInfoList());
        // The code treats result.a as removed entries and result.c as added ones. result.b is not
        // used.
        Triple<List<VideoPlayInfo>, List<VideoPlayInfo>, List<VideoPlayInfo>> result = Differences.eval(mCurrentPlayInfos, newPlayInfos);
        // Filtering happens before hasAdded is computed, so a pass whose only additions have zero
        // width or height counts as having none. result.c is edited in place and must support
        // iterator removal.
        removeInValidAddedPlayInfos(result.c);
        boolean hasAdded = !FP.empty(result.c);
        boolean hasRemoved = !FP.empty(result.a);
        // Stop events are sent before arrive events for the same pass.
        if (hasRemoved) {
            notifyVideoStreamStop(result.a);
        }
        if (hasAdded) {
            notifyVideoStreamArrive(result.c);
        }
        // The snapshot receives the unfiltered new list, including any zero-size entries dropped
        // from the arrivals.
        updateCurrentPlayInfo(newPlayInfos, hasAdded, hasRemoved);
    }

    private void removeInValidAddedPlayInfos(List<VideoPlayInfo> addedPlayInfos) {
        Iterator<VideoPlayInfo> it = addedPlayInfos.iterator();
        while (it.hasNext()) {
            VideoPlayInfo playInfo = it.next();
            if (playInfo.width == 0 || playInfo.height == 0) {
                MLog.warn(TAG, "removeInValidAddedPlayInfos: %s", playInfo);
                it.remove();
            }
        }
    }

    private void updateCurrentPlayInfo(List<VideoPlayInfo> newPlayInfos, boolean hasAdded, boolean hasRemoved) {

        MLog.info(TAG, "updateCurrentPlayInfo called with: hasAdded: " + hasAdded + ", " +
                "oldPlayInfos: " + mCurrentPlayInfos + ", newPlayInfos = [" + newPlayInfos + "]");
        mCurrentPlayInfos.clear();
        if (!FP.empty(newPlayInfos)) {
            mCurrentPlayInfos.addAll(newPlayInfos);
            // Update notifications go out only when nothing arrived in this pass. For example, old
            // {A, B} and new {A} stop B and then update A with shouldUpdateUI false. Old {A} and
            // new {A} update A with true. Old {A} and new {A, B} send only B's arrival. An empty
            // new list sends nothing.
            if (!hasAdded) {
                notifyVideoStreamUpdate(newPlayInfos, shouldUpdateUI(hasRemoved));
            }
        }
    }

    /**
     * The UI flag is the inverse of hasRemove, so it is true only when no stream stopped in this
     * pass.
     */
    private boolean shouldUpdateUI(boolean hasRemove) {
        return !hasRemove;
    }

    private void notifyVideoStreamUpdate(List<VideoPlayInfo> playInfos, boolean shouldUpdateUI) {
        MLog.info(TAG, "notifyVideoStreamUpdate called with: shouldUpdateUI：" + shouldUpdateUI +
                ", playInfos = [" + playInfos + "]");
        for (VideoPlayInfo info : playInfos) {
            AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoStreamUpdate(info, shouldUpdateUI);
        }
    }

    private void notifyVideoStreamArrive(List<VideoPlayInfo> playInfos) {
        MLog.info(TAG, "notifyVideoStreamArrive called with: playInfos = [" + playInfos + "]");
        for (VideoPlayInfo info : playInfos) {
            // Each arrival goes to the video-size handler first and then to the bus.
            VideoStreamArriveCompatEvent event = new VideoStreamArriveCompatEvent(info.uid,
                    info.micPos, info.width, info.height, info.codeRate, info.frameRate, info.isMixLayout,
                    info.clientType);
            AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoStreamArrive(event);
            FlowRxBus.getInstance().post(event);
        }
    }

    private void notifyVideoStreamStop(List<VideoPlayInfo> playInfos) {
        MLog.info(TAG, "notifyVideoStreamStop called with: playInfos = [" + playInfos + "]");
        for (VideoPlayInfo info : playInfos) {
            // Stop events carry only the uid.
            VideoStreamStopCompatEvent event = new VideoStreamStopCompatEvent(info.uid);
            AudienceVideoSizeChangeEventHandlerImpl.getInstance().onVideoStreamStop(event);
            FlowRxBus.getInstance().post(event);
        }
    }

    /**
     * Holder-class idiom. Creating INSTANCE also runs the constructor's listener registration.
     */
    private static class Holder {
        private static final VideoStreamChangedCompatImpl INSTANCE = new VideoStreamChangedCompatImpl();
    }
}
