// Stand-in for the YY base library's activity manager (not served by any registry): holds what the host sets.
package com.yy.mobile.util.activity;

import android.app.Activity;
import android.app.Application;

import com.yy.mobile.config.BasicConfig;

public class YYActivityManager {
    public static final YYActivityManager INSTANCE = new YYActivityManager();

    private Activity mCurrentActivity;

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /** Set by the host: the activity in front. */
    public void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public Application getApplication() {
        return (Application) BasicConfig.getInstance().getAppContext();
    }
}
