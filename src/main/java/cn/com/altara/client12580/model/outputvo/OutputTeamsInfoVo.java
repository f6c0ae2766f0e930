/*
 * Response extending OutBaseVo that wraps one TTeamsInfoModel. Its toString produces JSON through
 * fastjson instead of the default Object string.
 */
package cn.com.altara.client12580.model.outputvo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.model.TTeamsInfoModel;

import com.alibaba.fastjson.JSON;

/***
 * 队伍对象(输出类)
 */
public class OutputTeamsInfoVo extends OutBaseVo {

    private TTeamsInfoModel data;//对应t_teams_info的类

    public TTeamsInfoModel getData() {
        return data;
    }

    public void setData(TTeamsInfoModel data) {
        this.data = data;
    }

    /**
     * The JSON form depends on the getters, so renaming getData changes the key in this output.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
