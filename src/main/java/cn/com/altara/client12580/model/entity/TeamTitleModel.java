/*
 * BaseRecyclerModel item carrying only a title string, which is null until assigned.
 */
package cn.com.altara.client12580.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

/**
 * 标题模块
 *
 */
public class TeamTitleModel extends BaseRecyclerModel {
    public String title;
}
