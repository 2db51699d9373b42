package com.yy.mobile.sdkwrapper.flowmanagement.event.audience;

/** The channel has no video stream left. */
public class NoVideoStreamEvent {
}
