/*
 * Singleton holding the channel state the host sets. Its observers get only this class's TAG as
 * the source and read the value back through getState.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The channel state the host sets; its subscribers are told of each change. */
public class FlowChannelStatusObservable {
    private static final String TAG = "FlowChannelStatusObservable";

    private final List<Observer> mObservers = new CopyOnWriteArrayList<>();
    private FlowChannelState mState = FlowChannelState.LEAVED;

    public void subscribe(Observer observer) {
        // An observer already held (by equals) is not added twice.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public FlowChannelState getState() {
        return mState;
    }

    /**
     * Every call notifies, even when the state is unchanged, on the caller's thread and in
     * subscription order; mState is written first, so getState already returns the new value.
     */
    public void setState(FlowChannelState state) {
        MLog.info(TAG, "setState from %s to %s", mState, state);
        mState = state;
        for (Observer observer : mObservers) {
            observer.onChange(TAG);
        }
    }

    public static FlowChannelStatusObservable getInstance() {
        return Holder.INSTANCE;
    }

    private FlowChannelStatusObservable() {
    }

    private static class Holder {
        private static final FlowChannelStatusObservable INSTANCE = new FlowChannelStatusObservable();
    }
}
