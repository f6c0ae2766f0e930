/*
 * Looks up the four views of an action list row by id in the source: title, picture container,
 * picture and remark. It stores each on the holder, and unbind nulls all four so the holder no
 * longer references the views. Any missing id makes findRequiredView fail with the quoted field
 * name.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class ActionListViewHolder$$ViewBinder<T extends ActionListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_pic_list, "field 'rlPicList'");
    target.rlPicList = finder.castView(view, R.id.rl_pic_list, "field 'rlPicList'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
  }

  /**
   * Only the fields are cleared; this binder sets no listener, so there is none to remove.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rlPicList = null;
    target.ivPic = null;
    target.tvRemark = null;
  }
}
