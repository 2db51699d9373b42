/*
 * Runs a host app's channel join end to end under Robolectric. It sets the app context, starts the
 * library's managers, subscribes printers to the two buses, and then feeds in a join result and an
 * anchor's live info the way the SDKs would. Each feed is followed by idling the main looper, so
 * the queued work runs before any state is read. It ends by printing the stream, view, playback
 * and quality state, then releases the view and removes the live infos.
 */
package com.yy.mobile.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.rxbus.FlowRxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.AudienceVideoViewSource;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoEntranceImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MixVideoId;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.AudienceVideoQualityManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioManagerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.streamcompat.VideoStreamChangedCompatImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.streamcompat.VideoStreamCompatImpl;
import com.yy.mobile.sdkwrapper.yylive.LiveHandler;
import com.yy.mobile.sdkwrapper.yylive.LiveHandlerProvider;
import com.yy.mobile.sdkwrapper.yylive.event.JoinResEventArgs;
import com.yy.yylivekit.model.LiveInfo;
import com.yy.yylivekit.model.StreamInfo;
import com.yy.yylivekit.model.VideoGearInfo;
import com.yyproto.outlet.SessEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A host app joining a channel: it starts the library, feeds it what the SDKs deliver and prints what it did. */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    @Test
    public void joinChannelAndWatch() {
        // Robolectric's application is the context for every later step, the container view
        // included; it is put on BasicConfig before any manager is started.
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);

        // the host's start-up
        LivePlayerFactory.getInstance().init();
        AudioManagerImpl.getInstance().init();
        VideoStreamCompatImpl.getInstance().init();
        VideoStreamChangedCompatImpl.getInstance().init();
        NoLiveManager.getInstance().init();
        // Only fetched, not initialised; its selected quality is printed at the end.
        AudienceVideoQualityManagerImpl.getInstance();
        LiveHandler liveHandler = LiveHandlerProvider.getInstance().getLiveHandler();
        // The default RxBus is added to the live handler, and the JoinResEventArgs and
        // HasVideoStreamEvent subscribers below listen on that same bus.
        liveHandler.addBus(RxBus.getDefault());

        // Subscribers are attached before any SDK result is fed in, so events sent during the
        // feeds below can reach them.
        RxBus.getDefault().register(JoinResEventArgs.class).subscribe(e ->
                System.out.println("RxBus: joined channel " + e.topSid + "/" + e.aSid + ", success " + e.success));
        RxBus.getDefault().register(HasVideoStreamEvent.class).subscribe(e ->
                System.out.println("RxBus: the channel has video"));
        FlowRxBus.getInstance().register(VideoStreamArriveCompatEvent.class).subscribe(e ->
                System.out.println("FlowRxBus: video of uid " + e.uid + " arrived, " + e.width + "x" + e.height));

        // the proto SDK answers the join
        SessEvent.ETSessJoinRes join = new SessEvent.ETSessJoinRes();
        join.setSession(1001, 2002, "app_join");
        join.mSuccess = true;
        // Queued, not handled inline: sendToTarget posts the join result to the live handler's
        // looper.
        Message.obtain(liveHandler, 20001, join).sendToTarget();
        // The state is set to JOINING by hand, and FlowChannelStatusObservable tells each of its
        // observers at once.
        FlowChannelStatusObservable.getInstance().setState(FlowChannelState.JOINING);
        // Runs the tasks queued on the main looper before the video view is built.
        shadowOf(Looper.getMainLooper()).idle();

        // the video view of the channel, in the host's container
        FrameLayout container = new FrameLayout(app);
        AudienceVideoViewSource videoView = new AudienceVideoViewSource(container);
        videoView.init();
        // The view is started with a new MixVideoId before any stream is known; the anchor's live
        // info arrives afterwards.
        videoView.start(new MixVideoId());

        // the live SDK reports the anchor's stream
        StreamInfo.Video video = new StreamInfo.Video();
        video.width = 1280;
        video.height = 720;
        // Gear level 3, name HD, code rate 1200, in the order toGearInfo uses; turned into an
        // AudienceVideoQuality, it equals DEFAULT_HD because that type compares by level alone.
        video.gear = new VideoGearInfo(3, "HD", 1200);
        LiveInfo anchor = new LiveInfo(42, 0, 0, false, new StreamInfo(video));
        // A one-element set, the form addLiveInfoSet takes.
        LiveInfoEntranceImpl.getInstance().addLiveInfoSet(Collections.singleton(anchor));
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("video streams: " + VideoStreamCompat.getInstance().getVideoStreamListSize()
                + ", first mic uid: " + VideoStreamCompat.getInstance().getFirstVideoStreamUid());
        System.out.println("views in the container: " + container.getChildCount()
                + ", playing: " + LivePlayerFactory.getInstance().getLivePlayer(anchor).isStartState()
                + ", quality: " + AudienceVideoQualityManagerImpl.getInstance().getSelectedVideoQuality());

        // Release and removeAllLiveInfoSet undo the two feeds in reverse order; the child count
        // printed afterwards shows what release left in the container.
        videoView.release();
        LiveInfoEntranceImpl.getInstance().removeAllLiveInfoSet();
        System.out.println("after leaving, views in the container: " + container.getChildCount());
    }
}
