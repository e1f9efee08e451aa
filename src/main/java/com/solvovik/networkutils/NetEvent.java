package com.solvovik.networkutils;

/**
 * Posted on EventBus when the connection comes or goes.
 */
public class NetEvent {
    private final boolean isNet;

    public NetEvent(boolean isNet) {
        this.isNet = isNet;
    }

    public boolean isNet() {
        return isNet;
    }
}
