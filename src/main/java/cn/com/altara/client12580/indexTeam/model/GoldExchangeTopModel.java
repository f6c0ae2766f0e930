/*
 * Wraps a list of GoodListBanner entries so that the whole banner set fills a single recycler row.
 */
package cn.com.altara.client12580.indexTeam.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.util.List;

public class GoldExchangeTopModel extends BaseRecyclerModel {
    public List<GoodListBanner> indexBanners;

}
