/*
 * One medal group: summary fields plus the medals it contains in data, each a MedalModel.
 */
package cn.com.altara.client12580.medal.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.util.List;

public class medalHorListModel extends BaseRecyclerModel {
    public String tip;
    public String finshUrl;
    public String type;
    public String finshNum;

    public List<MedalModel> data;

}
