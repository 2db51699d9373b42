// Stand-in for the Small plugin framework (not served by any registry): starts the action's intent.
package com.yy.android.small;

import android.content.Context;
import android.content.Intent;

import com.yy.mobile.config.BasicConfig;

public class Small {
    /** Starts the intent through the given context, or as a new task through the app's context when there is none. */
    public static void startAction(Intent intent, Context context) {
        if (context == null) {
            context = BasicConfig.getInstance().getAppContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
