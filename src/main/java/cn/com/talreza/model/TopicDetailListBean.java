/*
 * Serializable response for a topic's detail page: a status flag and message, the topic name, a
 * blog count held as text, and the list of BlogModel entries.
 */
package cn.com.talreza.model;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 话题详情
 */
public class TopicDetailListBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable for as long as it is left
     * unchanged.
     */
    private static final long serialVersionUID = -6825707429585734635L;

    private String flag;
    private String msg;

    private ArrayList<BlogModel> datas;

    /**
     * The count is held as a string, so turning it into a number is up to the caller.
     */
    private String blogCount;

    private String topicName;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this bean.
     */
    public ArrayList<BlogModel> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<BlogModel> datas) {
        this.datas = datas;
    }

    public String getBlogCount() {
        return blogCount;
    }

    public void setBlogCount(String blogCount) {
        this.blogCount = blogCount;
    }


    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
