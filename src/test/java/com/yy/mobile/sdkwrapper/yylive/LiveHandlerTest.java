/*
 * Tests that each proto event a LiveHandler receives as an Android Message reaches the added RxBus
 * instances as the matching event-args object. Each test builds a proto event, sends it through
 * the main looper with send(), and reads the result with single(), which expects exactly one new
 * event on mBus. setUp adds mBus and subscribes both buses into their lists. Because mOtherBus is
 * only listened to, a test decides whether it is added. tearDown removes both buses, empties the
 * subscriptions and resets the RxJava hooks so the next test starts with nothing attached.
 */
package com.yy.mobile.sdkwrapper.yylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.yylive.event.*;
import com.yyproto.outlet.SessEvent;
import com.yyproto.outlet.SessMicEvent;
import com.yyproto.outlet.SvcEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveHandlerTest {
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final RxBus mBus = new RxBus();
    private final RxBus mOtherBus = new RxBus();
    private final List<Object> mEvents = new ArrayList<>();
    private final List<Object> mOtherEvents = new ArrayList<>();
    private LiveHandler mHandler;

    @Before
    public void setUp() {
        // The handler comes from the provider, not from a constructor, so tearDown must detach
        // every bus it was given.
        mHandler = LiveHandlerProvider.getInstance().getLiveHandler();
        mHandler.addBus(mBus);
        mDisposables.add(mBus.register(Object.class).subscribe(mEvents::add));
        mDisposables.add(mOtherBus.register(Object.class).subscribe(mOtherEvents::add));
    }

    @After
    public void tearDown() {
        // mOtherBus is removed even in tests that never added it, so removing a bus that was never
        // added must be harmless.
        mHandler.remove(mBus);
        mHandler.remove(mOtherBus);
        mDisposables.clear();
        // Undoes the computation-scheduler hook set in onlineCountIsThrottledToTheLastInTwoSeconds
        // so later tests see the normal scheduler.
        RxJavaPlugins.reset();
    }

    /** Delivers the event as the proto SDK does: a Message to the handler, run on the main looper. */
    private void send(int what, Object event) {
        Message.obtain(mHandler, what, event).sendToTarget();
        // Robolectric queues the message on the main looper, and idle() runs it before send
        // returns, so results can be checked straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends SessEvent.ETSessBase> T session(T event) {
        // The three values come back as topSid 11, aSid 22 and ctx "ctx" in
        // sessionEventsReachEveryAddedBusAsTheirEventArgs.
        event.setSession(11L, 22L, "ctx");
        return event;
    }

    /** The one event posted since the last call, as the given type. */
    private <T> T single(Class<T> type) {
        // The list is the failure message, so an unexpected extra or missing event shows what
        // actually arrived.
        assertEquals(mEvents.toString(), 1, mEvents.size());
        assertSame(type, mEvents.get(0).getClass());
        // Removing the event leaves the list empty, so the next single() call sees only events
        // posted after this one.
        return type.cast(mEvents.remove(0));
    }

    /**
     * Fills the fields every mic event carries, sends the event as message 20002 and unwraps
     * MicStatusChangeEventArgsWrapper. It then checks that the event args have exactly the given
     * class, so the subtype is proved, not just compatibility.
     */
    private MicStatusChangeEventArgs mic(SessMicEvent.ETSessMic event, Class<? extends MicStatusChangeEventArgs> type) {
        event.channel_id = 33L;
        event.mMicEvtType = 4;
        event.micList = Arrays.asList(1L, 2L);
        send(20002, session(event));
        MicStatusChangeEventArgs args = single(MicStatusChangeEventArgsWrapper.class).eventArgs;
        assertSame(type, args.getClass());
        assertEquals(33L, args.channelId);
        assertEquals(4, args.micEvtType);
        assertEquals(Arrays.asList(1L, 2L), args.micList);
        return args;
    }

    @Test
    public void sessionEventsReachEveryAddedBusAsTheirEventArgs() {
        mHandler.addBus(mOtherBus);
        SessEvent.ETSessJoinRes join = session(new SessEvent.ETSessJoinRes());
        join.mSuccess = true;
        join.mErrId = 0;
        join.mRootSid = 11L;
        join.mSubSid = 44L;
        // The event's own mRootSid (11) matches the session's first value, so this message alone
        // cannot show which of the two fields topSid comes from. subSid 44 comes from mSubSid.
        send(20001, join);
        JoinResEventArgs joinArgs = single(JoinResEventArgs.class);
        assertEquals(11L, joinArgs.topSid);
        assertEquals(22L, joinArgs.aSid);
        assertEquals("ctx", joinArgs.ctx);
        assertTrue(joinArgs.success);
        assertEquals(44L, joinArgs.subSid);

        SessEvent.ETSessOnText text = session(new SessEvent.ETSessOnText());
        text.sid = 44L;
        text.uid = 55L;
        text.nickname = "nick";
        text.text = "hello";
        send(20003, text);
        ReceiveChannelMsgEventArgs textArgs = single(ReceiveChannelMsgEventArgs.class);
        assertEquals(55L, textArgs.uid);
        assertEquals("nick", textArgs.nickname);
        assertEquals("hello", textArgs.text);

        SessEvent.ETSessUInfo info = session(new SessEvent.ETSessUInfo());
        SessEvent.SessUInfoKeyVal user = new SessEvent.SessUInfoKeyVal();
        user.intVal.put(1, 55);
        user.strVal.put(2, "nick".getBytes());
        info.uinfos = new SessEvent.SessUInfoKeyVal[]{user};
        send(20012, info);
        QueryUserStructEventArgs infoArgs = single(QueryUserStructEventArgs.class);
        assertEquals(55, infoArgs.users.get(0).intVal.get(1));
        assertEquals("nick", new String(infoArgs.users.get(0).strVal.get(2)));

        SvcEvent.ETSvcBulliteUpdateBrocast bulletin = new SvcEvent.ETSvcBulliteUpdateBrocast();
        bulletin.strContext = "1700000000".getBytes();
        // The bulletin is a SvcEvent and not a session event, so it is sent without session(). Its
        // byte content arrives as the text timestamp "1700000000".
        send(7, bulletin);
        assertEquals("1700000000", single(BulletinChangeNotifyEventArgs.class).timestamp);

        // mOtherBus was added at the start, so it got all four events. Index 2 is the user-info
        // event, and assertSame shows both buses got the same object.
        assertEquals(4, mOtherEvents.size());
        assertSame(infoArgs, mOtherEvents.get(2));
    }

    @Test
    public void micEventsBecomeTheEventArgsOfTheirSubtype() {
        SessMicEvent.ETSessMicAdd add = new SessMicEvent.ETSessMicAdd();
        add.uid = 55L;
        assertEquals(55L, ((MicStatusAddEventArgs) mic(add, MicStatusAddEventArgs.class)).uid);

        SessMicEvent.ETSessMicKick kick = new SessMicEvent.ETSessMicKick();
        kick.admin_uid = 66L;
        kick.uid = 55L;
        MicStatusKickEventArgs kickArgs = (MicStatusKickEventArgs) mic(kick, MicStatusKickEventArgs.class);
        assertEquals(66L, kickArgs.adminUid);
        assertEquals(55L, kickArgs.uid);

        SessMicEvent.ETSessMicLeave leave = new SessMicEvent.ETSessMicLeave();
        leave.uids = Collections.singletonList(55L);
        assertEquals(leave.uids, ((MicStatusBatchLeaveEventArgs) mic(leave, MicStatusBatchLeaveEventArgs.class)).uids);

        SessMicEvent.ETSessMicOperaFailed failed = new SessMicEvent.ETSessMicOperaFailed();
        failed.res = 3;
        failed.cmd = 9;
        MicStatusOperFailedEventArgs failedArgs = (MicStatusOperFailedEventArgs) mic(failed, MicStatusOperFailedEventArgs.class);
        assertEquals(3, failedArgs.res);
        assertEquals(9, failedArgs.cmd);

        // ETSessMicChange and the base ETSessMic set no fields of their own, so only the shared
        // fields and the exact class are checked.
        mic(new SessMicEvent.ETSessMicChange(), MicStatusListChangeEventArgs.class);
        mic(new SessMicEvent.ETSessMic(), MicStatusChangeEventArgs.class);
    }

    @Test
    public void onlineCountIsThrottledToTheLastInTwoSeconds() {
        TestScheduler scheduler = new TestScheduler();
        // Puts every computation-scheduler request on the TestScheduler, so throttling follows
        // virtual time.
        RxJavaPlugins.setComputationSchedulerHandler(ignored -> scheduler);
        // A fresh handler is built after the hook is set so that its throttle gets the
        // TestScheduler. The fresh handler replaces the provider's handler for this test.
        mHandler = new LiveHandler(Looper.getMainLooper());
        mHandler.addBus(mBus);
        for (int count = 1; count <= 3; count++) {
            SessEvent.ETSessOnlineCount online = session(new SessEvent.ETSessOnlineCount());
            online.mTotalCnt = count * 100;
            send(20006, online);
        }
        // Virtual time has not moved, so none of the three counts has been posted yet.
        assertTrue(mEvents.isEmpty());
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS);
        // Of the counts 100, 200 and 300 sent within one window, only the last, 300, comes out
        // after two seconds.
        assertEquals(300, single(OnlineStatChangeEventArgs.class).totalCount);
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS);
        // No new count arrived, so the next window posts nothing.
        assertTrue(mEvents.isEmpty());
    }

    @Test
    public void nullEventIsLoggedAndDropped() {
        // A null event is sent for two message numbers. Neither posts anything, and the first is
        // logged under the tag LiveHandler as "onJoin et=null".
        send(20001, null);
        send(20002, null);
        assertTrue(mEvents.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("LiveHandler").stream().anyMatch(log -> log.msg.equals("onJoin et=null")));
    }

    @Test
    public void removedBusIsNoLongerTold() {
        mHandler.addBus(mOtherBus);
        // Adding and then removing the bus must leave it without the later event, while mBus still
        // gets it.
        mHandler.remove(mOtherBus);
        send(20014, session(new SessEvent.ETSessTuoRen()));
        single(PullPeopleEventArgs.class);
        assertTrue(mOtherEvents.isEmpty());
    }

    @Test
    public void kickReasonBytesBecomeText() {
        SessEvent.ETSessKickoff kickoff = session(new SessEvent.ETSessKickoff());
        kickoff.uid = 55L;
        kickoff.reason = "too many ads".getBytes();
        send(20016, kickoff);
        KickOffnotifyEventArgs kickoffArgs = single(KickOffnotifyEventArgs.class);
        assertEquals(55L, kickoffArgs.uid);
        assertEquals("too many ads", kickoffArgs.reason);

        SessEvent.EKickToSubChannel subKick = session(new SessEvent.EKickToSubChannel());
        subKick.mReason = "moved".getBytes();
        send(20050, subKick);
        assertEquals("moved", single(KickOffSubChannelNotifyEventArgs.class).reason);

        send(20018, session(new SessEvent.ETSessMultiKickNtf()));
        // A multi-kick event with no reason set gives an empty reason, not null.
        assertEquals("", single(MultiKickOffNotifyEventArgs.class).reason);
    }
}
