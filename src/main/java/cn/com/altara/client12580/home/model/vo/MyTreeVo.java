/*
 * Request for the user's own tree, pairing a user id with the current coin balance.
 */
package cn.com.altara.client12580.home.model.vo;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Util;

/**
 * 设置我的大树
 */
public class MyTreeVo {
    public String userId;
    public String userJinbiAmount;

    public MyTreeVo(String userId) {
        this.userId = userId;
        // Uses "0" when Util.isNotEmpty rejects AccountInfo.goldNum, so both branches set
        // userJinbiAmount.
        if (Util.isNotEmpty(AccountInfo.goldNum)) {
            this.userJinbiAmount = AccountInfo.goldNum;
        } else {
            userJinbiAmount = "0";
        }
    }
}
