/*
 * Plain holder for a flag string, a message string and a list of channel ids, each with a setter
 * and getter that store or return the value unchanged.
 */
package cn.com.altara.client12580.model.entity;

import java.util.List;

public class LiveChanne {

    private String flag;
    private String msg;
    private List<String> channelId;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setChannelId(List<String> channelId) {
        this.channelId = channelId;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getChannelId() {
        return channelId;
    }
}
