/*
 * Keeps the shared live info list current and tells listeners about each change. Each add, remove
 * or update first changes the list held by the single LiveInfoListHolder. It then passes the
 * changed infos to LiveInfoNotifyCenter, so listeners see the list already changed. Sets from
 * callers become lists, and null entries are dropped and reported. An update can be marked
 * temporary when it looks like a short-lived state of a mixed voice stream.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.ILiveInfoEntrance;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.CollectionUtils;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.model.BuzInfo;
import com.yy.yylivekit.model.LiveInfo;
import com.yy.yylivekit.model.MixVideoLayout;
import com.yy.yylivekit.model.StreamInfo;
import com.yyproto.utils.FP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * live info 的增删改入口，数据交给 LiveInfoListHolder 管理，变化通过 LiveInfoNotifyCenter 通知上层
 * case: 语音直播临时状态，需要单独处理
 */
public class LiveInfoEntranceImpl implements ILiveInfoEntrance {

    private static final String TAG = "LiveInfoEntranceImpl";

    /**
     * Set once in the private constructor to the holder singleton, so this class and every other
     * user of the holder share one list.
     */
    private LiveInfoListHolder mListHolder;
    // 支持混流语音直播的lianmaiType
    private final List<Integer> mLianMai2List = Arrays.asList(11,17, 87, 89, 90, 92, 2087, 2011, 3087, 4087,3017);


    @Override
    public void removeLiveInfoByUid(long uid) {
        // The lookup is done before removal so the removed infos can still be passed on in the
        // notice.
        List<LiveInfo> removedList = mListHolder.getLiveInfosByUid(uid);
        if (removedList != null) {
            mListHolder.removeLiveInfoSet(removedList);
        }
        notifyRemove(removedList);
    }

    @Override
    public void addLiveInfoSet(Set<LiveInfo> addedSet) {
        mListHolder.addLiveInfoSet(addedSet);
        MLog.info(TAG, "after addLiveInfoSet called with: " + "total live info list: " + mListHolder.getLiveInfoList() + ", " + "addedSet = [" + addedSet + "]");
        List<LiveInfo> addedList = liveInfoSetToList(addedSet);
        notifyAdd(addedList);
    }

    @Override
    public void removeLiveInfoSet(Set<LiveInfo> removedSet) {
        List<LiveInfo> removedList = liveInfoSetToList(removedSet);
        // The mic number must be fixed before the holder removes anything, because the fix looks
        // up the saved info by uid and would find nothing afterwards.
        tryToFixMicNo(removedSet);
        mListHolder.removeLiveInfoSet(removedList);
        MLog.info(TAG, "after removeLiveInfoSet called with: " + "total live info list: " + mListHolder.getLiveInfoList() + ", " + "removedSet = [" + removedSet + "]");
        notifyRemove(removedList);
    }

    /**
     * For each non-mix info whose micNo is -1, copies the micNo of the first saved info with the
     * same uid into it. For example, an incoming info with micNo -1 whose saved info has micNo 2
     * is sent on with micNo 2. The caller's objects are changed in place.
     */
    private void tryToFixMicNo(Set<LiveInfo> removedSet) {
        for (LiveInfo newLiveInfo : removedSet) {
            if (newLiveInfo.isMix || newLiveInfo.micNo != -1) {
                continue;
            }
            List<LiveInfo> oldList = mListHolder.getLiveInfosByUid(newLiveInfo.uid);
            if (FP.empty(oldList)) {
                continue;
            }
            LiveInfo old = oldList.get(0);
            if (old != null && old.micNo != newLiveInfo.micNo) {
                // 用已保存的麦序修正
                MLog.error(TAG, "removeLiveInfoSet called, diff mic no, fix it, oldLiveInfo: " + old + ", newLiveInfo: " + newLiveInfo);
                newLiveInfo.micNo = old.micNo;
            }
        }
    }

    @Override
    public void removeAllLiveInfoSet() {
        MLog.info(TAG, "removeAllLiveInfoSet called");
        // Copied first because getLiveInfoList returns the holder's own list, which the clear
        // below would empty before the notice is sent.
        List<LiveInfo> removedList = new ArrayList<>(mListHolder.getLiveInfoList());
        mListHolder.clearLiveInfoList();
        notifyRemove(removedList);
    }

