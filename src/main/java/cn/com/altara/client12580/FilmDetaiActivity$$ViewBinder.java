/*
 * Binds the film-detail screen's views. bind looks up each required view by resource id inside the
 * given source, casts it to the declared type of the matching field, and stores it in the target
 * activity. unbind sets the same fourteen fields back to null, so bind must run before any of
 * those fields are read.
 */
package cn.com.altara.client12580;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The bound type T is limited to FilmDetaiActivity or a subclass, so every field assigned here
 * must be visible to this class from the same package.
 */
public class FilmDetaiActivity$$ViewBinder<T extends FilmDetaiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, so a layout missing any of these ids makes binding
   * fail instead of leaving a null field. The quoted field name only describes which binding
   * failed. The single local view variable is reused: find, then cast and assign, before the next
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_icon, "field 'barIcon'");
    target.barIcon = finder.castView(view, R.id.bar_icon, "field 'barIcon'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
    target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.pic_head_right, "field 'picHeadRight'");
    target.picHeadRight = finder.castView(view, R.id.pic_head_right, "field 'picHeadRight'");
    view = finder.findRequiredView(source, R.id.teambuy_share, "field 'teambuyShare'");
    target.teambuyShare = finder.castView(view, R.id.teambuy_share, "field 'teambuyShare'");
    view = finder.findRequiredView(source, R.id.head_register, "field 'headRegister'");
    target.headRegister = finder.castView(view, R.id.head_register, "field 'headRegister'");
    view = finder.findRequiredView(source, R.id.exit, "field 'exit'");
    target.exit = finder.castView(view, R.id.exit, "field 'exit'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.tvLoading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tvLoading, "field 'tvLoading'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
    view = finder.findRequiredView(source, R.id.llLoading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.llLoading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.top_recyclerview, "field 'topRecyclerview'");
    target.topRecyclerview = finder.castView(view, R.id.top_recyclerview, "field 'topRecyclerview'");
    view = finder.findRequiredView(source, R.id.main_recyclerview, "field 'mainRecyclerview'");
    target.mainRecyclerview = finder.castView(view, R.id.main_recyclerview, "field 'mainRecyclerview'");
  }

  /**
   * Clearing every field drops the activity's references to the views. Any field read after this
   * returns null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.barIcon = null;
    target.btnReturn = null;
    target.headTitle = null;
    target.picHeadRight = null;
    target.teambuyShare = null;
    target.headRegister = null;
    target.exit = null;
    target.tvRight = null;
    target.linearLayout1 = null;
    target.tvLoading = null;
    target.btnRetry = null;
    target.llLoading = null;
    target.topRecyclerview = null;
    target.mainRecyclerview = null;
  }
}
