/*
 * Describes one scenic spot as four strings: an identifier, a large picture, a name and a voice
 * URL, filled either by setters or by one of two constructors.
 */
package com.altara.travelnote.bean;

public class SearchSpotBean {

    /*
    "ID": "003568D2-81B9-47DB-9124-F9EA257FA186",
      "bigPic": "...",
      "name": "汤岱子",
      "displayVoiceUrl": "..."

      这个实体类不单单用于搜索景点，也用于搜索攻略中的景点热度排行
      区别:排行榜上的没有语音
     */

    private String ID;
    private String bigPic;
    private String name;
    private String displayVoiceUrl;

    /**
     * Leaves all four fields null until setters fill them.
     */
    public SearchSpotBean() {
    }

    /**
     * Leaves displayVoiceUrl null, the form used for entries without voice.
     */
    public SearchSpotBean(String ID, String bigPic, String name) {
        this.ID = ID;
        this.bigPic = bigPic;
        this.name = name;
    }

    public SearchSpotBean(String ID, String bigPic, String name, String displayVoiceUrl) {
        this.ID = ID;
        this.bigPic = bigPic;
        this.name = name;
        this.displayVoiceUrl = displayVoiceUrl;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayVoiceUrl() {
        return displayVoiceUrl;
    }

    public void setDisplayVoiceUrl(String displayVoiceUrl) {
        this.displayVoiceUrl = displayVoiceUrl;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null', which cannot be
     * told apart from the text null.
     */
    @Override
    public String toString() {
        return "SearchSpotBean{" +
                "ID='" + ID + '\'' +
                ", bigPic='" + bigPic + '\'' +
                ", name='" + name + '\'' +
                ", displayVoiceUrl='" + displayVoiceUrl + '\'' +
                '}';
    }
}
