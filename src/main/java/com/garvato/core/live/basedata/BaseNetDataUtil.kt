package com.garvato.core.live.basedata

import com.google.gson.Gson

/** Shared helpers of the home page's net data. */
object BaseNetDataUtil {
    /**
     * JvmStatic gives Java callers a static getMGson(), so all callers share one Gson.
     */
    @JvmStatic
    val mGson: Gson = Gson()
}
