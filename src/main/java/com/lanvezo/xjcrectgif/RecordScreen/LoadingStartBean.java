package com.lanvezo.xjcrectgif.RecordScreen;

/**
 * EventBus event: show (true) or hide (false) the loading dialog.
 */
public class LoadingStartBean {
    private boolean show;

    public LoadingStartBean(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
