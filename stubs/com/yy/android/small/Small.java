// Stand-in for the Small plugin framework (not served by any registry): starts the action's intent.
package com.yy.android.small;

import android.content.Context;
import android.content.Intent;

public class Small {
    /** Starts the intent through the given context. */
    public static void startAction(Intent intent, Context context) {
        context.startActivity(intent);
    }
}
