/*
 * Immutable event holding one uid; the size handler drops it.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat;

public class VideoStreamStopCompatEvent {
    public final long uid;

    public VideoStreamStopCompatEvent(long uid) {
        this.uid = uid;
    }
}
