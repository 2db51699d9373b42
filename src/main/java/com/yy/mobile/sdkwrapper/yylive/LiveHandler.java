/*
 * Turns native session, mic, report and service callbacks into typed event-args objects and posts
 * each one to every RxBus registered through addBus. Each @MessageHandler method takes the raw
 * event for its message id, returns early on null, and logs selected fields. It then copies the
 * payload into an event-args object, sometimes through the convert helpers, and hands it to
 * rxBusPost. The handlers share two pieces of state: the bus list, which add and remove calls may
 * change while posts are running, and a lazily created emitter that throttles online-count updates
 * to one every two seconds. Mic-list events are sorted by runtime subtype and always posted inside
 * a MicStatusChangeEventArgsWrapper.
 */
package com.yy.mobile.sdkwrapper.yylive;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.yy.mobile.RxBus;
import com.yy.mobile.YYHandler;
import com.yy.mobile.bizmodel.live.ChannelChatMsgResProps;
import com.yy.mobile.bizmodel.live.ChannelStructInfo;
import com.yy.mobile.bizmodel.live.ChannelUserStruct;
import com.yy.mobile.bizmodel.live.SubChannelRole;
import com.yy.mobile.sdkwrapper.yylive.event.AdminChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.BulletinChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.ChangeSubChannelEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.ChangeUserRoleEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.ChangeUsersInSpeakWhiteListEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.CommonAuthUnicastEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.FetchSubChInfoEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.ForbitTextEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.ForbitUserEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.JoinResEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.JoinTimeoutEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.KickOffSubChannelNotifyEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.KickOffnotifyEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusAdd2QueueAndChorusEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusAddEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusBatchAddEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusBatchLeaveEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusChangeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusChangeEventArgsWrapper;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusDoubleTimeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusForbiddenEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusInvitedEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusKickAllEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusKickEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusLimitedEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusListChangeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusMoveEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusMuteEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusOperFailedEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusPullPeopleEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusReplyInvitedEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusSyncEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusTimeoutEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusTopLeaveEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MicStatusTurnEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MultiKickOffNotifyEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.MultiKickOffResEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.OnlineStatChangeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.OnlineUserChangeNotifyEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.PrivateChatResEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.PrivateChatTextEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.PullPeopleEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.QueryUserForbiddenResEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.QueryUserStructEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.ReceiveChannelHistoryMsgEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.ReceiveChannelMsgEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.RequestOPResInChannelEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.SendMsgResEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.SessUpdateUserPermEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.SubChInfoChangeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.SubChannelAdminListEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.SubChannelForbiddenListResEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.SubChannelUserStructByPosEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.UpdateBulletinResEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.UserInfoChangeEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.UserPermissionsResEventArgs;
import com.yy.mobile.sdkwrapper.yylive.event.UserRoleChangeEventArgs;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yyproto.outlet.ReportEvent;
import com.yyproto.outlet.SessEvent;
import com.yyproto.outlet.SessMicEvent;
import com.yyproto.outlet.SvcEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Handler bound to a Looper that republishes SDK callbacks to registered RxBus instances;
 * subscribers must register with addBus to receive anything, and each event object is posted once
 * to every bus in registration order.
 */
public class LiveHandler extends YYHandler {
    private static final String TAG = "LiveHandler";
    /**
     * CopyOnWriteArrayList lets rxBusPost iterate a snapshot while addBus or remove run on other
     * threads, so a bus added or removed during a post does not affect that post.
     */
    private final List<RxBus> mBusList = new CopyOnWriteArrayList<>();
    /**
     * Width in milliseconds of the throttling window for online-count events; only the last count
     * seen in each 2000 ms window reaches the buses.
     */
    private static final long ON_LINE_VIEWER_CHANGE_INTERVAL = 2000;
    /**
     * Null until onLineStat runs for the first time; after that it feeds the throttled Flowable
     * that is built once and kept for the life of this handler.
     */
    private FlowableEmitter<SessEvent.ETSessOnlineCount> emitter;
    /**
     * Package-private, so instances are created inside this package; the Looper is handed to
     * YYHandler and fixes the thread on which the handler methods run.
     */
    LiveHandler(@NonNull Looper looper) {
        super(looper);
        mBusList.clear();
    }

    /**
     * The contains check keeps a bus from being listed twice, so a repeated addBus with the same
     * bus does not double every post to it.
     */
    public void addBus(@NonNull final RxBus bus) {
        if (!mBusList.contains(bus)) {
            mBusList.add(bus);
        }
    }

    /**
     * Removing a bus that was never added does nothing; once removed, the bus gets no further
     * posts apart from any snapshot iteration already in progress.
     */
    public void remove(@NonNull final RxBus bus) {
        if (mBusList.contains(bus)) {
            mBusList.remove(bus);
        }
    }

