/*
 * Response extending OutBaseVo that wraps a single TTeamsModel, which stays null until setData is
 * called.
 */
package cn.com.altara.client12580.model.outputvo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.model.TTeamsModel;

public class TTeamsVo extends OutBaseVo {

    /**
     * 队伍信息(输出值)
     */

    private TTeamsModel data;


    public TTeamsModel getData() {
        return data;
    }

    public void setData(TTeamsModel data) {
        this.data = data;
    }
}
