/*
 * Binds TreeDetailFragment's view fields to views in its layout and clears them again. bind first
 * lets the parent binder set the inherited fields, then looks up each of ten ids in source and
 * assigns the cast view to the matching field. unbind reverses this by nulling the same ten fields
 * after the parent has cleared its own, so bind must run before the fragment touches any of them.
 */
package cn.com.altara.client12580.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerViewFragment$$ViewBinder;
import cn.com.altara.client12580.R;

public class TreeDetailFragment$$ViewBinder<T extends TreeDetailFragment> extends BaseRecyclerViewFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Every lookup is required, so a layout lacking any of these ids fails here, and the quoted
    // field name is used in that error. Some field names differ from their ids: maxHeightView
    // comes from maxHeightFrammelayout, contect from gold_content and netErrLayout from llLoading.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.maxHeightFrammelayout, "field 'maxHeightView'");
    target.maxHeightView = finder.castView(view, R.id.maxHeightFrammelayout, "field 'maxHeightView'");
    view = finder.findRequiredView(source, R.id.tvEmpty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tvEmpty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.tvEmpty2, "field 'tvEmpty2'");
    target.tvEmpty2 = finder.castView(view, R.id.tvEmpty2, "field 'tvEmpty2'");
    view = finder.findRequiredView(source, R.id.gold_content, "field 'contect'");
    target.contect = finder.castView(view, R.id.gold_content, "field 'contect'");
    view = finder.findRequiredView(source, R.id.llLoading, "field 'netErrLayout'");
    target.netErrLayout = finder.castView(view, R.id.llLoading, "field 'netErrLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_gl, "field 'ivGl'");
    target.ivGl = finder.castView(view, R.id.iv_gl, "field 'ivGl'");
    view = finder.findRequiredView(source, R.id.tvLoading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tvLoading, "field 'tvLoading'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
    target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling drops the references to the destroyed view hierarchy, and the fields stay null until
    // bind runs again.
    target.gridview = null;
    target.maxHeightView = null;
    target.tvEmpty = null;
    target.tvEmpty2 = null;
    target.contect = null;
    target.netErrLayout = null;
    target.swipeRefreshLayout = null;
    target.ivGl = null;
    target.tvLoading = null;
    target.btnRetry = null;
  }
}
