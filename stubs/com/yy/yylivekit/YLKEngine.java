// Stand-in for yylivekit's engine entry (not served by any registry): records the init and app ids it is given.
package com.yy.yylivekit;

import android.content.Context;

import com.yyproto.outlet.LoginRequest;

import java.util.Map;

public class YLKEngine {
    public static Context context;
    public static String appName;
    public static String buzName;
    public static String libPath;
    public static String logPath;
    public static int appId;
    public static int sceneId;
    public static Map<Byte, LoginRequest.ConfigDbgItem> configs;

    public static int init(Context context, String appName, String buzName, int appId, int sceneId, String libPath,
                           String logPath, Map<Byte, LoginRequest.ConfigDbgItem> configs) {
        YLKEngine.context = context;
        YLKEngine.appName = appName;
        YLKEngine.buzName = buzName;
        YLKEngine.libPath = libPath;
        YLKEngine.logPath = logPath;
        YLKEngine.configs = configs;
        return setAppIds(appId, sceneId);
    }

    public static int setAppIds(int appId, int sceneId) {
        YLKEngine.appId = appId;
        YLKEngine.sceneId = sceneId;
        return 0;
    }
}
