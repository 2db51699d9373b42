/*
 * Sends each MagnetLogger call to the MLog method of the same level, so Magnet's messages land in
 * the app's log.
 */
package com.yy.mobile.union.api.impl

import com.teldafen.mobile.magnet.core.init.MagnetLogger
import com.yy.mobile.util.log.MLog

/** Magnet's logger: writes into MLog. */
internal class UnionAuthActionImplLogger : MagnetLogger {
    override fun d(tag: String, msg: String) = MLog.debug(tag, msg)

    override fun i(tag: String, msg: String) = MLog.info(tag, msg)

    override fun w(tag: String, msg: String) = MLog.warn(tag, msg)

    /**
     * The message is always logged; the throwable follows as a second error line only when one is
     * given.
     */
    override fun e(tag: String, msg: String, t: Throwable?) {
        MLog.error(tag, msg)
        if (t != null) {
            MLog.error(tag, t)
        }
    }
}
