package cn.com.altara.client12580.model;

import cn.com.altara.client12580.utils.Util;

public class FootModel {
    public static final String TAG = "FootModel";
    private String name;
    private String normalImgUrl;
    private String pressedImgUrl;
    private String normalTextColor;
    private String pressedTextColor;
    /**
     * This constructor applies no fallback, so the pressed image and pressed color stay null until
     * set.
     */
    public FootModel(){}
    /**
     * When Util.isEmpty reports the pressed image or pressed color as empty, the normal value is
     * used instead, so both states look the same. The setters apply no such fallback.
     */
    public FootModel(String nameStr,String nImg,String pImg,String nColor,String pColor){
        setName(nameStr);
        setNormalImgUrl(nImg);
        if(Util.isEmpty(pImg)){
            setPressedImgUrl(nImg);
        }else{
            setPressedImgUrl(pImg);
        }
        setNormalTextColor(nColor);
        if(Util.isEmpty(pColor)){
            setPressedTextColor(nColor);
        }else{
            setPressedTextColor(pColor);
        }
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getNormalImgUrl() {
        return normalImgUrl;
    }
    public void setNormalImgUrl(String normalImgUrl) {
        this.normalImgUrl = normalImgUrl;
    }
    public String getPressedImgUrl() {
        return pressedImgUrl;
    }
    public void setPressedImgUrl(String pressedImgUrl) {
        this.pressedImgUrl = pressedImgUrl;
    }
    public String getNormalTextColor() {
        return normalTextColor;
    }
    public void setNormalTextColor(String normalTextColor) {
        this.normalTextColor = normalTextColor;
    }
    public String getPressedTextColor() {
        return pressedTextColor;
    }
    public void setPressedTextColor(String pressedTextColor) {
        this.pressedTextColor = pressedTextColor;
    }
}
