package com.lanvezo.xjcrectgif.RecordScreen;

/**
 * EventBus event: the running time of a recording.
 */
public class RecordTimeBean {
    private String time;

    public RecordTimeBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
