/*
 * Enumerates the app's notifications, each pairing a display label with the integer ID that
 * NoticManager passes to the notification SDK to post and cancel it.
 */
package com.lanvezo.xjcrectgif.Notic;

public enum NoticEnum {



    CutNotic("通知栏工具", 6001);







    private String name;
    private int noticID;

    NoticEnum(String name, int noticID) {
        this.name = name;
        this.noticID = noticID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNoticID() {
        return noticID;
    }

    public void setNoticID(int noticID) {
        this.noticID = noticID;
    }
}
