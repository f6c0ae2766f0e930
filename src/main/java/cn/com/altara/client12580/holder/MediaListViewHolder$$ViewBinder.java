/*
 * Fills the five view fields of a MediaListViewHolder, the background, play icon, number, name and
 * the clickable container, from its row, and empties them on unbind.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class MediaListViewHolder$$ViewBinder<T extends cn.com.altara.client12580.holder.MediaListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each id must be present in source and must fit its field's type; otherwise the lookup or
    // cast fails with the quoted field description.
    view = finder.findRequiredView(source, R.id.imgBg, "field 'imgBg'");
    target.imgBg = finder.castView(view, R.id.imgBg, "field 'imgBg'");
    view = finder.findRequiredView(source, R.id.imgPlay, "field 'imgPlay'");
    target.imgPlay = finder.castView(view, R.id.imgPlay, "field 'imgPlay'");
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.llMedia, "field 'llMedia'");
    target.llMedia = finder.castView(view, R.id.llMedia, "field 'llMedia'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the references bind assigned.
    target.imgBg = null;
    target.imgPlay = null;
    target.tvNum = null;
    target.tvName = null;
    target.llMedia = null;
  }
}
