/*
 * Binds the twelve views of a cinema list row into a FileListViewHolder by id and clears them
 * again in unbind. Each lookup uses findRequiredView, so a layout missing any of these ids makes
 * the bind fail, with the field name given as the description. Nine views are cast to their
 * field's declared type. iconFav, iconZuo and iconQuan are plain View fields and are assigned
 * directly.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class FileListViewHolder$$ViewBinder<T extends FileListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * One local is reused for every lookup. Each castView repeats the id and description so that a
   * type mismatch is reported against the same field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_inerRoot, "field 'llInerRoot'");
    target.llInerRoot = finder.castView(view, R.id.ll_inerRoot, "field 'llInerRoot'");
    view = finder.findRequiredView(source, R.id.rl_film_root, "field 'rlFilmRoot'");
    target.rlFilmRoot = finder.castView(view, R.id.rl_film_root, "field 'rlFilmRoot'");
    view = finder.findRequiredView(source, R.id.icon_fav, "field 'iconFav'");
    // No cast is needed because the holder declares iconFav as View, which is the type
    // findRequiredView returns.
    target.iconFav = view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.view_price, "field 'viewPrice'");
    target.viewPrice = finder.castView(view, R.id.view_price, "field 'viewPrice'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.icon_zuo, "field 'iconZuo'");
    target.iconZuo = view;
    view = finder.findRequiredView(source, R.id.icon_quan, "field 'iconQuan'");
    target.iconQuan = view;
    view = finder.findRequiredView(source, R.id.tv_play_time, "field 'tvPlayTime'");
    target.tvPlayTime = finder.castView(view, R.id.tv_play_time, "field 'tvPlayTime'");
    view = finder.findRequiredView(source, R.id.view_play_time, "field 'viewPlayTime'");
    target.viewPlayTime = finder.castView(view, R.id.view_play_time, "field 'viewPlayTime'");
  }

  /**
   * Unbind clears all twelve fields so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.llInerRoot = null;
    target.rlFilmRoot = null;
    target.iconFav = null;
    target.tvPrice = null;
    target.viewPrice = null;
    target.tvName = null;
    target.tvDistance = null;
    target.tvAddress = null;
    target.iconZuo = null;
    target.iconQuan = null;
    target.tvPlayTime = null;
    target.viewPlayTime = null;
  }
}
