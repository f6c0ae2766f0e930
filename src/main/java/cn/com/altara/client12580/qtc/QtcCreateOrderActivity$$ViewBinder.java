/*
 * Binds each view field of the create-order activity to its layout view by resource id, and clears
 * the same fields on unbind. The bind and unbind lists cover the same sixteen fields, so any view
 * field added to the activity needs an entry in both methods.
 */
package cn.com.altara.client12580.qtc;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

/**
 * The type parameter allows the binder to serve the activity or any subclass of it, because it
 * only writes fields declared on QtcCreateOrderActivity.
 */
public class QtcCreateOrderActivity$$ViewBinder<T extends QtcCreateOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails with an error that quotes the given field
   * description if the id is missing from source. castView then casts the view to the field's
   * declared type, such as EditText for showNum and ListView for gameItemListView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cut_num, "field 'cutNum'");
    target.cutNum = finder.castView(view, R.id.cut_num, "field 'cutNum'");
    view = finder.findRequiredView(source, R.id.add_num, "field 'addNum'");
    target.addNum = finder.castView(view, R.id.add_num, "field 'addNum'");
    view = finder.findRequiredView(source, R.id.show_num, "field 'showNum'");
    target.showNum = finder.castView(view, R.id.show_num, "field 'showNum'");
    view = finder.findRequiredView(source, R.id.show_total_price, "field 'showTotalPrice'");
    target.showTotalPrice = finder.castView(view, R.id.show_total_price, "field 'showTotalPrice'");
    view = finder.findRequiredView(source, R.id.point_cart_show, "field 'pointCartShow'");
    target.pointCartShow = finder.castView(view, R.id.point_cart_show, "field 'pointCartShow'");
    view = finder.findRequiredView(source, R.id.czme, "field 'czme'");
    target.czme = finder.castView(view, R.id.czme, "field 'czme'");
    view = finder.findRequiredView(source, R.id.unit_price, "field 'unitPrice'");
    target.unitPrice = finder.castView(view, R.id.unit_price, "field 'unitPrice'");
    view = finder.findRequiredView(source, R.id.buy_now, "field 'buyNow'");
    target.buyNow = finder.castView(view, R.id.buy_now, "field 'buyNow'");
    view = finder.findRequiredView(source, R.id.buy_now_dis, "field 'buyNowDis'");
    target.buyNowDis = finder.castView(view, R.id.buy_now_dis, "field 'buyNowDis'");
    view = finder.findRequiredView(source, R.id.input_history_btn, "field 'inputHistoryBtn'");
    target.inputHistoryBtn = finder.castView(view, R.id.input_history_btn, "field 'inputHistoryBtn'");
    view = finder.findRequiredView(source, R.id.close_history_btn, "field 'closeHistoryBtn'");
    target.closeHistoryBtn = finder.castView(view, R.id.close_history_btn, "field 'closeHistoryBtn'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.no_game_item_view, "field 'noItemOrderList'");
    target.noItemOrderList = finder.castView(view, R.id.no_game_item_view, "field 'noItemOrderList'");
    view = finder.findRequiredView(source, R.id.game_item_view, "field 'gameItemListView'");
    target.gameItemListView = finder.castView(view, R.id.game_item_view, "field 'gameItemListView'");
  }

  /**
   * Sets every bound field back to null so that the views can be released. This is the reverse of
   * bind and covers the same sixteen fields.
   */
  @Override public void unbind(T target) {
    target.cutNum = null;
    target.addNum = null;
    target.showNum = null;
    target.showTotalPrice = null;
    target.pointCartShow = null;
    target.czme = null;
    target.unitPrice = null;
    target.buyNow = null;
    target.buyNowDis = null;
    target.inputHistoryBtn = null;
    target.closeHistoryBtn = null;
    target.mobileNumber = null;
    target.headTitle = null;
    target.descriptionView = null;
    target.noItemOrderList = null;
    target.gameItemListView = null;
  }
}
