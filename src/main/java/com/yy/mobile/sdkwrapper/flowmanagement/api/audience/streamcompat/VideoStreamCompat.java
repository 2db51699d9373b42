/*
 * Static entry that returns the VideoStreamCompatImpl singleton as an IVideoStreamCompat; the
 * private constructor keeps the class from being instantiated.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.streamcompat.IVideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.streamcompat.VideoStreamCompatImpl;

/** The api name of VideoStreamCompatImpl. */
public class VideoStreamCompat {

    public static IVideoStreamCompat getInstance() {
        return VideoStreamCompatImpl.getInstance();
    }

    private VideoStreamCompat() {
    }
}
