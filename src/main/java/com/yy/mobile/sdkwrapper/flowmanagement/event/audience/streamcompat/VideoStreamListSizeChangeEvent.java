/*
 * Immutable event holding one int, size, set at construction.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat;

public class VideoStreamListSizeChangeEvent {
    public final int size;

    public VideoStreamListSizeChangeEvent(int size) {
        this.size = size;
    }
}
