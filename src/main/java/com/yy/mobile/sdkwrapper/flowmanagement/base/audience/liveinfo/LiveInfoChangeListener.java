package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo;

import com.yy.yylivekit.model.LiveInfo;

import java.util.List;

public interface LiveInfoChangeListener {
    /**
     * 低优先级，比如用于主播状态监听，列表界面更新等
     */
    public static final int LOW_PRIORITY = 1;
    /**
     * 高优先级，比如用于切换vsp进行频道切换，踢人等操作
     */
    public static final int HIGH_PRIORITY = 2;


    /**
     * 上层callback
     * @param liveInfos 新增加的在线主播信息列表
     */
    void onAddLiveInfos(List<LiveInfo> liveInfos);

    /**
     * 上层callback
     * @param fromInfos    更新前的主播信息列表
     * @param toInfos      主播最新的信息
     * @param isAddFromLocalRemove 是否是在本地移除从而添加
     */
    void onUpdateLiveInfos(List<LiveInfo> fromInfos, List<LiveInfo> toInfos, boolean isAddFromLocalRemove);

    /**
     * 上层callback
     * @param liveInfos 下线的在线主播信息列表
     */
    void onRemoveLiveInfos(List<LiveInfo> liveInfos);

    /**
     * 回调事件顺序，默认1
     * {@link #LOW_PRIORITY}
     */
     int priority();
}
