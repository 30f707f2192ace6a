package com.zenteto.sendmessage.wadirectmessage.model;

import java.io.Serializable;

/**
 * Plain record for one history row: the number shown, its date text, and the phone used in the
 * send link. The fields are public, so the getters are optional.
 */
public class SavedNumber implements Serializable {

    public String number;
    public String date;
    public String phone;

    public SavedNumber(String number, String date, String phone) {
        this.number = number;
        this.date = date;
        this.phone = phone;
    }

    public String getDate() {
        return date;
    }

    public String getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }
}
