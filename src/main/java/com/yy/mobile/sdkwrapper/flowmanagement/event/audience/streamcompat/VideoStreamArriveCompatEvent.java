/*
 * Immutable event with a uid, mic position, size, code and frame rates, a mix flag and a client
 * type. Of these, the size handler here reads only uid, width and height.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat;

public class VideoStreamArriveCompatEvent {
    public final long uid;
    public final int micPos;
    public final int width;
    public final int height;
    public final int codeRate;
    public final int frameRate;
    public final boolean isMixLayout;
    public final int clientType;

    public VideoStreamArriveCompatEvent(long uid, int micPos, int width, int height, int codeRate, int frameRate,
                                        boolean isMixLayout, int clientType) {
        this.uid = uid;
        this.micPos = micPos;
        this.width = width;
        this.height = height;
        this.codeRate = codeRate;
        this.frameRate = frameRate;
        this.isMixLayout = isMixLayout;
        this.clientType = clientType;
    }
}
