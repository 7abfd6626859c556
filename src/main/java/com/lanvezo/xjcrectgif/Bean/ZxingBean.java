/*
 * Holds six string fields (autoID, autoName, type, userBrand, userModel, userID), each with a
 * plain getter and setter and no checks. A new instance starts with every field null.
 */
package com.lanvezo.xjcrectgif.Bean;

public class ZxingBean {
    private String autoID;
    private String autoName;
    private String type;
    private String userBrand;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAutoID() {
        return autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getAutoName() {
        return autoName;
    }

    public void setAutoName(String autoName) {
        this.autoName = autoName;
    }

    public String getUserBrand() {
        return userBrand;
    }

    public void setUserBrand(String userBrand) {
        this.userBrand = userBrand;
    }

    public String getUserModel() {
        return userModel;
    }

    public void setUserModel(String userModel) {
        this.userModel = userModel;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    private String userModel;
    private String userID;

}
