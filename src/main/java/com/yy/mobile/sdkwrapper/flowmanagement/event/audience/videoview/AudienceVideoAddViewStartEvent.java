package com.yy.mobile.sdkwrapper.flowmanagement.event.audience.videoview;

/** A video view was put into the audience's video container. */
public class AudienceVideoAddViewStartEvent {
}