    /**
     * Join result; topSid, asid and ctx come from the event's getters, and mRootSid and mSubSid
     * are passed as well so subscribers can tell which sub-channel was entered.
     */
    @MessageHandler(message = 20001)
    public void onJoin(SessEvent.ETSessJoinRes et) {
        if (et == null) {
            MLog.info(TAG, "onJoin et=null");
            return;
        }
        MLog.info(TAG, "[ChannelLinkCoreImp Response] => [onJoin] topAsid: " + et.mAsid +
                        " topSid: " + et.mRootSid + " subSid: " + et.mSubSid +
                        " isSuc: " + et.mSuccess + " errId: " + et.mErrId);
        // The last constructor argument is always null from this handler.
        rxBusPost(new JoinResEventArgs(
                et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.mSuccess,
                et.mErrId,
                et.mRootSid,
                et.mSubSid, null));
    }

    /**
     * Report timeouts arrive here for every context, not just channel joins.
     */
    @MessageHandler(message = 30004)
    public void onJoinChannelTimeout(ReportEvent.ETReportTimeout et) {
        if (et == null) {
            MLog.info(TAG, "onJoinChannelTimeout et=null");
            return;
        }
        MLog.info(TAG, "[ChannelLinkCoreImp Response] => [onJoinChannelTimeout] onTimeout et.context = " + et.context);
        // Only a timeout tagged with the context "app_join" becomes a JoinTimeoutEventArgs; any
        // other context is logged and dropped.
        if (et.context.equals("app_join")) {
            rxBusPost(new JoinTimeoutEventArgs());
        }
    }

