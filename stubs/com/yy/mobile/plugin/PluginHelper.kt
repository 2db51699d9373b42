// Stand-in for the YY plugin helper (not served by any registry): the live plugin is ready in this build.
package com.yy.mobile.plugin

import android.app.Activity

object PluginHelper {
    /** Runs [block] once the live plugin is ready. */
    fun gotoLivePlugin(activity: Activity?, block: () -> Unit) {
        block()
    }
}
