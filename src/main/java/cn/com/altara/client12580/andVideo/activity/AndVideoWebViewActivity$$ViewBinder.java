/*
 * Connects AndVideoWebViewActivity's eight bound fields to views in its layout. bind looks up each
 * id in source, casts the view and assigns it to the target field. It also gives four of those
 * views (btn_return, close_web, web_refresh and web_tools_share) a debouncing click listener. Each
 * listener forwards to the target's single onClick, which switches on the view id. unbind sets all
 * eight fields back to null.
 */
package cn.com.altara.client12580.andVideo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class AndVideoWebViewActivity$$ViewBinder<T extends AndVideoWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. The description string only
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'onClick'");
    target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    // DebouncingOnClickListener drops a second click arriving before the first has been processed.
    // Clicks that get through reach target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_web, "field 'closeWeb' and method 'onClick'");
    target.closeWeb = finder.castView(view, R.id.close_web, "field 'closeWeb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // headTitle and refreshImg get no listener. A refresh tap is received through the web_refresh
    // container, and refreshImg only carries the spin animation.
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.refresh_img, "field 'refreshImg'");
    target.refreshImg = finder.castView(view, R.id.refresh_img, "field 'refreshImg'");
    view = finder.findRequiredView(source, R.id.web_refresh, "field 'webRefresh' and method 'onClick'");
    target.webRefresh = finder.castView(view, R.id.web_refresh, "field 'webRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.web_tools_share, "field 'webToolsShare' and method 'onClick'");
    target.webToolsShare = finder.castView(view, R.id.web_tools_share, "field 'webToolsShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar, "field 'mProgressBar'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.btnReturn = null;
    target.closeWeb = null;
    target.headTitle = null;
    target.refreshImg = null;
    target.webRefresh = null;
    target.webToolsShare = null;
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
