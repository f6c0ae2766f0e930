/*
 * Serializable response extending OutBaseVo that hands a list of TTeamsTreatment records to the
 * front end. The list stays null until setDatas is called.
 */
package cn.com.altara.client12580.model.outputvo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.model.TTeamsTreatment;

import java.io.Serializable;
import java.util.List;

public class OutputTTeamsTreatmentVo extends OutBaseVo implements Serializable {

    /**
     * 返回给前端的参数：拓展表
     */
    private List<TTeamsTreatment> datas;

    public List<TTeamsTreatment> getDatas() {
        return datas;
    }

    public void setDatas(List<TTeamsTreatment> datas) {
        this.datas = datas;
    }
}
