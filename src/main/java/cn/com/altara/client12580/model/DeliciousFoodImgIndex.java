/*
 * Serializable holder for three image reference strings, one each for ORIG_USER, ORIG and
 * ID_480X800, each with a plain getter and setter. The upper-case field names are carried into the
 * accessor names as they stand.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class DeliciousFoodImgIndex implements Serializable{

    private String ORIG_USER;

    private String ORIG;
    private String ID_480X800;

    public String getORIG_USER() {
        return ORIG_USER;
    }

    public void setORIG_USER(String ORIG_USER) {
        this.ORIG_USER = ORIG_USER;
    }

    public String getORIG() {
        return ORIG;
    }

    public void setORIG(String ORIG) {
        this.ORIG = ORIG;
    }

    public String getID_480X800() {
        return ID_480X800;
    }

    public void setID_480X800(String ID_480X800) {
        this.ID_480X800 = ID_480X800;
    }


}
