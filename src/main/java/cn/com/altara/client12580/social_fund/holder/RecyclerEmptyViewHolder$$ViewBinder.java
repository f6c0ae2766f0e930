/*
 * Connects the image, message and retry views of RecyclerEmptyViewHolder to ids ivImg, tvEmpty and
 * tv_try when ButterKnife.bind runs on the holder, and sets all three fields back to null in
 * unbind.
 */
package cn.com.altara.client12580.social_fund.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class RecyclerEmptyViewHolder$$ViewBinder<T extends RecyclerEmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of the three ids makes binding fail with a
    // message naming the field.
    view = finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.ivImg, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_try, "field 'tvTry'");
    target.tvTry = finder.castView(view, R.id.tv_try, "field 'tvTry'");
  }

  @Override public void unbind(T target) {
    target.ivImg = null;
    target.tvEmpty = null;
    target.tvTry = null;
  }
}
