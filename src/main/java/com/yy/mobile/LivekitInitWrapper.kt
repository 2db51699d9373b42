/*
 * Implements ILivekitInitWrapperCore by passing each call straight to YLKEngine and returning its
 * Int result unchanged.
 */
package com.yy.mobile

import android.content.Context

import com.yy.mobile.sdkwrapper.flowmanagement.internal.ILivekitInitWrapperCore
import com.yy.yylivekit.YLKEngine
import com.yyproto.outlet.LoginRequest

class LivekitInitWrapper : ILivekitInitWrapperCore {
    /**
     * Every argument goes to YLKEngine as given, including the debug config map keyed by Byte. The
     * wrapper adds no checks or defaults.
     */
    override fun init(
        context: Context,
        appName: String,
        buzName: String,
        appId: Int,
        sceneId: Int,
        libPath: String,
        logPath: String,
        map: Map<Byte, LoginRequest.ConfigDbgItem>,
    ): Int  = YLKEngine.init(context, appName, buzName, appId, sceneId, libPath, logPath, map)

    override fun setAppIds(appId: Int, sceneId: Int): Int = YLKEngine.setAppIds(appId, sceneId)
}
