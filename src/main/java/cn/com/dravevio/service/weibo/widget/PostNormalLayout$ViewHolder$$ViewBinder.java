/*
 * Fills the three view fields of a PostNormalLayout.ViewHolder from a view tree and later clears
 * them. bind looks up each ID in source, failing with the quoted field description if the view is
 * absent, then casts it to the field's type; unbind sets every field back to null.
 */
package cn.com.dravevio.service.weibo.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class PostNormalLayout$ViewHolder$$ViewBinder<T extends PostNormalLayout.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlModule, "field 'rlModule'");
    target.rlModule = finder.castView(view, R.id.rlModule, "field 'rlModule'");
    view = finder.findRequiredView(source, R.id.tvModule, "field 'tvModule'");
    target.tvModule = finder.castView(view, R.id.tvModule, "field 'tvModule'");
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
  }

  @Override public void unbind(T target) {
    target.rlModule = null;
    target.tvModule = null;
    target.etTitle = null;
  }
}
