/*
 * Serializable result of one lottery draw: the message text, an address to jump to, and a prize
 * identifier, where its comment says 0 means no win.
 */
package cn.com.talreza.model;

import java.io.Serializable;

public class LotteryResultModel implements Serializable {

    /**
     * Constant label equal to the class name.
     */
    public static final String TAG = "LotteryResultModel";

    private String prizeMsg;//抽奖消息内容

    private String jumpUrl;//跳转的地址

    /**
     * Despite the field's name, its comment treats the value as a prize code.
     */
    private String prizeName;//奖品id  0 没中奖 1,2,3 iphone, ipad等

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPrizeMsg() {
        return prizeMsg;
    }

    public void setPrizeMsg(String prizeMsg) {
        this.prizeMsg = prizeMsg;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }
}
