// Stand-in for the YY union app-id config (not served by any registry): holds the ids the host sets.
package com.yy.mobile.uniondif;

public class AppIdConfig {
    private static final AppIds APP_IDS = new AppIds();

    public static AppIds getAppIds() {
        return APP_IDS;
    }

    public static class AppIds {
        public String udbAppId;
    }
}
