package com.altara.travelnote.bean;

/**
 * 景点(视频、听听版推荐和子景点)
 */
public class IndexSpotBean {

    private String ID;
    private String name;
    private String bigPic;
    private String displayVoiceUrl;

    public String getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getDisplayVoiceUrl() {
        return displayVoiceUrl;
    }
}
