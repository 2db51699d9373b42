/*
 * Wraps one mic status event, of any subclass, in a type of its own.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class MicStatusChangeEventArgsWrapper {
    public final MicStatusChangeEventArgs eventArgs;

    public MicStatusChangeEventArgsWrapper(MicStatusChangeEventArgs eventArgs) {
        this.eventArgs = eventArgs;
    }
}
