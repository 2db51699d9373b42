// Stand-in for the YY base library's preferences (not served by any registry): the app's default SharedPreferences.
package com.yy.mobile.util.pref;

import android.preference.PreferenceManager;

import com.yy.mobile.config.BasicConfig;

public class CommonPref {
    private static final CommonPref INSTANCE = new CommonPref();

    public static CommonPref instance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(BasicConfig.getInstance().getAppContext())
                .getBoolean(key, defaultValue);
    }
}
