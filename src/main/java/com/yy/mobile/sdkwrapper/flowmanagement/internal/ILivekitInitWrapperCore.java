package com.yy.mobile.sdkwrapper.flowmanagement.internal;

import android.content.Context;

import com.yy.yylivekit.audience.LivePlayer;
import com.yyproto.outlet.LoginRequest;

import java.util.Map;

/** Hands init and app ids to the live engine. */
public interface ILivekitInitWrapperCore {
    int init(Context context, String appName, String buzName, int appId, int sceneId, String libPath, String logPath,
             Map<Byte, LoginRequest.ConfigDbgItem> map);

    int setAppIds(int appId, int sceneId);

    /** The handler of viewer events given to every player; none unless the host's core has one. */
    default LivePlayer.ViewerEventHandler getViewerEventHandler() {
        return null;
    }
}
