package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

/** The channel has a video stream again (or for the first time). */
public class HasVideoStreamEvent {
}
