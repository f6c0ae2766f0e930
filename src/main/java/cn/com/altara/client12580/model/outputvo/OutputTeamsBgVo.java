/*
 * Response extending OutBaseVo that carries the list of team backgrounds. Its toString renders the
 * whole object as JSON with fastjson.
 */
package cn.com.altara.client12580.model.outputvo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.model.TTeamsBg;

import com.alibaba.fastjson.JSON;

import java.util.List;

/***
 * 查询所有队伍背景类
 */
public class OutputTeamsBgVo extends OutBaseVo {

    private List<TTeamsBg> data;//对应t_teams_bg的数组

    public List<TTeamsBg> getData() {
        return data;
    }

    public void setData(List<TTeamsBg> data) {
        this.data = data;
    }

    /**
     * The output comes from fastjson reading this object's getters, so it includes the data list
     * and whatever the parent class exposes.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
