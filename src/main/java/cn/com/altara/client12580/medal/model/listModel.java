/*
 * Response wrapper that holds a list of medal groups in datas.
 */
package cn.com.altara.client12580.medal.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

public class listModel extends OutBaseVo {
    public List<medalHorListModel> datas;
}
