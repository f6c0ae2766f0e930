/*
 * Serializable bean that carries two parallel sets of display data, one for the left and one for
 * the right. Each set is made of a title, a description, their sizes and colors, an image URL, an
 * id and an event id. Every field is a String that is set and read through its own plain getter
 * and setter, with no checks, conversion or defaults, so any unset field reads as null.
 * Implementing Serializable lets a whole instance be written out and restored as one object.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class HalfModel implements Serializable{
	 public static final String TAG = "HalfModel";
	    //左边的内容
	    private String leftTitle;
	    private String leftDesc;
	    /**
	     * Sizes and colors are kept as raw strings; nothing here parses or checks their format, so
	     * callers must convert them before use.
	     */
	    private String leftTitleSize;
	    private String leftTitleColor;
	    private String leftDescSize;
	    private String leftDescColor;
	    private String leftImgUrl;
	    /**
	     * Id and event id are stored independently of the display fields and of each other, so
	     * setting one never changes another.
	     */
	    private String leftId;
	    private String leftEventId;
	    //右边的内容
	    private String rightTitle;
	    private String rightDesc;
	    private String rightTitleSize;
	    private String rightTitleColor;
	    private String rightDescSize;
	    private String rightDescColor;
	    private String rightImgUrl;
	    private String rightId;
	    private String rightEventId;
	    public String getLeftTitle() {
	        return leftTitle;
	    }
	    public void setLeftTitle(String leftTitle) {
	        this.leftTitle = leftTitle;
	    }
	    public String getLeftDesc() {
	        return leftDesc;
	    }
	    public void setLeftDesc(String leftDesc) {
	        this.leftDesc = leftDesc;
	    }
	    public String getLeftTitleSize() {
	        return leftTitleSize;
	    }
	    public void setLeftTitleSize(String leftTitleSize) {
	        this.leftTitleSize = leftTitleSize;
	    }
	    public String getLeftTitleColor() {
	        return leftTitleColor;
	    }
	    public void setLeftTitleColor(String leftTitleColor) {
	        this.leftTitleColor = leftTitleColor;
	    }
	    public String getLeftDescSize() {
	        return leftDescSize;
	    }
	    public void setLeftDescSize(String leftDescSize) {
	        this.leftDescSize = leftDescSize;
	    }
	    public String getLeftDescColor() {
	        return leftDescColor;
	    }
	    public void setLeftDescColor(String leftDescColor) {
	        this.leftDescColor = leftDescColor;
	    }
	    public String getLeftImgUrl() {
	        return leftImgUrl;
	    }
	    public void setLeftImgUrl(String leftImgUrl) {
	        this.leftImgUrl = leftImgUrl;
	    }
	    public String getRightTitle() {
	        return rightTitle;
	    }
	    public void setRightTitle(String rightTitle) {
	        this.rightTitle = rightTitle;
	    }
	    public String getRightDesc() {
	        return rightDesc;
	    }
	    public void setRightDesc(String rightDesc) {
	        this.rightDesc = rightDesc;
	    }
	    public String getRightTitleSize() {
	        return rightTitleSize;
	    }
	    public void setRightTitleSize(String rightTitleSize) {
	        this.rightTitleSize = rightTitleSize;
	    }
	    public String getRightTitleColor() {
	        return rightTitleColor;
	    }
	    public void setRightTitleColor(String rightTitleColor) {
	        this.rightTitleColor = rightTitleColor;
	    }
	    public String getRightDescSize() {
	        return rightDescSize;
	    }
	    public void setRightDescSize(String rightDescSize) {
	        this.rightDescSize = rightDescSize;
	    }
	    public String getRightDescColor() {
	        return rightDescColor;
	    }
	    public void setRightDescColor(String rightDescColor) {
	        this.rightDescColor = rightDescColor;
	    }
	    public String getRightImgUrl() {
	        return rightImgUrl;
	    }
	    public void setRightImgUrl(String rightImgUrl) {
	        this.rightImgUrl = rightImgUrl;
	    }
		/**
		 * The accessors for both sides' id and event id sit here, after all the display-field
		 * accessors, rather than beside their fields.
		 */
		public String getLeftId() {
			return leftId;
		}
		public void setLeftId(String leftId) {
			this.leftId = leftId;
		}
		public String getLeftEventId() {
			return leftEventId;
		}
		public void setLeftEventId(String leftEventId) {
			this.leftEventId = leftEventId;
		}
		public String getRightId() {
			return rightId;
		}
		public void setRightId(String rightId) {
			this.rightId = rightId;
		}
		public String getRightEventId() {
			return rightEventId;
		}
		public void setRightEventId(String rightEventId) {
			this.rightEventId = rightEventId;
		}
	   
	    
}
