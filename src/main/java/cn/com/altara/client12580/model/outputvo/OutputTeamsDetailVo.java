/*
 * Response extending OutBaseVo that wraps a single TTeamsDetailModel. Its toString returns the
 * fastjson JSON form of the whole object.
 */
package cn.com.altara.client12580.model.outputvo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.model.TTeamsDetailModel;

import com.alibaba.fastjson.JSON;

/***
 * 队伍详情输出类
 */
public class OutputTeamsDetailVo extends OutBaseVo {

    private TTeamsDetailModel data;//队伍详情

    public TTeamsDetailModel getData() {
        return data;
    }

    public void setData(TTeamsDetailModel data) {
        this.data = data;
    }

    /**
     * Serializes this object through fastjson, so a null data property shows up in the JSON
     * according to fastjson's defaults.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
