// Stand-in for the YY base library's HTTP client holder (not served by any registry): one shared OkHttpClient.
package com.yy.mobile.http;

import okhttp3.OkHttpClient;

public class BaseHttpClient {
    private static class Holder {
        private static final OkHttpClient CLIENT = new OkHttpClient();
    }

    public static OkHttpClient getOkHttpClient() {
        return Holder.CLIENT;
    }
}
