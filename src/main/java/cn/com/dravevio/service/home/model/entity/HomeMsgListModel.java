/*
 * List model wrapping the IndexNotice entries as a single public list.
 */
package cn.com.dravevio.service.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.util.List;

public class HomeMsgListModel extends BaseRecyclerModel {
  public List<IndexNotice> list;
}
