/*
 * BaseRecyclerModel item holding a position string and a list of ADModel entries, both null until
 * assigned.
 */
package cn.com.altara.client12580.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.altara.client12580.model.ADModel;

import java.util.List;

/**
 * 横向滚动推荐
 *
 */
public class CarServiceTopModel extends BaseRecyclerModel{

    public String position;

    public List<ADModel> mADList;
}
