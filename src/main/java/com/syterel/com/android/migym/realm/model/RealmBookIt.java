/*
 * A Realm row for one booking button of a gym: its label and the web, mail and phone targets it
 * can open.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;

/**
 * A bookable service of a gym, shown as a button that opens its web page, mail or phone.
 */
public class RealmBookIt extends RealmObject {

    /**
     * Has no getter, but it can still be matched in Realm queries by field name.
     */
    private String gymId;
    private String buttonName;
    /**
     * Each target is independent plain text. None is checked or required, so a button may carry
     * any mix of them.
     */
    private String buttonWeb;
    private String buttonEmail;
    private String buttonPhone;

    public void setGymId(String gymId) {
        this.gymId = gymId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonWeb() {
        return buttonWeb;
    }

    public void setButtonWeb(String buttonWeb) {
        this.buttonWeb = buttonWeb;
    }

    public String getButtonEmail() {
        return buttonEmail;
    }

    public void setButtonEmail(String buttonEmail) {
        this.buttonEmail = buttonEmail;
    }

    public String getButtonPhone() {
        return buttonPhone;
    }

    public void setButtonPhone(String buttonPhone) {
        this.buttonPhone = buttonPhone;
    }
}
