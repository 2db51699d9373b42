/*
 * Decides whether the current source has any video stream and broadcasts the result as RxBus
 * events. Each live-info change, and each call to onNoLiveInfoSetNotify, runs checkNoLive, which
 * reads the stream count from VideoStreamCompat. A positive count cancels any pending no-stream
 * timer and posts HasVideoStreamEvent once, until a no-stream notice or reset re-arms it. A zero
 * count schedules a timer that posts NoVideoStreamEvent on the Android main thread. init must run
 * once so the live-info callbacks reach this object.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.model.LiveInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 视频流管理器
 */
public class NoLiveManager implements LiveInfoChangeListener {

    private static final String TAG = "NoLiveManager";
    /**
     * 延迟发送无流消息时间
     */
    private static final long NO_LIVE_DELAY_NOTIFY_IN_MILLIS = 0;

    //是否当前没有直播流，初始值默认为false
    private boolean mIsCurrentNoLive;
    //是否已经通知过源上有了直播流，源切换后，重置为false
    private boolean mHasNotifyFistHasVideo = false;

    /**
     * Subscription of the pending no-stream timer; startNoLiveNotifyTask replaces it, and
     * cancelNoLiveNotifyTask disposes it so a queued NoVideoStreamEvent is dropped.
     */
    private Disposable mNoLiveDelayDisposable;


    /**
     * Registers with LiveInfoChangeEventHandler at low priority, so checkNoLive runs only after
     * the higher-priority listeners have handled the same change.
     */
    public void init() {
        MLog.info(TAG, "init called");
        updateIsCurrentNoLive(false);

        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    /**
     * 航道信息设置后的通知
     */
    public void onNoLiveInfoSetNotify() {
        MLog.info(TAG, "onNoLiveInfoSetNotify called");
        checkNoLive();
    }

    /**
     * 当前是否是没有直播
     */
    public boolean isCurrentNoLive() {
        return mIsCurrentNoLive;
    }

    /**
     * The timer is cancelled before the flags are cleared so a queued no-stream callback cannot
     * set mIsCurrentNoLive back to true after reset. Clearing the first-video flag lets the next
     * stream post HasVideoStreamEvent again.
     */
    public void reset() {
        MLog.info(TAG, "reset called");
        cancelNoLiveNotifyTask();
        updateIsCurrentNoLive(false);
        mHasNotifyFistHasVideo = false;
    }

    private void notifyNoVideoStream() {
        MLog.info(TAG, "======notifyNoVideoStream called======");
        updateIsCurrentNoLive(true);
        updateHasNotifyFistHasVideo(false); //没有直播流，重置为false，以便再次有直播流时发送第一条有直播流的通知
        RxBus.getDefault().post(new NoVideoStreamEvent());
    }

    private void notifyHasVideoStream() {
        MLog.info(TAG, "notifyHasVideoStream called");
        cancelNoLiveNotifyTask();
        updateIsCurrentNoLive(false);
        RxBus.getDefault().post(new HasVideoStreamEvent());
    }

    private void updateIsCurrentNoLive(boolean isCurrentNoLive) {
        MLog.info(TAG, "updateIsCurrentNoLive called with: isCurrentNoLive = [" + isCurrentNoLive + "]");
        mIsCurrentNoLive = isCurrentNoLive;
    }

    private void updateHasNotifyFistHasVideo(boolean hasNotifyFistHasVideo) {
        MLog.info(TAG, "updateHasNotifyFistHasVideo called with: from: %b, to: %b", mHasNotifyFistHasVideo, hasNotifyFistHasVideo);
        mHasNotifyFistHasVideo = hasNotifyFistHasVideo;
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {
        checkNoLive();
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
        checkNoLive();
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, boolean isTemporary) {
        checkNoLive();
    }

    @Override
    public int priority() {
        return LiveInfoChangeListener.LOW_PRIORITY;
    }

    /**
     * Example: streams go from 0 to 2, so the timer is cancelled and HasVideoStreamEvent is posted
     * once. A further update with 3 streams posts nothing. Dropping to 0 arms the timer, whose
     * callback clears the flag for the next stream.
     */
    private void checkNoLive() {
        int streamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        MLog.info(TAG, "checkNoLive called，" +
                " streamCount: " + streamCount + ", isCurrentNoLive: " + mIsCurrentNoLive + ", mHasNotifyFistHasVideo: " + mHasNotifyFistHasVideo);
        if (streamCount > 0) {
            cancelNoLiveNotifyTask();
            if (!mHasNotifyFistHasVideo) {
                notifyHasVideoStream();
                // The flag is set after the event is posted, so listeners that re-enter
                // checkNoLive during the post would see it still false.
                updateHasNotifyFistHasVideo(true);
            }
        } else {
            startNoLiveNotifyTask();
        }
    }

    /**
     * Even with a 0 ms delay the notice is asynchronous, because timer emits on its own scheduler
     * and observeOn moves it to the main thread. A check that finds streams before it runs can
     * still cancel it. Each zero-count check re-arms the timer, so NoVideoStreamEvent can be
     * posted again while no stream exists.
     */
    private void startNoLiveNotifyTask() {
        MLog.info(TAG, "startNoLiveNotifyTask called");
        cancelNoLiveNotifyTask();
        mNoLiveDelayDisposable = Observable.timer(NO_LIVE_DELAY_NOTIFY_IN_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        notifyNoVideoStream();
                    }
                }, RxUtils.errorConsumer(TAG + ":" + "startNoLiveNotifyTask"));
    }

    private void cancelNoLiveNotifyTask() {
        MLog.info(TAG, "cancelNoLiveNotifyTask called");
        RxUtils.dispose(mNoLiveDelayDisposable);
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation guarantees only one is created.
     */
    public static NoLiveManager getInstance() {
        return Holder.INSTANCE;
    }

    private NoLiveManager() {
    }

    private static class Holder {
        private static final NoLiveManager INSTANCE = new NoLiveManager();
    }
}
