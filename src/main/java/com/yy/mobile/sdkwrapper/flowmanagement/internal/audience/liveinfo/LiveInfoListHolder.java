/*
 * Holds the one shared list of current live infos and answers queries on it. Adds skip nulls and
 * duplicates. Removes and clears change the list in place. getLiveInfoList hands out the list
 * itself, so callers read and may change the live state. The list is copy-on-write, so each loop
 * walks a snapshot and is not disturbed by changes made while it runs.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo;

import android.support.annotation.Nullable;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.model.LiveInfo;
import com.yy.yylivekit.model.StreamInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveInfoListHolder {
  private static final String TAG = "LiveInfoListHolder";

  /**
   * A CopyOnWriteArrayList: each write copies the backing array, and each iterator sees the array
   * as it was when the loop began.
   */
  private final List<LiveInfo> mLiveInfoList = new CopyOnWriteArrayList<>();



  public void addLiveInfoSet(Set<LiveInfo> liveInfoSet) {
    if (FP.empty(liveInfoSet)) {
      return;
    }
    for (LiveInfo info : liveInfoSet) {
      addLiveInfo(info);
    }
  }

  public void removeLiveInfoSet(List<LiveInfo> liveInfoSet) {
    if (FP.empty(liveInfoSet)) {
      return;
    }
    MLog.info(TAG, "removeLiveInfoSet, mLiveInfoList:" + mLiveInfoList + ", removedLiveInfoSet:" + liveInfoSet);
    for (LiveInfo info : liveInfoSet) {
      removeLiveInfo(info);
    }
    MLog.info(TAG, "removeLiveInfoSet, after mLiveInfoList:" + mLiveInfoList);
  }

  public void clearLiveInfoList() {
    MLog.info(TAG, "clearLiveInfoList: size:" + mLiveInfoList.size());
    mLiveInfoList.clear();
  }

  public List<LiveInfo> getLiveInfoList() {
    return mLiveInfoList;
  }

  /**
   * 当前是否有 live info
   */
  public boolean hasLiveInfos() {
    return FP.size(mLiveInfoList) > 0;
  }

  /**
   * Counts video pictures. A plain video info counts 1, and a mix info counts the layout params of
   * its first stream that has video. Two plain infos plus a mix with three params give 5. Infos
   * without video are skipped.
   */
  public int getVideoStreamListSize(){
    List<LiveInfo> liveInfos = getLiveInfoList();
    int count = 0;
    for (LiveInfo liveInfo : liveInfos) {
      if (!liveInfo.hasVideo()){
        continue;
      }
      if (liveInfo.isMultiSource()) {
        // The first multi-source video info ends the loop and sets the result to 1, whatever was
        // counted before it.
        return getVideoStreamListSizeOnMultiSource(liveInfos);
      }
      if (liveInfo.isMix) {
        for (StreamInfo streamInfo : liveInfo.streamInfoList) {
          if (streamInfo.video == null) {
            continue;
          }
          if (streamInfo.video.mixLayout == null) {
            MLog.error(TAG, "bug!!!!getVideoStreamListSize failed, video is not null while mix layout is null");
            // Only the first video stream of a mix info is looked at, even when its layout is
            // missing.
            break;
          }
          // 一般来说只有一个
          count += FP.size(streamInfo.video.mixLayout.params);
          break;
        }
        continue;
      }
      count ++;
    }
    return count;
  }

  @Nullable
  public String getBizInfoMap( int micNo, String key) {
    // Collects the extend maps of all video streams of infos on the given mic into one map, then
    // reads the key from it.
    List<LiveInfo> liveInfos = LiveInfoUtils.getLiveInfosByMicNo(getLiveInfoList(), micNo,true);
    Map<String, String> bizInfoMap = new HashMap<>();
    for (LiveInfo liveInfo : liveInfos) {
      if (!liveInfo.hasVideo()) {
        continue;
      }
      for (StreamInfo streamInfo : liveInfo.streamInfoList) {
        if (streamInfo.video == null || streamInfo.video.buzInfo==null) {
          continue;
        }
        // When the same key appears in several streams, the later stream overwrites the earlier
        // value.
        bizInfoMap.putAll(streamInfo.video.buzInfo.extend);
      }
    }
    String value = bizInfoMap.get(key);
    MLog.info(TAG, "getBizInfoMap called with: key = [" + key + "], micNo: %d value: %s, bizInfoMap: %s", micNo, value, bizInfoMap);
    // Null when no video stream on that mic carries the key.
    return value;
  }

  private int getVideoStreamListSizeOnMultiSource(List<LiveInfo> liveInfos) {
    MLog.info(TAG, "getVideoStreamListSizeOnMultiSource called with: " + "liveInfos = [" + liveInfos + "]");
    return 1;
  }

  public long getUidByMicNo(int micNo) {
    // getInstance() is this same singleton, so this reads the same list as mLiveInfoList.
    List<LiveInfo> liveInfos = getInstance().getLiveInfoList();
    return LiveInfoUtils.getUidByMicNo(liveInfos, micNo);
  }

  @Nullable
  public List<LiveInfo> getLiveInfosByUid(long uid) {
    MLog.info(TAG, "getLiveInfoByUid called with: " + "uid = %d", uid);
    // May return null.
    return LiveInfoUtils.getLiveInfosByUid(mLiveInfoList, uid, false);
  }


  private void addLiveInfo(LiveInfo liveInfo) {
    // contains goes by LiveInfo.equals, so an equal info already in the list is not added a second
    // time.
    if (liveInfo == null || mLiveInfoList.contains(liveInfo)) {
      MLog.error(TAG, "[Bug]addLiveInfo is null or added, info: " + liveInfo);
      return;
    }
    mLiveInfoList.add(liveInfo);
    MLog.info(TAG, "\naddLiveInfo, list count: " + mLiveInfoList.size());
  }

  private void removeLiveInfo(LiveInfo liveInfo) {
    if (liveInfo == null || mLiveInfoList.isEmpty()) {
      return;
    }
    // Removes only the first entry equal to the given info. An info not in the list leaves the
    // list as it is.
    mLiveInfoList.remove(liveInfo);
    MLog.info(TAG, "removeLiveInfo, list count: %d, \nliveInfo:%s \nmLiveInfoList:%s", mLiveInfoList.size(), liveInfo, mLiveInfoList);
  }

  private LiveInfoListHolder() {}

  public static LiveInfoListHolder getInstance() {
    return Holder.INSTANCE;
  }
  private static class Holder {
    private static final LiveInfoListHolder INSTANCE = new LiveInfoListHolder();
  }
}
