/*
 * Wires a car service list row. Six display views are looked up by id and stored on the holder,
 * and the llAll container is both stored and given a click listener that forwards to the holder's
 * onClick. unbind nulls the seven fields only, so the click listener stays on the view and still
 * calls onClick on the same holder.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class CarServiceListHolder$$ViewBinder<T extends CarServiceListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgService, "field 'imgService'");
    target.imgService = finder.castView(view, R.id.imgService, "field 'imgService'");
    view = finder.findRequiredView(source, R.id.tvServiceTitle, "field 'tvServiceTitle'");
    target.tvServiceTitle = finder.castView(view, R.id.tvServiceTitle, "field 'tvServiceTitle'");
    view = finder.findRequiredView(source, R.id.tvServiceAddress, "field 'tvServiceAddress'");
    target.tvServiceAddress = finder.castView(view, R.id.tvServiceAddress, "field 'tvServiceAddress'");
    view = finder.findRequiredView(source, R.id.tvServiceDistance, "field 'tvServiceDistance'");
    target.tvServiceDistance = finder.castView(view, R.id.tvServiceDistance, "field 'tvServiceDistance'");
    view = finder.findRequiredView(source, R.id.tvServiceComments, "field 'tvServiceComments'");
    target.tvServiceComments = finder.castView(view, R.id.tvServiceComments, "field 'tvServiceComments'");
    view = finder.findRequiredView(source, R.id.tvServiceNum, "field 'tvServiceNum'");
    target.tvServiceNum = finder.castView(view, R.id.tvServiceNum, "field 'tvServiceNum'");
    // The message names both the field and the method, so a missing llAll reports both uses.
    view = finder.findRequiredView(source, R.id.llAll, "field 'llAll' and method 'onClick'");
    target.llAll = finder.castView(view, R.id.llAll, "field 'llAll'");
    // DebouncingOnClickListener ignores further clicks until the current one is handled and a
    // re-enable has run on the main thread, so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgService = null;
    target.tvServiceTitle = null;
    target.tvServiceAddress = null;
    target.tvServiceDistance = null;
    target.tvServiceComments = null;
    target.tvServiceNum = null;
    target.llAll = null;
  }
}
