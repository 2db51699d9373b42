/*
 * Binds each of the three wrapper scale modes to the ILivePlayer.ScaleMode of the same name, which
 * toFlowScaleMode returns.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import com.yy.yylivekit.ILivePlayer;

public enum VideoScaleMode {
    ASPECT_FIT(ILivePlayer.ScaleMode.AspectFit),
    ASPECT_FILL(ILivePlayer.ScaleMode.AspectFill),
    FILL_PARENT(ILivePlayer.ScaleMode.FillParent);

    private final ILivePlayer.ScaleMode mFlowScaleMode;

    VideoScaleMode(ILivePlayer.ScaleMode flowScaleMode) {
        mFlowScaleMode = flowScaleMode;
    }

    public ILivePlayer.ScaleMode toFlowScaleMode() {
        return mFlowScaleMode;
    }
}