    public void updateLiveInfoSet(Set<LiveInfo> fromSet, Set<LiveInfo> toSet) {
        List<LiveInfo> fromList = liveInfoSetToList(fromSet);
        List<LiveInfo> updatedList = liveInfoSetToList(toSet);
        // This is the holder's own list, not a copy, so what CollectionUtils.update does to it
        // changes the stored state.
        List<LiveInfo> totalList = mListHolder.getLiveInfoList();
        int expectUpdateCount = FP.size(updatedList);
        MLog.info(TAG, "before updateLiveInfoSet called, before update, origin live info list: %s, target update list: %s", totalList, updatedList);
        int actualUpdateCount = CollectionUtils.update(totalList, updatedList);
        // A mismatch means some target infos were not matched in the stored list; it is reported,
        // and the notice is still sent.
        if (actualUpdateCount != expectUpdateCount) {
            ExceptionUtil.throwOrWriteLog(TAG, "[Bug]updateLiveInfoSet error, expect update count: %d, actual count: %d", expectUpdateCount, actualUpdateCount);
        }
        boolean isTemporary = shouldIgnoreInvalidUpdate(updatedList);
        MLog.info(TAG, "after updateLiveInfoSet called: total live info list = [" + totalList + "]");
        notifyUpdate(fromList, updatedList, isTemporary);
    }


    /**
     * 判断本次 update 是否为语音混流的临时状态，是则标记为临时更新
     */
    private boolean shouldIgnoreInvalidUpdate(List<LiveInfo> updatedList) {

        // Only the first updated info is checked. It needs isMix set and a non-empty stream list
        // to count as temporary.
        LiveInfo liveInfo = FP.first(updatedList);
        if (liveInfo != null && liveInfo.isMix && !(FP.empty(liveInfo.streamInfoList))) {
            for (StreamInfo streamInfo : liveInfo.streamInfoList) {
                if (streamInfo == null) {
                    continue;
                }
                // The buz info belongs to the live info, not to the stream, so only the layout
                // check changes from one stream to the next.
                BuzInfo buzInfo = liveInfo.getBuzInfo();
                MixVideoLayout mixLayout = streamInfo.getMixVideoLayout();
                // 混流布局只有一个画面，且是语音连麦类型，认为是临时状态
                if (mixLayout != null
                        && FP.size(mixLayout.params) == 1
                        && buzInfo != null
                        && mLianMai2List.contains(buzInfo.lianmaiType)) {

                    MLog.warn(TAG, "ignore tmp state updateLiveInfo, lianmaiType: %d, liveInfoList:%s ",
                                    buzInfo.lianmaiType, updatedList);
                    // For example, a mix layout with one param and lianmaiType 87 returns true on
                    // the first non-null stream that matches.
                    return true;
                }
            }
        }
        return false;
    }

    private void notifyRemove(List<LiveInfo> liveInfos) {
        LiveInfoNotifyCenter.getInstance().notifyRemove(liveInfos);
    }

    private void notifyAdd(List<LiveInfo> liveInfos) {
        LiveInfoNotifyCenter.getInstance().notifyAdd(liveInfos);
    }

    private void notifyUpdate(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, boolean isTemporary) {
        LiveInfoNotifyCenter.getInstance().notifyUpdate(fromLiveInfos, toLiveInfos, isTemporary);
    }

    /**
     * Copies the set into a new list, so an empty set gives an empty list.
     */
    private List<LiveInfo> liveInfoSetToList(Set<LiveInfo> set) {
        List<LiveInfo> liveInfos = new ArrayList<>();
        if (FP.size(set) > 0) {
            for (LiveInfo liveInfo : set) {
                if (liveInfo != null) {
                    liveInfos.add(liveInfo);
                } else {
                    ExceptionUtil.throwOrWriteLog(TAG, "liveInfoSetToList failed, live info is null");
                }
            }
        }
        return liveInfos;
    }


    /**
     * Runs once, when getInstance first loads Holder, since the JVM initializes a nested class on
     * first use.
     */
    private LiveInfoEntranceImpl() {
        mListHolder = LiveInfoListHolder.getInstance();
    }

    public static LiveInfoEntranceImpl getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final LiveInfoEntranceImpl INSTANCE = new LiveInfoEntranceImpl();
    }
}
