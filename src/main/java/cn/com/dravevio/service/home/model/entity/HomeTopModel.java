/*
 * List model holding the IndexBanner entries and the IndexNotice entries, each in its own list.
 */
package cn.com.dravevio.service.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.util.List;

public class HomeTopModel extends BaseRecyclerModel {
  public List<IndexBanner> indexBanners;
  public List<IndexNotice> indexNotices;
}
