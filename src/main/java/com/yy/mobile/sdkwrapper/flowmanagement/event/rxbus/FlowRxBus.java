/*
 * RxBus kept as one lazily created instance through getInstance; the private constructor blocks
 * other instances.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event.rxbus;

import com.yy.mobile.RxBus;

/** The flow's own event bus. */
public class FlowRxBus extends RxBus {

    public static FlowRxBus getInstance() {
        return Holder.INSTANCE;
    }

    private FlowRxBus() {
    }

    private static class Holder {
        private static final FlowRxBus INSTANCE = new FlowRxBus();
    }
}
