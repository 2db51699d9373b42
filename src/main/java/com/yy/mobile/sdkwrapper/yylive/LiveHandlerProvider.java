package com.yy.mobile.sdkwrapper.yylive;

import android.os.Looper;

/** Creates the LiveHandler on the main looper: a host hands it to the proto SDK and adds its buses to it. */
public class LiveHandlerProvider {
    private final LiveHandler mLiveHandler = new LiveHandler(Looper.getMainLooper());

    public static LiveHandlerProvider getInstance() {
        return Holder.INSTANCE;
    }

    public LiveHandler getLiveHandler() {
        return mLiveHandler;
    }

    private static class Holder {
        private static final LiveHandlerProvider INSTANCE = new LiveHandlerProvider();
    }
}
