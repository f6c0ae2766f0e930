/*
 * Recycler row model carrying a public list of IndexBanner items for display.
 */
package cn.com.altara.client12580.movie.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.home.model.entity.IndexBanner;

import java.util.List;

public class MovieAdListModel  extends BaseRecyclerModel {

    public List<IndexBanner> indexBanners;

}