    /**
     * Sub-channel switch result; mRes is the outcome code and mSid is the sub-channel that was
     * targeted.
     */
    @MessageHandler(message = 20039)
    public void onChangeFolder(final SessEvent.ETChangeFolderRes et) {
        if (et == null) {
            MLog.info(TAG, "ETChangeFolderRes et=null");
            return;
        }
        MLog.info(TAG, "[ChannelLinkCoreImp Response] => [onChangeFolder] "
                + et.toString() + " topsid = " + et.getTopSid() + " subsid = " + et.mSid);
        rxBusPost(new ChangeSubChannelEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.mRes, et.mUid, et.mSid));
    }

    /**
     * Posts the uid that was moved, the admin who moved them and pid straight through, with no
     * conversion.
     */
    @MessageHandler(message = 20014)
    public void onTuoRen(final SessEvent.ETSessTuoRen et) {
        if (et == null) {
            MLog.info(TAG, "onTuoRen et=null");
            return;
        }
        rxBusPost(new PullPeopleEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.uid, et.admin, et.pid));
    }

    /**
     * 频道子信息拉取响应
     */
    @MessageHandler(message = 20015)
    public void onSubChInfo(final SessEvent.ETGetSubChInfoKeyVal et) {
        // Unlike the channel-info push below, a missing chInfos array is rejected here, because
        // convertChannelInfo needs a non-null array.
        if ((et == null) || (et.chInfos == null)) {
            MLog.info(TAG, "onSubChInfo et=null");
            return;
        }
        MLog.info(TAG, "onSubChInfo length = " + et.chInfos.length);
        // Each ChInfoKeyVal is reduced to a ChannelStructInfo built from its strVal map; the list
        // keeps the order of the array.
        rxBusPost(new FetchSubChInfoEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), convertChannelInfo(et.chInfos)));
    }

    /**
     * 频道信息推送
     */
    @MessageHandler(message = 20011)
    public void onChannelInfo(final SessEvent.ETGetChInfoKeyVal et) {
        // The key/value entries are converted the same way as in onSubChInfo but posted as a
        // change notification (SubChInfoChangeEventArgs) instead of a fetch result.
        if (et == null) {
            MLog.info(TAG, "onChannelInfo et=null");
            return;
        }
        MLog.info(TAG, "onChannelInfo  length = " + et.chInfos.length);
        rxBusPost(new SubChInfoChangeEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), convertChannelInfo(et.chInfos)));
    }

    /*
     * 收到频道消息
     */
    @MessageHandler(message = 20003)
    public void onChanText(final SessEvent.ETSessOnText et) {
        if (et == null) {
            MLog.info(TAG, "onChanText etSessOnText=null");
            return;
        }
        // Text, nickname and extInfo are passed through as they arrive, with no decoding, so
        // whatever types the SDK uses for them are what subscribers get.
        rxBusPost(new ReceiveChannelMsgEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.sid, et.uid, et.nickname, et.text, et.extInfo));
    }

    /**
     * 文本消息历史记录返回
     */
    @MessageHandler(message = 20067)
    public void onGetTextChatHistoryRes(final SessEvent.ETSessHistoryTextChatRes et) {
        if (et == null) {
            MLog.info(TAG, "onGetTextChatHistoryRes ETSessHistoryTextChatRes=null");
            return;
        }

        // The list is always created, so subscribers get an empty list rather than null when the
        // server returns no history.
        List<ReceiveChannelHistoryMsgEventArgs.MsgTextChat> msgTextChatList = new ArrayList<>();
        // Both a null and an empty historyTexts skip the copy loop; the event is still posted with
        // the empty list.
        if ((et.historyTexts != null) && (!et.historyTexts.isEmpty())) {
            ReceiveChannelHistoryMsgEventArgs.MsgTextChat newMsgText;
            // Copies field by field into the bus-side MsgTextChat type so subscribers do not
            // depend on SessEvent classes; iteration order is kept.
            for (SessEvent.MsgTextChat m : et.historyTexts) {
                newMsgText = new ReceiveChannelHistoryMsgEventArgs.MsgTextChat();
                newMsgText.uid = m.uid;
                newMsgText.sid = m.sid;
                newMsgText.nickname = m.nickname;
                newMsgText.text = m.text;
                newMsgText.extInfo = m.extInfo;
                msgTextChatList.add(newMsgText);
            }
        }
        // Posted even when the list is empty, so a caller waiting for history always gets an
        // answer.
        rxBusPost(new ReceiveChannelHistoryMsgEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), msgTextChatList));
    }

    @MessageHandler(message = 20030)
    public void onChatSendMessageFeedback(final SessEvent.ETTextChatSvcResultRes et) {
        if (et == null) {
            MLog.info(TAG, "onChatSendMessageFeedback et=null");
            return;
        }
        // Result of sending a channel message; props goes through convertMsgResProps, so a null
        // props still produces a non-null props object.
        rxBusPost(new SendMsgResEventArgs(et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.topSid,
                et.sid,
                et.uid,
                et.reason,
                convertMsgResProps(et.props)));
    }

    /**
     * 多频道踢人通知
     */
    @MessageHandler(message = 20018)
    public void onCurrentMultiKickNotify(SessEvent.ETSessMultiKickNtf kickNtf) {
        if (kickNtf == null) {
            MLog.info(TAG, "onCurrentMultiKickNotify kickNtf=null");
            return;
        }
        // Starting from an empty string means the posted reason is never null even when the server
        // sends no reason bytes.
        String reason = "";
        if (kickNtf.mReason != null) {
            // The reason bytes are decoded with the platform default charset, unlike the bulletin
            // handlers, which name UTF-8.
            reason = new String(kickNtf.mReason);
        }
        MLog.info(TAG, " onCurrentMultiKickNotify reason = " + reason);
        rxBusPost(new MultiKickOffNotifyEventArgs(kickNtf.getTopSid(), kickNtf.getASid(), kickNtf.getCtx(), kickNtf.mUid, kickNtf.mSid, kickNtf.mToCh, reason));
    }

    /**
     * 多频道踢人结果
     */
    @MessageHandler(message = 20017)
    public void onMultiKick(SessEvent.ETSessMultiKick kick) {
        if (kick == null) {
            MLog.info(TAG, "onCurrentMultiKick kick=null");
            return;
        }
        // Result of a multi-channel kick request that this client sent; mKickContext is passed
        // through so the caller can match it to its request.
        rxBusPost(new MultiKickOffResEventArgs(kick.getTopSid(), kick.getASid(), kick.getCtx(), kick.mSid, kick.mKickContext));
    }

    /**
     * 被踢出频道通知
     */
    @MessageHandler(message = 20016)
    public void onETSessKickoff(final SessEvent.ETSessKickoff et) {
        if (et == null) {
            MLog.info(TAG, "onETSessKickoff et=null");
            return;
        }
        // Same null-to-empty rule as the multi-kick notice: reason is "" whenever et.reason is
        // null.
        String reason = "";
        if (et.reason != null) {
            reason = new String(et.reason);
        }
        MLog.info(TAG, "onETSessKickoff uid " + et.uid + " topSid " + et.getTopSid() + " sid " + et.sid + " amdin " + et.admin + " toCh " + et.toCh + " reason " + reason + " et.kickType " + et.kickType + " et.secs " + et.secs);
        // kickType and secs are forwarded without interpretation; toCh is the channel the user is
        // sent to, as given by the server.
        rxBusPost(new KickOffnotifyEventArgs(
                et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.admin,
                et.uid,
                et.sid,
                et.toCh,
                et.kickType,
                et.secs,
                reason
        ));
    }

    // SubChannel kickoff notice
    @MessageHandler(message = 20050)
    public void onKickoffSubChannel(final SessEvent.EKickToSubChannel et) {
        if (et == null) {
            MLog.info(TAG, "onKickoffSubChannel et=null");
            return;
        }
        // Decoded like the other kick reasons, with the default charset and empty when absent.
        String reason = "";
        if (et.mReason != null) {
            reason = new String(et.mReason);
        }
        MLog.info(TAG, "onKickoffSubChannel mBeKicked " + et.mBeKicked + " topSid " + et.mTopSid + " subSid" + et.mFromSid + " mAdmin " + et.mAdmin + " toSubSid " + et.mToSubSid + " reason " + reason + " et.secs " + et.mSecs);
        rxBusPost(new KickOffSubChannelNotifyEventArgs(
                et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.mAdmin,
                et.mBeKicked,
                et.mFromSid,
                et.mToSubSid,
                et.mSecs,
                reason
        ));
    }

    /**
     * 在线人数统计
     */
    @MessageHandler(message = 20006)
    public void onLineStat(final SessEvent.ETSessOnlineCount et) {
        // A null event returns before the emitter is touched, so it neither creates the stream nor
        // counts toward a throttle window.
        if (et == null) {
            MLog.info(TAG, "onLineStat et=null");
            return;
        }
        // 在线人数统计，聚合时间2秒
        if(emitter == null) {
            // Flowable.create runs the subscribe callback synchronously during subscribe(), so
            // emitter is set before the code reaches emitter.onNext below. DROP discards items the
            // downstream has not requested, and throttleLast then keeps only the newest item in
            // each 2000 ms window. For example, counts arriving at 0.1 s, 0.5 s and 1.8 s yield a
            // single post of the 1.8 s count when the window closes at 2 s.
            Flowable.create(new FlowableOnSubscribe<SessEvent.ETSessOnlineCount>() {
                @Override
                public void subscribe(FlowableEmitter<SessEvent.ETSessOnlineCount> e) throws Exception {
                    // Keeps the emitter so later onLineStat calls can push counts into the same
                    // stream instead of building a new one.
                    emitter = e;
                }
            }, BackpressureStrategy.DROP)
                    .throttleLast(ON_LINE_VIEWER_CHANGE_INTERVAL, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<SessEvent.ETSessOnlineCount>() {
                        @Override
                        public void accept(SessEvent.ETSessOnlineCount et) throws Exception {
                            // Runs when a throttle window closes; throttleLast with only a time
                            // unit uses RxJava's computation scheduler, so this post happens off
                            // the handler's Looper thread.
                            rxBusPost(new OnlineStatChangeEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.mSuccess, et.mErrId, et.mTotalCnt, et.mSidAndOnLineCntArray));
                        }
                    }, RxUtils.errorConsumer(TAG));
        }

        // Every count goes into the stream; whether it reaches the buses depends only on whether
        // it is the last one in its window.
        emitter.onNext(et);
    }

    /**
     * 上报用户禁言或者禁语消息
     */
    @MessageHandler(message = 20040)
    public void onUserChatCtrl(final SessEvent.ETSessUserChatCtrl et) {
        if (et == null) {
            MLog.info(TAG, "onUserChatCtrl et=null");
            return;
        }
        MLog.info(TAG, "onUserChatCtrl mTopSid = " + et.mTopSid + " mSubSid = " + et.mSubSid + " mUid = "
                + et.mUid+" mDisableAllText = " + et.mDisableAllText+ " mDisableText = " + et.mDisableText
                + " mDisableVisitorText = " + et.mDisableVisitorText+" mDisableVoice = " + et.mDisableVoice);
        // Reports the user's current chat restrictions in the given top and sub channel: text and
        // voice bans, speak-list membership, and the channel-wide text and visitor-text switches.
        rxBusPost(new QueryUserForbiddenResEventArgs(
                et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.mUid,
                et.mTopSid ,
                et.mSubSid ,
                et.mDisableText,
                et.mDisableVoice ,
                et.mInSpeakableList ,
                et.mDisableAllText,
                et.mDisableVisitorText
        ) );
    }

    /**
     * 设置用户禁言消息结果
     */
    @MessageHandler(message = 20041)
    public void onDisableVoiceText(final SessEvent.ETSessDisableVoiceText et) {
        if (et == null) {
            MLog.info(TAG, "onDisableVoiceText et=null");
            return;
        }
        // The reason is decoded only for the posted event; the log line above it leaves it out.
        String reason = "";
        if (et.mReason != null) {
            reason = new String(et.mReason);
        }
        MLog.info(TAG, "onDisableVoiceText mTopSid = " + et.mTopSid + " mSubSid = " + et.mSubSid + " mUid = "
                + et.mUid + " mAdmin =" + et.mAdmin+ " mType = " + et.mType + " mDisable = " + et.mDisable);
        // mType selects which restriction the admin changed and mDisable whether it was set or
        // cleared; both are passed on as received.
        rxBusPost(new ForbitUserEventArgs(
                et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.mAdmin  ,
                et.mUid ,
                et.mTopSid ,
                et.mSubSid ,
                et.mType,
                et.mDisable ,
                reason
                ) );
    }

    /**
     * 设置频道禁言返回
     */
    @MessageHandler(message = 20042)
    public void onSetChannelText(final SessEvent.ETSessSetChannelText et) {
        if (et == null) {
            MLog.info(TAG, "onSetChannelText et=null");
            return;
        }
        MLog.info(TAG, "onSetChannelText mTopSid = " + et.mTopSid + " mSubSid = " + et.mSubSid + " mAdmin =" +
                et.mAdmin+ " mStatus = " + et.mStatus);
        // Channel-wide text switch result; mStatus is passed through unchanged.
        rxBusPost(new ForbitTextEventArgs(
                et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.mAdmin,
                et.mTopSid,
                et.mSubSid,
                et.mStatus
                ) );
    }

    /**
     * 设置频道内可说话的用户名单返回
     */
    @MessageHandler(message = 20043)
    public void onSetUserSpeakable(final SessEvent.ETSessSetUserSpeakable et) {
        if (et == null) {
            MLog.info(TAG, "onSetUserSpeakable et=null");
            return;
        }
        // mUids is the batch of users affected and mSet says whether they were added to or removed
        // from the list.
        rxBusPost(new ChangeUsersInSpeakWhiteListEventArgs(
                et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.mAdmin ,
                et.mUids ,
                et.mTopSid,
                et.mSubSid,
                et.mSet ) );
    }

    /**
     * 推送用户身份信息
     */
    @MessageHandler(message = 20045)
    public void onChannelRolers(final SessEvent.ETSessChannelRolers et) {
        if (et == null) {
            MLog.info(TAG, "onChannelRolers et=null");
            return;
        }
        MLog.info(TAG, "ETSessChannelRolers mTopSid =" + et.mTopSid+ " mUid = "
                + et.mUid + " mRolers.size = " +et.mRolers.size());
        // Role list for one user in one top channel; each SubChannelRoler becomes a SubChannelRole
        // through convertChannelRole, and a null list yields an empty one.
        rxBusPost(new UserRoleChangeEventArgs(
                et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.mUid,
                et.mTopSid,
                convertChannelRole(et.mRolers) ) );
    }

    /**
     * 推送用户身份信息
     */
    @MessageHandler(message = 20044)
    public void onUpdateChanelMember(final SessEvent.ETSessUpdateChanelMember et) {
        if (et == null) {
            MLog.info(TAG, "onUpdateChanelMember et=null");
            return;
        }
        MLog.info(TAG, "ETSessUpdateChanelMember mTopSid = " + et.mTopSid + " mSubSid = " + et.mSubSid + " mAdmin ="
                + et.mAdmin + " mUid = " + et.mUid + " mRoler = " + et.mRoler + " mOp = " + et.mOp);
        // Single role change made by mAdmin on mUid; mOp is the kind of change and is passed
        // through without being checked.
        rxBusPost(new ChangeUserRoleEventArgs(
                et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.mAdmin,
                et.mUid,
                et.mTopSid,
                et.mSubSid,
                et.mRoler,
                et.mOp)
        );
    }

    /**
     * 推送频道管理员列表
     */
    @MessageHandler(message = 20057)
    public void onPushChannelAdmin(final SessEvent.ETPushChannelAdmin et) {
        if (et == null) {
            MLog.info(TAG, "onPushChannelAdmin et=null");
            return;
        }
        // The guard keeps the update-size and Arrays.toString string from being built unless
        // verbose logging is on.
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose(TAG, "onPushChannelAdmin updates size = " + et.updates.length + " remove = " + Arrays.toString(et.removes));
        }
        // userRolers and removes are passed as received; only updates is converted, and a null
        // updates array becomes an empty list.
        rxBusPost(new AdminChangeNotifyEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.userRolers, et.removes, convertUserStruct(et.updates)));
    }

    /**
     * 查询子频道管理员返回
     */
    @MessageHandler(message = 20058)
    public void onSubChAdminList(final SessEvent.ETSubChAdminList et) {
        if (et == null) {
            MLog.info(TAG, "onSubChAdminList et=null");
            return;
        }
        // Logs 0 for a null admin list, and the list itself is posted as received, so subscribers
        // must allow for null.
        MLog.info(TAG, "onSubChAdminList topSid = " + et.topsid + " et.admin = " + (et.admin == null ? 0 : et.admin.size()));
        rxBusPost(new SubChannelAdminListEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.topsid, et.admin));
    }

    /**
     * 管理员是谁
     */
    @MessageHandler(message = 20048)
    public void onAdminList(final SessEvent.ETAdminList et) {
        if (et == null) {
            MLog.info(TAG, "onAdminList et=null");
            return;
        }
        // Only logs the size of the admin array; no event is posted for this message.
        MLog.info(TAG, "onSubChAdminList topSid = " + et.topsid + " et.admin = " + et.admin.length);

    }

    /**
     * 更新排麦列表通知
     */
    @MessageHandler(message = 20002)
    public void onUpdateMaixu(final SessMicEvent.ETSessMic et) {
        if (et == null) {
            MLog.info(TAG, "onUpdateMaixu et=null");
            return;
        }

        MLog.info(TAG, "[onUpdateMaixu]=>[micList] et.micEvtType() = " + et.micEvtType() + " et.channel_id = " + et.channel_id);
        // Base event that is posted when the runtime type matches none of the subtypes checked
        // below.
        MicStatusChangeEventArgs eventArgs = new MicStatusChangeEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList);

        // Branches are tried in order and the first instanceof match wins; each one adds the
        // subtype's own fields to the shared channel_id, event type and mic lists.
        if (et instanceof SessMicEvent.ETSessMicSync) {
            eventArgs = new MicStatusSyncEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList);
        } else if (et instanceof SessMicEvent.ETSessMicDisable) {
            SessMicEvent.ETSessMicDisable net = (SessMicEvent.ETSessMicDisable) et;
            eventArgs = new MicStatusForbiddenEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.admin_uid, net.is_disable);
        } else if (et instanceof SessMicEvent.ETSessMicDrag) {
            SessMicEvent.ETSessMicDrag net = (SessMicEvent.ETSessMicDrag) et;
            eventArgs = new MicStatusPullPeopleEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.admin_uid, net.uid);
        } else if (et instanceof SessMicEvent.ETSessMicLeave) {
            SessMicEvent.ETSessMicLeave net = (SessMicEvent.ETSessMicLeave) et;
            eventArgs = new MicStatusBatchLeaveEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.uids);
        } else if (et instanceof SessMicEvent.ETSessMicAdd) {
            SessMicEvent.ETSessMicAdd net = (SessMicEvent.ETSessMicAdd) et;
            eventArgs = new MicStatusAddEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.uid);
        } else if (et instanceof SessMicEvent.ETSessMicAddBatch) {
            SessMicEvent.ETSessMicAddBatch net = (SessMicEvent.ETSessMicAddBatch) et;
            eventArgs = new MicStatusBatchAddEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.uids);
        } else if (et instanceof SessMicEvent.ETSessMicKick) {
            SessMicEvent.ETSessMicKick net = (SessMicEvent.ETSessMicKick) et;
            eventArgs = new MicStatusKickEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.admin_uid, net.uid);
        } else if (et instanceof SessMicEvent.ETSessMicKickAll) {
            SessMicEvent.ETSessMicKickAll net = (SessMicEvent.ETSessMicKickAll) et;
            eventArgs = new MicStatusKickAllEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.admin_uid);
        } else if (et instanceof SessMicEvent.ETSessMicDoubleTime) {
            SessMicEvent.ETSessMicDoubleTime net = (SessMicEvent.ETSessMicDoubleTime) et;
            eventArgs = new MicStatusDoubleTimeEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.admin_uid, net.uid, net.time);
        } else if (et instanceof SessMicEvent.ETSessMicMute) {
            SessMicEvent.ETSessMicMute net = (SessMicEvent.ETSessMicMute) et;
            eventArgs = new MicStatusMuteEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.uid, net.is_mute, net.time);
        } else if (et instanceof SessMicEvent.ETSessMicMove) {
            SessMicEvent.ETSessMicMove net = (SessMicEvent.ETSessMicMove) et;
            eventArgs = new MicStatusMoveEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.uid, net.is_down);
        } else if (et instanceof SessMicEvent.ETSessMicTurn) {
            SessMicEvent.ETSessMicTurn net = (SessMicEvent.ETSessMicTurn) et;
            eventArgs = new MicStatusTurnEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.uid, net.time);
        } else if (et instanceof SessMicEvent.ETSessMicTimeout) {
            SessMicEvent.ETSessMicTimeout net = (SessMicEvent.ETSessMicTimeout) et;
            eventArgs = new MicStatusTimeoutEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.uid);
        } else if (et instanceof SessMicEvent.ETSessMicChange) {
            eventArgs = new MicStatusListChangeEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList);
        } else if (et instanceof SessMicEvent.ETSessMicMutiInvite) {
            SessMicEvent.ETSessMicMutiInvite net = (SessMicEvent.ETSessMicMutiInvite) et;
            eventArgs = new MicStatusInvitedEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.uid);
        } else if (et instanceof SessMicEvent.ETSessMicReplyMutiInvi) {
            SessMicEvent.ETSessMicReplyMutiInvi net = (SessMicEvent.ETSessMicReplyMutiInvi) et;
            eventArgs = new MicStatusReplyInvitedEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.uid, net.accept);
        } else if (et instanceof SessMicEvent.ETSessMicOverMutiMicLimit) {
            SessMicEvent.ETSessMicOverMutiMicLimit net = (SessMicEvent.ETSessMicOverMutiMicLimit) et;
            eventArgs = new MicStatusLimitedEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.first);
        } else if (et instanceof SessMicEvent.ETSessMicTopMutiMicLeave) {
            SessMicEvent.ETSessMicTopMutiMicLeave net = (SessMicEvent.ETSessMicTopMutiMicLeave) et;
            eventArgs = new MicStatusTopLeaveEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.first);
        } else if (et instanceof SessMicEvent.ETSessMicOperaFailed) {
            SessMicEvent.ETSessMicOperaFailed net = (SessMicEvent.ETSessMicOperaFailed) et;
            eventArgs = new MicStatusOperFailedEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.res, net.cmd);
        } else if (et instanceof SessMicEvent.ETSessMicAdd2ndQueueAndChorus) {
	        SessMicEvent.ETSessMicAdd2ndQueueAndChorus net = (SessMicEvent.ETSessMicAdd2ndQueueAndChorus) et;
            eventArgs = new MicStatusAdd2QueueAndChorusEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.channel_id, et.mMicEvtType, et.micList, et.mutiMicList, net.admin, net.uid, net.time);
        }

        // Every mic event, whatever its subtype, is posted inside the same wrapper type.
        MicStatusChangeEventArgsWrapper eventArgsWrapper = new MicStatusChangeEventArgsWrapper(eventArgs);
        rxBusPost(eventArgsWrapper);
    }

    @MessageHandler(message = 20012)
    public void onUInfo(final SessEvent.ETSessUInfo et) {
        // A null uinfos array is treated like a null event: it is logged and nothing is posted.
        if ((et == null) || (et.uinfos == null)) {
            MLog.info(TAG, "onUInfo et=null");
            return;
        }
        MLog.info(TAG, "onUInfo uinfos.size = " + et.uinfos.length);
        rxBusPost(new QueryUserStructEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), convertUserStruct(et.uinfos)));
    }

    @MessageHandler(message = 20013)
    public void onUInfoPage(final SessEvent.ETSessUInfoPage et) {
        if ((et == null) || (et.uinfos == null)) {
            MLog.info(TAG, "onUInfoPage et=null");
            return;
        }
        MLog.info(TAG, "onUInfoPage uinfos.size = " + et.uinfos.length);
        // Paged variant: subSid and pos identify the page being answered, next to the converted
        // users.
        rxBusPost(new SubChannelUserStructByPosEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.subSid, et.pos, convertUserStruct(et.uinfos)));
    }

    @MessageHandler(message = 20054)
    public void onPushOnlineUser(final SessEvent.ETPushOnlineUser et) {
        // A null event here is dropped without logging; removes is posted as received and updates
        // is converted, with null becoming an empty list.
        if (et != null) {
            rxBusPost(new OnlineUserChangeNotifyEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.removes, convertUserStruct(et.updates)));
        }
    }

    @MessageHandler(message = 20032)
    public void onUserInfoChanged(final SessEvent.ETSessPInfoChanged et) {
        if (et == null) {
            MLog.info(TAG, "onUserInfoChanged et=null");
            return;
        }
        // nick and sign are decoded with the default charset; a missing value becomes "" so the
        // event never holds null strings.
        String nick = "";
        if (et.nick != null) {
            nick = new String(et.nick);
        }
        String sign = "";
        if (et.sign != null) {
            sign = new String(et.sign);
        }
        rxBusPost(new UserInfoChangeEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.uid, et.gender, nick, sign));
    }

    /**
     * 私聊信息回调
     */
    @MessageHandler(message = 20046)
    public void onOneChat(final SessEvent.ETOneChatText et) {
        if (et == null) {
            MLog.error(TAG, "onOneChat et=null");
            return;
        }
        MLog.info(TAG, "onOneChat et = " + et + " mContext = " + et.getCtx());
        // Logged at info with the whole event object and its ctx before the text is posted.
        rxBusPost(new PrivateChatTextEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.from, et.nick, et.text));
    }

    /**
     * 私聊发送消息结果回调
     */
    @MessageHandler(message = 20047)
    public void onOneChatAuth(final SessEvent.ETOneChatAuth et) {
        if (et == null) {
            MLog.error(TAG, "onOneChatAuth et=null");
            return;
        }
        // props is posted raw here, unlike channel message results, which go through
        // convertMsgResProps.
        rxBusPost(new PrivateChatResEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.to, et.reason, et.props));
    }

    /**
     * 查询子频道的文字或者语音禁用名单回调
     */
    @MessageHandler(message = 20059)
    public void onSubChDisableInfo(final SessEvent.ETGetSubChannelDisableInfoRes et) {
        if (et == null) {
            MLog.info("LiveHandler", "onSubChDisableInfo et is null");
            return;
        }
        // Both ban lists are posted exactly as received for the one sub-channel mSubSid.
        rxBusPost(new SubChannelForbiddenListResEventArgs(
                et.getTopSid(),
                et.getASid(),
                et.getCtx(),
                et.mSubSid,
                et.mDisableTextUsers,
                et.mDisableVoiceUsers
        ));
    }

    @MessageHandler(message = 20052)
    public void onRequestOperRes(final SessEvent.ERequestOperRes et) {
        if (et == null) {
            MLog.info(TAG, "onRequestOperRes et is null");
            return;
        }
        // The operation type is logged both signed and as an unsigned 32-bit value; an mOperType
        // of -2 appears as 4294967294. The posted event keeps the signed int.
        MLog.info(TAG, "onRequestOperRes et.mResCode=" + et.mResCode + ", toUnsignedLong(et.mOperType)=" + toUnsignedLong(et.mOperType) +
                ", et.mOperType=" + et.mOperType + ", et.mSubOperType=" + et.mSubOperType);
        rxBusPost(new RequestOPResInChannelEventArgs(et.getTopSid(), et.getASid(), et.getCtx(), et.mTopSid, et.mSubSid, et.mUid, et.mOperType, et.mSubOperType, et.mResCode, et.mProps));
    }

    @MessageHandler(message = 20062)
    public void onCommonAuthUnicast(final SessEvent.ETSessCommonAuthUnicast et) {
        MLog.info(TAG, "onCommonAuthUnicast");
        // The entry log comes before the null check, so every delivery is logged even when et is
        // null.
        if (et == null) {
            MLog.info(TAG, "onUpdateUserPerm et is null");
            return;
        }
        // The posted event carries no fields; subscribers only learn that a unicast arrived.
        rxBusPost(new CommonAuthUnicastEventArgs());
    }

    /**
     * 公屏公告查询返回
     */
    @MessageHandler(message = 6)
    public void onETSvcBulliteServiceRes(final SvcEvent.ETSvcBulliteServiceRes et) {
        try {
            // strContext is decoded as UTF-8 and passed on as the timestamp; a null event or null
            // bytes throws inside the try and is only logged.
            String timestamp = new String(et.strContext, "UTF-8");
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "onETSvcBulliteServiceRes timestamp " + timestamp);
            }
            rxBusPost(new UpdateBulletinResEventArgs(timestamp));
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }

    }

    /**
     * 公屏公告变更广播
     */
    @MessageHandler(message = 7)
    public void onETSvcBulliteUpdateBrocast(final SvcEvent.ETSvcBulliteUpdateBrocast et) {
        try {
            // Same decoding and failure handling as the bulletin query result, but posted as a
            // change broadcast.
            String timestamp = new String(et.strContext, "UTF-8");
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "ETSvcBulliteUpdateBrocast timestamp " + timestamp);
            }
            rxBusPost(new BulletinChangeNotifyEventArgs(timestamp));
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    @MessageHandler(message = 20060)
    public void onGetUserPermRes(final SessEvent.ETSessGetUserPermRes et) {
        MLog.info(TAG, "onGetUserPermRes...");
        if (et == null) {
            MLog.info(TAG, "onGetUserPermRes  et is null");
            return;
        }
        // Unlike most handlers, this event does not get topSid, asid or ctx; the raw event is
        // attached instead, so subscribers can read any other fields.
        rxBusPost(new UserPermissionsResEventArgs(et.mUid, et.mPermission, et));
    }

    @MessageHandler(message = 20061)
    public void onUpdateUserPerm(final SessEvent.ETSessUpdateUserPerm et) {
        MLog.info(TAG, "onUpdateUserPerm...");
        if (et == null) {
            MLog.info(TAG, "onUpdateUserPerm  et is null");
            return;
        }
        // Built like the permission query result: uid, permission and the raw event, with no
        // channel identifiers.
        rxBusPost(new SessUpdateUserPermEventArgs(et.mUid, et.mPermission, et));
    }

    /**
     * Maps each SessUInfoKeyVal to a ChannelUserStruct using its int and string maps, keeping
     * array order; null input gives an empty list, never null.
     */
    private List<ChannelUserStruct> convertUserStruct(final SessEvent.SessUInfoKeyVal[] updates) {
        List<ChannelUserStruct> userStructs = new ArrayList<>();
        if (updates != null) {
            for (final SessEvent.SessUInfoKeyVal update : updates) {
                userStructs.add(new ChannelUserStruct(update.intVal, update.strVal));
            }
        }
        return userStructs;
    }

    /**
     * Public and static, so other classes can reuse it without a handler; a null input list yields
     * an empty list, and the order of the roles is kept.
     */
    public static List<SubChannelRole> convertChannelRole(final List<SessEvent.SubChannelRoler> mRoles) {
        List<SubChannelRole> subChannelRoleList = new ArrayList<>();
        if ( mRoles != null ) {
            for ( final SessEvent.SubChannelRoler role : mRoles ) {
                subChannelRoleList.add(new SubChannelRole(role.mSubSid, role.mRoler));
            }
        }
        return subChannelRoleList;
    }

    /**
     * A null props still yields a ChannelChatMsgResProps, backed by an empty SparseArray, so
     * subscribers can read props without a null check.
     */
    private ChannelChatMsgResProps convertMsgResProps(final SessEvent.TextChatSvcResultResProps props) {
        if (props != null) {
            return new ChannelChatMsgResProps(props.strVal);
        } else {
            return new ChannelChatMsgResProps(new SparseArray<>());
        }
    }

    /**
     * Precondition: chInfos must not be null, because the for-each loop would throw
     * NullPointerException; onSubChInfo checks this before calling.
     */
    private List<ChannelStructInfo> convertChannelInfo(@NonNull final SessEvent.ChInfoKeyVal[] chInfos) {
        List<ChannelStructInfo> channelStructList = new ArrayList<>();
        for (SessEvent.ChInfoKeyVal chInfo : chInfos) {
            channelStructList.add(new ChannelStructInfo(chInfo.strVal));
        }
        return channelStructList;
    }

    /**
     * Each event is posted to each bus in list order on the calling thread, which for throttled
     * online counts is the RxJava scheduler thread.
     */
    private void rxBusPost(Object event) {
        for (RxBus bus : mBusList) {
            bus.post(event);
        }
    }

    /**
     * Reads a Java int as an unsigned 32-bit value; positive inputs are returned as they are.
     */
    static long toUnsignedLong(int x) {
        if (x > 0) {
            return x;
        } else {
            // Zero and negative values are widened and masked to the low 32 bits: 0 stays 0, and
            // -1 becomes 4294967295.
            return ((long) x) & 0xffffffffL;
        }
    }

}
