/*
 * Connects AndVideoFilterHolder's four view fields to the views in a row: bind looks each one up
 * by id and casts it to the field's type, and unbind sets all four back to null.
 */
package cn.com.altara.client12580.andVideo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

/**
 * Works for any subclass of AndVideoFilterHolder, since only the four inherited fields are
 * touched.
 */
public class AndVideoFilterHolder$$ViewBinder<T extends AndVideoFilterHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent, naming the field in the message, so the row
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
    target.imgPhoto = finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvMoreName, "field 'tvMoreName'");
    target.tvMoreName = finder.castView(view, R.id.tvMoreName, "field 'tvMoreName'");
    view = finder.findRequiredView(source, R.id.llItem, "field 'llItem'");
    target.llItem = finder.castView(view, R.id.llItem, "field 'llItem'");
  }

  @Override public void unbind(T target) {
    target.imgPhoto = null;
    target.tvName = null;
    target.tvMoreName = null;
    target.llItem = null;
  }
}
