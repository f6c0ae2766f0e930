/*
 * Pairs a status flag and message with a list of HomeMsgModel items that make up the detail
 * records.
 */
package cn.com.altara.client12580.home.model.entity;

import java.util.List;

public class GodleDetailModel {

    /**
     * flag : 0
     * msg : 查询成功
     */

    private String flag;
    private String msg;
    /**
     * Null until setDatas is called. getDatas returns this same list reference, so changes through
     * it affect the stored list.
     */
    private List<HomeMsgModel> datas;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDatas(List<HomeMsgModel> datas) {
        this.datas = datas;
    }

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public List<HomeMsgModel> getDatas() {
        return datas;
    }



}
