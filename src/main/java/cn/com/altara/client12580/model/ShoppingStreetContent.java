/*
 * Describes one content row made of a big image and a left and a right item, where each item has
 * an image string, a name, a description and an int image id. Every String field starts null and
 * every int field starts 0. Values change only through setters, and no setter checks its input.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class ShoppingStreetContent implements Serializable{

    private static final long serialVersionUID = 7524504553300112565L;
    /**
     * Each image slot has both a String form and an int form (bigImgStr with bigImgId, and so on).
     * Neither form is derived from the other, so callers decide which one they fill and read.
     */
    private String bigImgStr;
    private String leftImgStr;
    private String leftName;
    private String leftDescribe;
    private String rightImgStr;
    private String rightName;
    /**
     * The right-hand description uses the name rightDescirbe in the field and in both accessors,
     * so anything that matches on names must use that exact form.
     */
    private String rightDescirbe;
    /**
     * An unset id reads 0, and the class cannot tell that apart from an id that was set to 0.
     */
    private int bigImgId;
    private int leftImgId; 
    private int rightImgId; 
    
    public String getBigImgStr() {
        return bigImgStr;
    }
    public void setBigImgStr(String bigImgStr) {
        this.bigImgStr = bigImgStr;
    }
    public String getLeftImgStr() {
        return leftImgStr;
    }
    public void setLeftImgStr(String leftImgStr) {
        this.leftImgStr = leftImgStr;
    }
    public String getLeftName() {
        return leftName;
    }
    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }
    public String getLeftDescribe() {
        return leftDescribe;
    }
    public void setLeftDescribe(String leftDescribe) {
        this.leftDescribe = leftDescribe;
    }
    public String getRightImgStr() {
        return rightImgStr;
    }
    public void setRightImgStr(String rightImgStr) {
        this.rightImgStr = rightImgStr;
    }
    public String getRightName() {
        return rightName;
    }
    public void setRightName(String rightName) {
        this.rightName = rightName;
    }
    public String getRightDescirbe() {
        return rightDescirbe;
    }
    public void setRightDescirbe(String rightDescirbe) {
        this.rightDescirbe = rightDescirbe;
    }
    public int getBigImgId() {
        return bigImgId;
    }
    public void setBigImgId(int bigImgId) {
        this.bigImgId = bigImgId;
    }
    public int getLeftImgId() {
        return leftImgId;
    }
    public void setLeftImgId(int leftImgId) {
        this.leftImgId = leftImgId;
    }
    public int getRightImgId() {
        return rightImgId;
    }
    public void setRightImgId(int rightImgId) {
        this.rightImgId = rightImgId;
    }
    
}
