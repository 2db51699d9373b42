// Stand-in for the YY base library's app configuration (not served by any registry): the host fills it at start.
package com.yy.mobile.config;

import android.content.Context;

public class BasicConfig {
    private static final BasicConfig INSTANCE = new BasicConfig();

    private Context mAppContext;
    /** 2 for a high-end phone. */
    public int phoneType;
    public String logDirPath;
    public String sdkLogDirPath;

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public void setAppContext(Context context) {
        mAppContext = context;
    }
}
