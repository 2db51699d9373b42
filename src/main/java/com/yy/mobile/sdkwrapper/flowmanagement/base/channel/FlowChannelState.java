/*
 * The channel states FlowChannelStatusObservable holds; it starts at LEAVED.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

public enum FlowChannelState {
    JOINING,
    LEAVED
}
