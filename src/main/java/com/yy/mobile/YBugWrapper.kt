/*
 * Starts the YBug SDK only when a stored preference flag is set. It reads the channel key from the
 * flavor's YBugChannelInfo through Spdt and uses the app's log directory.
 */
package com.yy.mobile

import android.app.Application

import com.duowan.qa.ybug.YBug
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.baseapi.common.YBugChannelInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

import org.jetbrains.anko.runOnUiThread

object YBugWrapper {

    fun initYBugWrapper() {
        MLog.info(LOG_TAG, "initYBugWrapper")
        try {
            // The flag defaults to false, so YBug stays off when the preference was never written.
            if (CommonPref.instance().getBoolean(YBugPro, false)) {
                // The start is posted to the UI thread. Inside the lambda the receiver is the app
                // context, which is the `this` cast to Application below.
                BasicConfig.getInstance().appContext.runOnUiThread {
                    MLog.info(LOG_TAG, "ybug init")
                    val yBugChannelInfo = Spdt.of(YBugChannelInfo::class.java)
                    YBug.start(
                        yBugChannelInfo.yBugChannelKey(),
                        this as Application,
                        BasicConfig.getInstance().logDirPath
                    )
                }
            }
        } catch (e: Exception) {
            // Only the message is logged, not the exception, and initialization is simply skipped.
            MLog.info(LOG_TAG, "YBug init error!")
        }
    }

    private const val LOG_TAG = "YBugWrapper"
    private const val YBugPro = "isYBugPro"
}
