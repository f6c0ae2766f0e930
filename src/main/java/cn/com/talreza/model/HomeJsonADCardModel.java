/*
 * Serializable bean for one ad card inside a home-page section, with fields named after the
 * upper-case JSON keys. toString turns it back into JSON with fastjson.
 */
package cn.com.talreza.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页数据模型所含的广告小卡片对象模型类
 * <p>
 * 对应请求首页的分板块数据的数据json中的ADCARDINFO字段
 *
 */
public class HomeJsonADCardModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable for as long as it is left
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * ID:值=1，是楼盘用户的广播消息数据（显示标题，并提供查看详情入口） <br>
     * ID:值=-1，是个人系统的广播消息。（若推送消息是文章，则点击跳到其对应类型的文章详情页面）
     */
    private long ID;
    /**
     * IMG:图片URL
     */
    private String IMG;
    /**
     * TIME:时间
     */
    private String TIME;
    /**
     * NICKNAME:昵称
     */
    private String NICKNAME;

    /**
     * 组件类型,点击后发布者
     */
    private int TYPE;

    /**
     * 组件位置
     */
    private ArrayList<String> POSITION;

    public long getID() {
        return ID;
    }

    public void setID(long iD) {
        ID = iD;
    }

    public String getIMG() {
        return IMG;
    }

    public void setIMG(String iMG) {
        IMG = iMG;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String tIME) {
        TIME = tIME;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String nICKNAME) {
        NICKNAME = nICKNAME;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this card.
     */
    public ArrayList<String> getPOSITION() {
        return POSITION;
    }

    public void setPOSITION(ArrayList<String> POSITION) {
        this.POSITION = POSITION;
    }

    /**
     * fastjson builds the text from the getters and by default leaves out fields that are null.
     */
    public String toString() {
        return JSON.toJSONString(this);
    }


}
