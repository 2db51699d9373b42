// Stand-in for the app's SPDT factory of YBugChannelInfo (the app is outside this module): one actual per flavour.
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.teldafen.mobile.spdt.annotation.VIVO
import com.yy.mobile.baseapi.common.YBugChannelInfo

/** Named by the rule: "App" + "com.yy.mobile.baseapi.common.YBugChannelInfo".hashCode() + "SpdtFactory". */
@SpdtIndex(clsName = "com.yy.mobile.baseapi.common.YBugChannelInfo")
class `App-1197057501SpdtFactory` : SpdtExpectToActualFactory<YBugChannelInfo> {
    override fun create(): YBugChannelInfo? {
        return when (val flavor = Spdt.currentFlavor()) {
            is ANCHORVIVO, is ANCHORHEYTAP, is HEYTAP, is MEIPAI, is VIVO -> AppYBugChannelInfo(flavor.javaClass.simpleName)
            else -> null
        }
    }

    /** The app's channel info: the flavour's name is its channel key. */
    class AppYBugChannelInfo(private val channelKey: String) : YBugChannelInfo {
        override fun yBugChannelKey(): String = channelKey
    }
}
