// Stand-in for the YBug bug reporter SDK (not served by any registry): records its start.
package com.duowan.qa.ybug

import android.app.Application

object YBug {
    var startCount = 0
        private set
    var channelKey: String? = null
        private set
    var application: Application? = null
        private set
    var logDir: String? = null
        private set

    fun start(channelKey: String, application: Application, logDir: String?) {
        startCount++
        this.channelKey = channelKey
        this.application = application
        this.logDir = logDir
    }
}
