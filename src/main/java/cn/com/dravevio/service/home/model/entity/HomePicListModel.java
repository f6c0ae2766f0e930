/*
 * List model carrying plain string entries and IndexBanner entries side by side.
 */
package cn.com.dravevio.service.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.util.List;

public class HomePicListModel extends BaseRecyclerModel {
  public List<String> datas;
public List<IndexBanner> list;
}
