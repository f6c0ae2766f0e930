/*
 * Response extending OutBaseVo with one int alert flag, which is 0 until set.
 */
package cn.com.altara.client12580.model.outputvo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

public class OutPutAlertVo extends OutBaseVo {
    private int isAlert;

    public int getIsAlert() {
        return isAlert;
    }

    public void setIsAlert(int isAlert) {
        this.isAlert = isAlert;
    }
}
