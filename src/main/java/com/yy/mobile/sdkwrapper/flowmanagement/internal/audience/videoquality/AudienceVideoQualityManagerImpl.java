/*
 * Keeps the audience-side video quality, video source and stream line for a channel, and switches
 * every live player when a new quality or line is picked. The singleton listens to channel state,
 * resetting to a device-based default quality on JOINING. It also listens to live-info changes,
 * recomputing the qualities offered by live infos with video and notifying listeners when that set
 * changes. Stream-line callbacks store a source → local line → qualities map, rebuild the
 * global-line index from the main player, and publish a flattened global line → qualities map to
 * listeners and to the broken-line detector. Callers see only global line numbers; mGlobalLine
 * maps them back to (source, local line) for the players.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import android.support.annotation.Nullable;
import android.util.Pair;
import android.util.SparseArray;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AndienceVideoQualityEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceQualityOpStateEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.QualityOpState;
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceQualityOpStateListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.CollectionUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.MapKeyValueExchanger;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerListHolder;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.exception.ExceptionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.ILivePlayer;
import com.yy.yylivekit.audience.LivePlayer;
import com.yy.yylivekit.model.LiveInfo;
import com.yy.yylivekit.model.VideoGearInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AudienceVideoQualityManagerImpl implements IAudienceVideoQualityManager, Observer,
        CurLineBrokenDetector.LineBrokenCallback {

    private static final String TAG = "AudienceVideoQualityManagerImpl";

    /**
     * Assigned only through updateSelectedQuality, which ignores null, so the DEFAULT_HD start
     * value is replaced only by non-null qualities from joins, switches, code-rate notices and
     * line syncs.
     */
    @Nullable
    private AudienceVideoQuality mSelectedQuality = AudienceVideoQuality.DEFAULT_HD;
    // 若用户没有手动选择则为空，若手动选择，则为手动选择
    @Nullable
    private AudienceVideoQuality mUserSelectQuality = null;

    /**
     * Set back to 0 on JOINING, taken from the main player's live info on line sync, and set after
     * a successful three-argument switch; combined with the local line in getCurrentVideoLine.
     */
    private int mCurSource = 0;  // 进房默认视频源
    /**
     * Last list sent to quality listeners; syncVideoQualitiesData compares a fresh list against it
     * and notifies only on a difference.
     */
    private List<AudienceVideoQuality> mAvaliableVideoQualities = null;
    /**
     * Replaced wholesale by syncLiveStreamLineInfo and cleared by release; the switch and line
     * queries treat an empty or null map as no line data.
     */
    private Map<Integer, Map<Integer, List<AudienceVideoQuality>>> mSourceLineQualities = null;  // 全量视频源-线路-清晰度
    /**
     * Last state sent to op-state listeners; INIT from the constructor, and passed as the previous
     * state in the next notification.
     */
    private QualityOpState mCurQualityOpState = null;

    /**
     * Rebuilt wholesale by syncGlobalLine from the main player only; switchVideoQuality(quality,
     * globalLineNum) resolves its global line through this table.
     */
    private SparseArray<Pair<Integer, Integer>> mGlobalLine = new SparseArray<>(); // 全局线路id -> (视频源，局部线路id)

    /**
     * Receives the published global line map and the current global line, and calls back
     * onCurrentLineBroken with a global line number.
     */
    private CurLineBrokenDetector mCurrentLineBrokenDetector = new CurLineBrokenDetector(this);

    /**
     * Holds the current local line and an ignore flag that gates syncCurStreamLine; assigned in
     * the constructor before any callback can use it.
     */
    private StreamLineManagerInternal mStreamLineManager;


    /**
     * Runs on JOINING; the user choice is set first so the selected quality can copy it, then
     * source and line go back to their defaults.
     */
    private void initEnterChannelDefQuality() {
        updateUserSelectQuality(getInitDefaultVideoQuality());
        updateSelectedQuality(mUserSelectQuality);
        mCurSource = 0;
        mStreamLineManager.initDefaultStreamLine();
        MLog.info(TAG, "initEnterChannelDefQuality called, mSelectedQuality: " + mSelectedQuality +
                ", mUserSelectedQuality: " + mUserSelectQuality);
    }

    /**
     * Precedence is a user choice that live infos still offer, then the selected quality, then the
     * lowest-code-rate quality on offer. Example: the user chose HD and [STANDARD, HD] are
     * offered, so HD is returned. With no user choice, a selected HD and [STANDARD, SMOOTH]
     * offered, findAvailableResolution picks the cheaper of the two. If nothing is offered,
     * findAvailableResolution returns null and updateSelectedQuality ignores it, so the earlier
     * selection is returned.
     */
    @Nullable
    public AudienceVideoQuality getVideoQualityToPlay() {
        // 优先播放用户手动选择的清晰度
        List<AudienceVideoQuality> availableResolutions = getAvailableVideoQualities();
        if (mUserSelectQuality != null && availableResolutions.contains(mUserSelectQuality)) {
            MLog.info(TAG, "getVideoQualityToPlay called, return user selected quality: %s", mUserSelectQuality);
            updateSelectedQuality(mUserSelectQuality);
            // Run again even with the same value so that a mock quality is swapped for the
            // matching instance from the available list.
            updateUserSelectQuality(mUserSelectQuality);
            return mUserSelectQuality;
        }

        if(mSelectedQuality != null && !availableResolutions.contains(mSelectedQuality)) {
            MLog.info(TAG, "getVideoQualityToPlay called, def quality: %s is not available qualities: %s",
                    mSelectedQuality, availableResolutions);
            updateSelectedQuality(findAvailableResolution(mSelectedQuality));
        }
        if(mSelectedQuality==null)
        {
            ExceptionUtil.throwOrWriteLog(TAG, "[Bug]getVideoQualityToPlay, quality " + mSelectedQuality + " not found");
        }
        return mSelectedQuality;
    }

    public int getVideoSourceToPlay() {
        MLog.info(TAG, "getVideoSourceToPlay called: %d", mCurSource);
        return mCurSource;
    }

    public int getStreamLineToPlay() {
        return mStreamLineManager.getStreamLineToPlay();
    }

    /**
     * Returns the target if it is on offer, otherwise the offered quality with the lowest code
     * rate. The strict less-than keeps the first of equal rates in list order. Example: rates 800,
     * 500 and 1200 give the 500 entry; an empty list or a null target gives null.
     */
    @Nullable
    private AudienceVideoQuality findAvailableResolution(@Nullable AudienceVideoQuality targetResolution) {
        if (targetResolution == null) {
            MLog.error(TAG, "findAvailableResolution: target resolution is null, return null");
            return null;
        }
        AudienceVideoQuality playQuality = null;

        List<AudienceVideoQuality> availableResolutions = getAvailableVideoQualities();
        if (availableResolutions.contains(targetResolution)) {
            playQuality = targetResolution;
        } else {
            int minCodeRate = Integer.MAX_VALUE;
            for (AudienceVideoQuality vq : availableResolutions) {
                if (vq.getCodeRate() < minCodeRate) {
                    minCodeRate = vq.getCodeRate();
                    playQuality = vq;
                }
            }
        }

        MLog.info(TAG, "findAvailableResolution, target: %s, selected: %s, available: %s",
                targetResolution, playQuality, availableResolutions);

        return playQuality;
    }

    /**
     * Validates the global line and the quality, then asks every player to switch to the quality
     * on that line's local number and source. The switch counts as a success only if each player
     * returns 0. On success the quality becomes both the user and the selected choice, the ignore
     * flag is reset and the local line is stored. Listeners get (previous → SWITCHING), then
     * (previous → SWITCH_SUCCESS or SWITCH_FAILED).
     */
    @Override
    public void switchVideoQuality(AudienceVideoQuality quality, int globalLineNum) {
        if(FP.empty(mSourceLineQualities))
        {
            MLog.error(TAG, "switchVideoLineAndQuality error, empty mSourceLineQualities:%s",mSourceLineQualities);
            return;
        }

        // SparseArray.get returns null for a global line that syncGlobalLine never recorded, which
        // the next check rejects.
        Pair<Integer,Integer> srcAndLocalLine = mGlobalLine.get(globalLineNum);
        if(srcAndLocalLine==null||
                mSourceLineQualities.get(srcAndLocalLine.first)==null||
                mSourceLineQualities.get(srcAndLocalLine.first).get(srcAndLocalLine.second)==null)
        {
            MLog.error(TAG, "found source and localLine failed, globalLineNum=%d, mGlobalLine=%s",globalLineNum,mGlobalLine);
            return;
        }

        // The quality must be listed for that exact source and local line, not just offered
        // somewhere in the channel.
        if(
                mSourceLineQualities!=null&&
                        !mSourceLineQualities.get(srcAndLocalLine.first).get(srcAndLocalLine.second).contains(quality)
                )
        {
            MLog.error(TAG, "switchVideoLineAndQuality error, not found quality:%s in mSourceLineQualities:%s",quality,mSourceLineQualities);
            return;
        }

        List<LivePlayer> players = LivePlayerListHolder.getInstance().getPlayers();
        MLog.info(TAG, "switchVideoQuality called with: quality = [" + quality + "], available qualities" +
                ": %s, players size: %d", getAvailableVideoQualities(), FP.size(players));
        // mCurQualityOpState is not set to SWITCHING, so both notifications carry the same
        // previous state saved below.
        AudienceVideoQualityNotifyCenter.getInstance().notifyVideoQualityOpStateChange(mCurQualityOpState,
                QualityOpState.SWITCHING);
        boolean switchFailed = false;
        QualityOpState preQualityOpState = mCurQualityOpState;
        // The loop does not stop at a failing player, so every player is asked to switch even
        // after one has returned non-zero.
        for (LivePlayer player : players) {
            int result = player.switchQuality(quality.toGearInfo(), srcAndLocalLine.second, srcAndLocalLine.first);
            if (result != 0) {
                switchFailed = true;
                MLog.error(TAG, "switchVideoQuality failed, player: %s", player);
            }
        }

        if (!switchFailed) {
            updateUserSelectQuality(quality);
            updateSelectedQuality(quality);
            // Resets the flag read by shouldIgnoreUpdate, which otherwise makes syncCurStreamLine
            // drop line updates.
            mStreamLineManager.resetIgnore();
            updateCurrentLocalLine(srcAndLocalLine.second);
            mCurQualityOpState = QualityOpState.SWITCH_SUCCESS;
        } else {
            mCurQualityOpState = QualityOpState.SWITCH_FAILED;
        }
        AudienceVideoQualityNotifyCenter.getInstance().notifyVideoQualityOpStateChange(preQualityOpState,
                mCurQualityOpState);
    }

    /**
     * Keeps the current source and local line and checks the quality only against the channel-wide
     * offered set. On success it updates just the selected quality, not the user choice or the
     * line.
     */
    @Deprecated
    @Override
    public void switchVideoQuality(AudienceVideoQuality quality) {
        ExceptionUtil.throwOrWriteLog(TAG, "deprecated switchVideoQuality");

        List<AudienceVideoQuality> availableVideoQualities = getAvailableVideoQualities();

        if (!availableVideoQualities.contains(quality)) {
            MLog.error(TAG, "switchVideoQuality, quality not found, available qualities: %s, " +
                    "selected quality: %s", availableVideoQualities, quality);
            return;
        }

        List<LivePlayer> players = LivePlayerListHolder.getInstance().getPlayers();
        MLog.info(TAG, "switchVideoQuality called with: quality = [" + quality + "], available qualities" +
                ": %s, players size: %d", availableVideoQualities, FP.size(players));
        AudienceVideoQualityNotifyCenter.getInstance().notifyVideoQualityOpStateChange(mCurQualityOpState,
                QualityOpState.SWITCHING);

        boolean switchFailed = false;
        QualityOpState preQualityOpState = mCurQualityOpState;
        // Read once so that every player gets the same local line in this loop.
        int streamLine = getStreamLineToPlay();
        for (LivePlayer player : players) {
            int result = player.switchQuality(quality.toGearInfo(), streamLine, mCurSource);
            if (result != 0) {
                switchFailed = true;
                MLog.error(TAG, "switchVideoQuality failed, player: %s", player);
            }
        }

        if (!switchFailed) {
            updateSelectedQuality(quality);
            mCurQualityOpState = QualityOpState.SWITCH_SUCCESS;
        } else {
            mCurQualityOpState = QualityOpState.SWITCH_FAILED;
        }
        AudienceVideoQualityNotifyCenter.getInstance().notifyVideoQualityOpStateChange(preQualityOpState,
                mCurQualityOpState);
    }

    @Nullable
    @Override
    public AudienceVideoQuality getSelectedVideoQuality() {
        MLog.info(TAG, "getSelectedVideoQuality called, selected quality: " + mSelectedQuality);
        return mSelectedQuality;
    }

    /**
     * Rebuilt from the live-info list on each call. Live infos without video are skipped, and one
     * with video but no qualities is reported through throwOrWriteLog and skipped. The HashSet
     * merges equal qualities across live infos, so the list order is not defined. The result is an
     * empty list, never null, when nothing is offered.
     */
    @Override
    public List<AudienceVideoQuality> getAvailableVideoQualities() {
        List<LiveInfo> liveInfos = LiveInfoListHolder.getInstance().getLiveInfoList();
        Set<AudienceVideoQuality> availableSet = new HashSet<>();

        for (LiveInfo liveInfo : liveInfos) {
            if (liveInfo.hasVideo()) {
                List<AudienceVideoQuality> li = AudienceVideoQuality.fromList(liveInfo.getVideoQuality());
                if (FP.empty(li)) {
                    ExceptionUtil.throwOrWriteLog(TAG, "[Bug]getAvailableVideoQualities, " +
                            "live info has empty video quality");
                    continue;
                }
                availableSet.addAll(li);
            }
        }
        List<AudienceVideoQuality> availableList = new ArrayList<>(availableSet);
        if (availableList.size() == 0) {
            MLog.error(TAG, "getAvailableVideoQualities empty, liveInfos: " + liveInfos);
        }
        MLog.info(TAG, "getAvailableVideoQualities: " + availableList);
        return availableList;
    }

    /**
     * A phoneType other than 2 gives DEFAULT_STANDARD; 2 gives DEFAULT_HD.
     */
    private AudienceVideoQuality getInitDefaultVideoQuality() {
        // 机型类型不为2时默认标清, 否则默认高清
        AudienceVideoQuality initQuality;
        int phoneType = BasicConfig.getInstance().phoneType;
        if (phoneType != 2) {
            MLog.info(TAG, "getInitDefaultVideoQuality: device is low phone type, use standard");
            initQuality = AudienceVideoQuality.DEFAULT_STANDARD;
            return initQuality;
        }

        initQuality = AudienceVideoQuality.DEFAULT_HD;

        boolean isWifi = NetworkUtils.isWifiActive(BasicConfig.getInstance().getAppContext());

        MLog.info(TAG, "getInitDefaultVideoQuality called, initQuality: " + initQuality
                + ", phoneType: " + phoneType + ", isWifi: " + isWifi);
        return initQuality;
    }

    /**
     * Runs on every live-info add, remove or update. Only a changed set is stored, followed by a
     * rebuild of the global line table and a notification to listeners.
     */
    private void syncVideoQualitiesData() {
        List<AudienceVideoQuality> newVideoQualities = getAvailableVideoQualities();

        boolean areAllItemsTheSame = CollectionUtils.areAllItemsTheSame(newVideoQualities, mAvaliableVideoQualities);
        MLog.info(TAG, "syncVideoQualitiesData: old: " + mAvaliableVideoQualities + ", new: " + newVideoQualities
                + ", areAllItemsTheSame: " + areAllItemsTheSame);
        if (!areAllItemsTheSame) {
            mAvaliableVideoQualities = newVideoQualities;
            syncGlobalLine();
            notifyVideoQualitiesChange();
        }
    }

    private void notifyVideoQualitiesChange() {
        MLog.info(TAG, "notifyVideoQualitiesChange: " + mAvaliableVideoQualities);
        AudienceVideoQualityNotifyCenter.getInstance().notifyAudienceVideoQualityChange(mAvaliableVideoQualities);
    }

    /**
     * Stores the per-source map, rebuilds mGlobalLine, and publishes the truncated global map to
     * the detector and the listeners. It then copies source, line and quality from the first main
     * player (mixed with micNo -1, or unmixed with micNo 0). If no player matches, only the map
     * and listeners are updated.
     */
    private void syncLiveStreamLineInfo(Map<Integer, Map<Integer, List<AudienceVideoQuality>>> sourceLineQuality) {
        mSourceLineQualities = sourceLineQuality;
        MLog.info(TAG, "syncLiveStreamLineInfo: mSourceLineQualities=" + mSourceLineQualities);

        syncGlobalLine();

        Map<Integer, List<AudienceVideoQuality>> globalLineQualitiesMap = genGlobalLineQualitiesMap(mSourceLineQualities);

        mCurrentLineBrokenDetector.updateStreamLineInfo(globalLineQualitiesMap);

        AudienceVideoQualityNotifyCenter.getInstance().notifyStreamLineInfoChange(globalLineQualitiesMap);

        // 将当前播放流线路信息同步
        for (LivePlayer player : LivePlayerListHolder.getInstance().getPlayers()) {
            LiveInfo curLiveInfo = player.getCurLiveInfo();
            if (curLiveInfo.isMix && curLiveInfo.micNo == -1 ||
                    !curLiveInfo.isMix && curLiveInfo.micNo == 0) {
                mCurSource = player.getCurLiveInfo().source;
                int line = player.getCurLineNum();
                // The player's own gear is taken as the selected quality, so a line sync can
                // override the last switch.
                updateSelectedQuality(AudienceVideoQuality.from(player.getCurVideoQuality()));
                MLog.info(TAG, "syncLiveStreamLineInfo, mCurSource=" + mCurSource + ", " +
                        "mCurrentLocalLine=" + line + ", mSelectedQuality=" + mSelectedQuality);
                syncCurStreamLine(mCurSource, line, mSelectedQuality);
                return;
            }
        }
    }

    private int toGlobalLine(int sourceNum, int localLine)
    {
        if(sourceNum==0)
        {
            return localLine;
        }
        return (sourceNum-1)*8+localLine;
    }

    private Map<Integer, List<AudienceVideoQuality>> genGlobalLineQualitiesMap(Map<Integer, Map<Integer, List<AudienceVideoQuality>>> sourceLinesQualities)
    {
        MLog.info(TAG, "[genGlobalLineQualitiesMap] sourceLinesQualities: " + sourceLinesQualities);

        if(FP.empty(sourceLinesQualities))
        {
            return Collections.emptyMap();
        }
        Map<Integer, List<AudienceVideoQuality>> target = new HashMap<>();

        final int LINES1 = 4;
        final int LINES2 = 3;
        Integer[] videoSourceArray = sourceLinesQualities.keySet().toArray(new Integer[0]);
        if(videoSourceArray.length==1)
        {
            copyToTarget(sourceLinesQualities,videoSourceArray[0],LINES1,target);
        }
        else
        {
            // Sources are visited in ascending order, so a later source wins if two pairs map to
            // the same global line.
            Arrays.sort(videoSourceArray);
            for (Integer videoSource : videoSourceArray)
            {
                copyToTarget(sourceLinesQualities,videoSource,LINES2,target);
            }
        }
        MLog.info(TAG, "[genGlobalLineQualitiesMap] biz lineQualities: %s",target);

        return target;
    }

    /**
     * videoSource always comes from the map's own key set, so get finds its line map. Local lines
     * are sorted so that the cap of `most` keeps the lowest numbers.
     */
    private void copyToTarget(Map<Integer, Map<Integer, List<AudienceVideoQuality>>> sourceLinesQualities,Integer videoSource,int most,Map<Integer,
            List<AudienceVideoQuality>> target)
    {
        Map<Integer, List<AudienceVideoQuality>> lineQuality = sourceLinesQualities.get(videoSource);
        Integer[] lines = lineQuality.keySet().toArray(new Integer[0]);
        Arrays.sort(lines);

        for(int i=0; i<lines.length && i<most; i++)
        {
            List<AudienceVideoQuality> qualities = lineQuality.get(lines[i]);
            target.put(toGlobalLine(videoSource,lines[i]),qualities);
        }
    }

    /**
     * Dropped entirely while the stream line manager reports shouldIgnoreUpdate. Otherwise it
     * stores source, line and quality and rebuilds mGlobalLine from the players. Listeners and the
     * detector hear of the new global line only when a quality is known.
     */
    private void syncCurStreamLine(int curSource,
                                   Integer curLine, @Nullable AudienceVideoQuality videoQuality) {
        if (mStreamLineManager.shouldIgnoreUpdate()) {
            MLog.error(TAG, "ignore sync stream line");
            return;
        }

        MLog.info(TAG, "syncCurStreamLine: curSource=" + curSource + ", curLine=" + curLine
                + ", videoQuality=" + videoQuality);

        mCurSource = curSource;
        updateCurrentLocalLine(curLine);
        updateSelectedQuality(videoQuality);
        syncGlobalLine();
        if(videoQuality!=null)
        {
            AudienceVideoQualityNotifyCenter.getInstance().notifyCurStreamLineChange(toGlobalLine(mCurSource,curLine), videoQuality);
            mCurrentLineBrokenDetector.onUpdateCurStreamLine(toGlobalLine(mCurSource,curLine));
        }
    }

    /**
     * Covers only main players (mixed with micNo -1, or unmixed with micNo 0) but every source and
     * local line they report, without the 3- or 4-line cap of genGlobalLineQualitiesMap. Built in
     * a local array and assigned in one step, so mGlobalLine is replaced rather than edited.
     */
    private void syncGlobalLine()
    {
        SparseArray<Pair<Integer,Integer>> ret = new SparseArray<>();
        for(LivePlayer player: LivePlayerListHolder.getInstance().getPlayers())
        {
            LiveInfo curLiveInfo = player.getCurLiveInfo();
            if (curLiveInfo.isMix && curLiveInfo.micNo == -1 ||
                    !curLiveInfo.isMix && curLiveInfo.micNo == 0) {
                // do nothing
            } else {
                continue;
            }
            Map<Integer, Map<Integer, List<VideoGearInfo>>> allLines = player.getAllLines();
            for(Map.Entry<Integer, Map<Integer, List<VideoGearInfo>>> entry: allLines.entrySet())
            {
                Integer src = entry.getKey();
                Set<Integer> localLines = entry.getValue().keySet();
                for(Integer local: localLines)
                {
                    int globalLine = toGlobalLine(src,local);
                    ret.put(globalLine,new Pair<Integer,Integer>(src,local));
                }
            }
        }
        MLog.info(TAG, "syncGlobalLine, mGlobalLine=" + ret);
        mGlobalLine=ret;
    }

    /**
     * Records the reported quality as selected and re-sends the cached available list without
     * recomputing it.
     */
    public void onVideoCodeRateChangeNotify(long uid, int codeRate, AudienceVideoQuality videoQuality) {
        MLog.info(TAG, "onVideoCodeRateChangeNotify: videoQuality=%s", videoQuality);
        updateSelectedQuality(videoQuality);
        notifyVideoQualitiesChange();
    }

    /**
     * Keeps the selected quality and changes only the line, through the global-line switch with
     * its checks and op-state notifications.
     */
    @Override
    public void switchVideoQualityLine(int globalLineNum) {

        MLog.info(TAG, "switchVideoQualityLine called with: mSelectedQuality: %s, globalLineNum: %s",
                mSelectedQuality, globalLineNum);

        switchVideoQuality(mSelectedQuality, globalLineNum);
    }

    /**
     * The quality argument is only logged; each player is switched with mSelectedQuality on the
     * given local line and source. No op-state notifications are sent. On success the line and
     * source are stored, but not the quality.
     */
    @Override
    public void switchVideoQuality(@Nullable AudienceVideoQuality quality, Integer localLineNum,
                                   Integer videoSource) {
        if (mSelectedQuality == null) {
            ExceptionUtil.throwOrWriteLog(TAG, "switchVideoQuality failed with null mSelectedQuality");
            return;
        }

        MLog.info(TAG, "switchVideoQuality called with: quality = [" + quality +
                "], localLineNum = [" + localLineNum + "], videoSource = [" + videoSource + "]");

        List<LivePlayer> players = LivePlayerListHolder.getInstance().getPlayers();
        boolean switchFailed = false;
        for (LivePlayer player : players) {
            // 使用当前选中的清晰度切换线路
            int result = player.switchQuality(mSelectedQuality.toGearInfo(), localLineNum, videoSource);
            if (result != 0) {
                switchFailed = true;
                MLog.error(TAG, "switchVideoQualityLine failed");
            }
        }

        if (!switchFailed) {
            mStreamLineManager.resetIgnore();
            updateCurrentLocalLine(localLineNum);
            mCurSource = videoSource;
        }
    }

    @Override
    public int getCurrentVideoLine() {
        int line = getStreamLineToPlay();
        int r = toGlobalLine(mCurSource,line);
        MLog.info(TAG, "getCurrentVideoLine:%d, mCurSource=%d, line=%d", r,mCurSource,line);
        return r;
    }

    /**
     * Inverts the published global line → qualities map into quality → lines and returns the lines
     * carrying the selected quality, in ascending order. It returns an empty list when nothing is
     * selected, there is no line data, or the quality is on no line.
     */
    @Override
    public List<Integer> getCurrentQualityVideoLines() {
        if(mSelectedQuality==null|| FP.empty(mSourceLineQualities))
        {
            MLog.info(TAG, "getCurrentQualityVideoLines: data invalid, return empty list, mSelectedQuality:%s",mSelectedQuality);
            return new ArrayList<>();
        }
        MapKeyValueExchanger<Integer, AudienceVideoQuality> mapKeyValueExchanger = new MapKeyValueExchanger<>();
        Map<AudienceVideoQuality, List<Integer>> lines = mapKeyValueExchanger.exchangeKeyValue(genGlobalLineQualitiesMap(mSourceLineQualities));

        MLog.debug(TAG, "getCurrentQualityVideoLines: mSelectedQuality=" + mSelectedQuality + ", lines=" + lines);

        List<Integer> ret = lines.get(mSelectedQuality);
        if(ret!=null)
        {
            // Sorts in place the list held in the inverted map, which is built fresh on each call.
            Collections.sort(ret);
        }
        else
        {
            // Collections.emptyList is immutable, unlike the ArrayList returned for invalid data
            // above.
            ret = Collections.emptyList();
        }
        return ret;
    }

    /**
     * Returns the same capped global map that listeners receive, rebuilt on each call, or an
     * immutable empty map before any line info arrives or after release.
     */
    @Override
    public Map<Integer, List<AudienceVideoQuality>> getFullQualityVideoLines()
    {
        MLog.debug(TAG, "getFullQualityVideoLines:%s ",mSourceLineQualities);

        if(!FP.empty(mSourceLineQualities))
        {
            return genGlobalLineQualitiesMap(mSourceLineQualities);
        }

        return Collections.emptyMap();
    }

    /**
     * Once cleared, the global-line switch and the line queries log or return empty until the next
     * onLiveStreamLineInfo.
     */
    public void release() {
        if (mSourceLineQualities != null) {
            mSourceLineQualities.clear();
            mSourceLineQualities = null;
        }
    }

    /**
     * Reads the current state from the observable rather than the tag; only JOINING resets
     * quality, source and line to the defaults.
     */
    @Override
    public void onChange(String tag) {
        FlowChannelState state = FlowChannelStatusObservable.getInstance().getState();
        MLog.info(TAG, "channel state change: " + tag + ", state=" + state);

        if (state == FlowChannelState.JOINING) {
            initEnterChannelDefQuality();
        } else if (state == FlowChannelState.LEAVED) {
        }
    }

    /**
     * Accepts live infos with micNo 0 or any mixed live info, converts each source's gear lists
     * and syncs the line map. It then forces the current line to the callback's source and
     * curLine, keeping the current selected quality.
     */
    public void onLiveStreamLineInfo(ILivePlayer player, LiveInfo liveInfo, int videoSource, int curLine, Map<Integer, Map<Integer, List<VideoGearInfo>>> sourceLineQualities) {
        MLog.info(TAG, "onLiveStreamLineInfo called with: player = [" + player +
                "], liveInfo = [" + liveInfo + "], videoSource = [" + videoSource +
                "], curLine = [" + curLine + "], sourceLineQualitys = [" + sourceLineQualities + "]");

        if (liveInfo!=null && (liveInfo.micNo == 0 || liveInfo.isMix)) {
            Map<Integer, Map<Integer, List<AudienceVideoQuality>>> sourceLineQualityMap = new HashMap<>();
            for (Integer source : sourceLineQualities.keySet())
            {
                sourceLineQualityMap.put(source,convertLineQualityMap(sourceLineQualities.get(source)));
            }
            this.syncLiveStreamLineInfo(sourceLineQualityMap);
            syncCurStreamLine(liveInfo.source, curLine, mSelectedQuality);
        }
    }

    /**
     * Every line key is kept; a null or empty gear list becomes an empty quality list, and a null
     * input map gives an empty map.
     */
    private Map<Integer, List<AudienceVideoQuality>> convertLineQualityMap(Map<Integer, List<VideoGearInfo>> orgLineQualityMap)
    {
        Map<Integer, List<AudienceVideoQuality>> map = new HashMap<>();
        if(orgLineQualityMap==null)
        {
            return map;
        }
        for(Map.Entry<Integer, List<VideoGearInfo>> entry: orgLineQualityMap.entrySet())
        {
            map.put(entry.getKey(),new ArrayList<>());
            List<VideoGearInfo> qualityList = entry.getValue();
            if(FP.empty(qualityList))
            {
                continue;
            }
            for(VideoGearInfo quality: qualityList)
            {
                map.get(entry.getKey()).add(AudienceVideoQuality.from(quality));
            }
        }
        return map;
    }

    /**
     * Listener registration is delegated to the event handler singletons, so the notify center
     * reaches these listeners without this class keeping them.
     */
    @Override
    public void addVideoQualityChangeListener(IAudienceVideoQualityChangeListener videoQualityChangeListener) {
        AndienceVideoQualityEventHandler.getInstance().addVideoQualityChangeListener(videoQualityChangeListener);
    }

    @Override
    public void removeVideoQualityChangeListener(IAudienceVideoQualityChangeListener videoQualityChangeListener) {
        AndienceVideoQualityEventHandler.getInstance().removeVideoQualityChangeListener(videoQualityChangeListener);
    }

    @Override
    public void addVideoQualityOpStateListener(IAudienceQualityOpStateListener qualityOpStateListener) {
        AudienceQualityOpStateEventHandler.getInstance().addVideoQualityOpStateListener(qualityOpStateListener);
    }

    @Override
    public void removeVideoQualityOpStateListener(IAudienceQualityOpStateListener qualityOpStateListener) {
        AudienceQualityOpStateEventHandler.getInstance().removeVideoQualityOpStateListener(qualityOpStateListener);
    }

    /**
     * Local line numbers are stored only in the stream line manager; this class keeps the source
     * and the quality itself.
     */
    private void updateCurrentLocalLine(Integer localLineNum) {
        mStreamLineManager.updateStreamLine(localLineNum);
    }

    /**
     * A null argument is reported and leaves the old choice. A mock quality is swapped for the
     * equal entry in the offered list when one exists, so later checks use the instance built from
     * live infos.
     */
    private void updateUserSelectQuality(@Nullable AudienceVideoQuality quality) {
        if (quality == null) {
            ExceptionUtil.throwOrWriteLog(TAG, "updateUserSelectQuality failed with null quality");
            return;
        }
        MLog.info(TAG, "updateUserSelectQuality called with: quality = [" + quality + "]");
        mUserSelectQuality = quality;
        if (mUserSelectQuality.isMock()) {
            int index = getAvailableVideoQualities().indexOf(mUserSelectQuality);
            if (index >= 0) {
                mUserSelectQuality = getAvailableVideoQualities().get(index);
            }
        }
    }

    /**
     * Follows the same null and mock rules as updateUserSelectQuality.
     */
    private void updateSelectedQuality(@Nullable AudienceVideoQuality quality) {
        if (quality == null) {
            ExceptionUtil.throwOrWriteLog(TAG, "updateSelectedQuality with null quality");
            return;
        }

        MLog.info(TAG, "updateSelectedQuality called with: quality = [" + quality + "]");
        mSelectedQuality = quality;
        if (mSelectedQuality.isMock()) {
            int index = getAvailableVideoQualities().indexOf(mSelectedQuality);
            if (index >= 0) {
                mSelectedQuality = getAvailableVideoQualities().get(index);
            }
        }
    }


    /**
     * The JVM initialises Holder, and so creates INSTANCE, on the first getInstance call.
     */
    private static class Holder {
        private static final AudienceVideoQualityManagerImpl INSTANCE = new AudienceVideoQualityManagerImpl();
    }

    public static AudienceVideoQualityManagerImpl getInstance() {
        return AudienceVideoQualityManagerImpl.Holder.INSTANCE;
    }

    /**
     * mStreamLineManager is assigned before subscribing, because a JOINING callback runs
     * initEnterChannelDefQuality, which uses it.
     */
    private AudienceVideoQualityManagerImpl() {
        mStreamLineManager = StreamLineManagerInternal.getInstance();
        FlowChannelStatusObservable.getInstance().subscribe(AudienceVideoQualityManagerImpl.this);

        // Each live-info add, remove or update recomputes the offered qualities at LOW_PRIORITY.
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(new LiveInfoChangeListener() {
            @Override
            public void onAddLiveInfos(List<LiveInfo> liveInfos) {
                syncVideoQualitiesData();
            }

            @Override
            public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
                syncVideoQualitiesData();
            }

            @Override
            public void onUpdateLiveInfos(List<LiveInfo> fromLiveInfos, List<LiveInfo> toLiveInfos, boolean isTemporary) {
                syncVideoQualitiesData();
            }

            @Override
            public int priority() {
                return LiveInfoChangeListener.LOW_PRIORITY;
            }
        }, true);

        mCurQualityOpState = QualityOpState.INIT;
    }

    /**
     * Passes the global line number from CurLineBrokenDetector on to the public StreamLineManager
     * unchanged.
     */
    @Override
    public void onCurrentLineBroken(int brokenLine) {
        StreamLineManager.getInstance().notifyStreamLineBroken(brokenLine);
    }
}
