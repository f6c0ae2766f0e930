/*
 * Response for the sign-in check; it adds the signIn flag to the common response fields.
 */
package cn.com.altara.client12580.indexTeam.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

public class OutputCheckSignVo extends OutBaseVo{
    /**
     * 用户今日是否已签到   0--无；1--有
     */
    private int signIn;

    /**
     * An unset int reads as 0, which matches the "not signed in" value.
     */
    public int getSignIn() {
        return signIn;
    }

    public void setSignIn(int signIn) {
        this.signIn = signIn;
    }
	
}
