package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

public interface Observer {
    /** @param tag the observable that changed */
    void onChange(String tag);
}
