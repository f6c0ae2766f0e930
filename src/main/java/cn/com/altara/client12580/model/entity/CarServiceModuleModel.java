/*
 * BaseRecyclerModel item that carries a single LocalLifeModel in mModel, which is null until a
 * caller assigns it.
 */
package cn.com.altara.client12580.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.altara.client12580.model.LocalLifeModel;

/**
 * 横向滚动推荐
 *
 */
public class CarServiceModuleModel extends BaseRecyclerModel{
    public LocalLifeModel mModel;
}
