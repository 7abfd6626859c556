package com.lanvezo.xjcrectgif.RecordScreen;

/**
 * EventBus event: a recording has started.
 */
public class RecordStartBean {
    private boolean start;

    public RecordStartBean(boolean start) {
        this.start = start;
    }
}
