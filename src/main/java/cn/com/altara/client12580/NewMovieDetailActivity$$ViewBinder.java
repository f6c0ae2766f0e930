/*
 * Wires each view field of NewMovieDetailActivity to the view with the matching id in the layout,
 * and routes clicks on five of those views to the activity's single onClick method. bind runs
 * after the activity has set its content view. It finds each view, casts it to the field's
 * declared type, stores it in the field, and attaches a click listener where the field also
 * carries a click handler. unbind clears the same fields in the same order, so the activity stops
 * holding views after it is torn down.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets a subclass of the activity reuse this binder, because every access goes
 * through the target's fields and its onClick.
 */
public class NewMovieDetailActivity$$ViewBinder<T extends NewMovieDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step follows the same pattern. findRequiredView looks the id up in source, and castView
   * converts the result to the type of the field it is assigned to. The quoted description is only
   * used in the error ButterKnife raises when the id is absent from the layout or the view has the
   * wrong type, so a layout change that drops one of these ids fails here rather than later with a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. It only carries the view between
    // findRequiredView, castView and, for clickable views, setOnClickListener.
    View view;
    // The toolbar views come first: icon, return control and title. The activity writes headTitle
    // during init, which runs right after binding.
    view = finder.findRequiredView(source, R.id.bar_icon, "field 'barIcon'");
    target.barIcon = finder.castView(view, R.id.bar_icon, "field 'barIcon'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
    target.btnReturn = finder.castView(view, R.id.btn_return, "field 'btnReturn'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.orderRefresh, "field 'orderRefresh'");
    target.orderRefresh = finder.castView(view, R.id.orderRefresh, "field 'orderRefresh'");
    // The field's declared type decides the cast. This id is stored as a FrameLayout, so the
    // layout must declare a FrameLayout or a subclass of it here.
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.iv_movie_info, "field 'ivMovieInfo'");
    target.ivMovieInfo = finder.castView(view, R.id.iv_movie_info, "field 'ivMovieInfo'");
    view = finder.findRequiredView(source, R.id.goodItemName, "field 'goodItemName'");
    target.goodItemName = finder.castView(view, R.id.goodItemName, "field 'goodItemName'");
    view = finder.findRequiredView(source, R.id.od_movieShopLbl, "field 'odMovieShopLbl'");
    target.odMovieShopLbl = finder.castView(view, R.id.od_movieShopLbl, "field 'odMovieShopLbl'");
    view = finder.findRequiredView(source, R.id.tinghao, "field 'tinghao'");
    target.tinghao = finder.castView(view, R.id.tinghao, "field 'tinghao'");
    view = finder.findRequiredView(source, R.id.movie_type, "field 'movieType'");
    target.movieType = finder.castView(view, R.id.movie_type, "field 'movieType'");
    // This row and zuoweier hold the seat labels. The activity shows or hides the rows depending
    // on how many seats the order lists.
    view = finder.findRequiredView(source, R.id.zuowei, "field 'zuowei'");
    target.zuowei = finder.castView(view, R.id.zuowei, "field 'zuowei'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.ll_product_id, "field 'llProductId'");
    target.llProductId = finder.castView(view, R.id.ll_product_id, "field 'llProductId'");
    // The five ll_type_* containers are the order-status panels. The activity hides all of them
    // first and then shows the one that fits the order's pay and close state.
    view = finder.findRequiredView(source, R.id.ll_type_one, "field 'llTypeOne'");
    target.llTypeOne = finder.castView(view, R.id.ll_type_one, "field 'llTypeOne'");
    view = finder.findRequiredView(source, R.id.ll_type_two, "field 'llTypeTwo'");
    target.llTypeTwo = finder.castView(view, R.id.ll_type_two, "field 'llTypeTwo'");
    view = finder.findRequiredView(source, R.id.ll_type_three, "field 'llTypeThree'");
    target.llTypeThree = finder.castView(view, R.id.ll_type_three, "field 'llTypeThree'");
    view = finder.findRequiredView(source, R.id.ll_type_four, "field 'llTypeFour'");
    target.llTypeFour = finder.castView(view, R.id.ll_type_four, "field 'llTypeFour'");
    view = finder.findRequiredView(source, R.id.ll_type_five, "field 'llTypeFive'");
    target.llTypeFive = finder.castView(view, R.id.ll_type_five, "field 'llTypeFive'");
    // There are four seat cells. The activity fills at most four seats, so these ids cap how many
    // seats the screen can display.
    view = finder.findRequiredView(source, R.id.zuowei_one, "field 'zuoweiOne'");
    target.zuoweiOne = finder.castView(view, R.id.zuowei_one, "field 'zuoweiOne'");
    view = finder.findRequiredView(source, R.id.zuowei_two, "field 'zuoweiTwo'");
    target.zuoweiTwo = finder.castView(view, R.id.zuowei_two, "field 'zuoweiTwo'");
    view = finder.findRequiredView(source, R.id.zuowei_three, "field 'zuoweiThree'");
    target.zuoweiThree = finder.castView(view, R.id.zuowei_three, "field 'zuoweiThree'");
    view = finder.findRequiredView(source, R.id.zuowei_four, "field 'zuoweiFour'");
    target.zuoweiFour = finder.castView(view, R.id.zuowei_four, "field 'zuoweiFour'");
    // The description names both the field and the method because this view serves as an injected
    // field and as a click source. If the lookup fails, the error reports both uses.
    view = finder.findRequiredView(source, R.id.tv_ditu_info, "field 'tvDituInfo' and method 'onClick'");
    target.tvDituInfo = finder.castView(view, R.id.tv_ditu_info, "field 'tvDituInfo'");
    // The listener is attached to the view just found, before the local variable is reused for the
    // next lookup. DebouncingOnClickListener drops repeated clicks that arrive in quick
    // succession, so a double tap does not run the activity's handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // ButterKnife's debouncing listener calls doClick in place of onClick once a click has
        // passed its debounce check.
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is forwarded unchanged. The activity's onClick switches on the view's
          // id, so one method serves all five clickable views.
          target.onClick(p0);
        }
      });
    // The phone icon is the second clickable view. Its handler reads the cinema telephone list
    // from the loaded order.
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onClick'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dingdan, "field 'tvDingdan'");
    target.tvDingdan = finder.castView(view, R.id.tv_dingdan, "field 'tvDingdan'");
    view = finder.findRequiredView(source, R.id.tv_dingdannum, "field 'tvDingdannum'");
    target.tvDingdannum = finder.castView(view, R.id.tv_dingdannum, "field 'tvDingdannum'");
    view = finder.findRequiredView(source, R.id.tv_dingdantime, "field 'tvDingdantime'");
    target.tvDingdantime = finder.castView(view, R.id.tv_dingdantime, "field 'tvDingdantime'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.tv_paytype, "field 'tvPaytype'");
    target.tvPaytype = finder.castView(view, R.id.tv_paytype, "field 'tvPaytype'");
    // The customer-service row is clickable, and its handler opens a call dialog.
    view = finder.findRequiredView(source, R.id.ll_kefu, "field 'llKefu' and method 'onClick'");
    target.llKefu = finder.castView(view, R.id.ll_kefu, "field 'llKefu'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dizhi, "field 'tvDizhi'");
    target.tvDizhi = finder.castView(view, R.id.tv_dizhi, "field 'tvDizhi'");
    // zuoweier is the second seat row. The activity shows it only when the order has three or more
    // seats.
    view = finder.findRequiredView(source, R.id.zuoweier, "field 'zuoweier'");
    target.zuoweier = finder.castView(view, R.id.zuoweier, "field 'zuoweier'");
    // These text views fill the status panels: pickup code, serial number and ticket code,
    // countdown, and verification code.
    view = finder.findRequiredView(source, R.id.tv_type_one_one, "field 'tvTypeOneOne'");
    target.tvTypeOneOne = finder.castView(view, R.id.tv_type_one_one, "field 'tvTypeOneOne'");
    view = finder.findRequiredView(source, R.id.tv_type_two_one, "field 'tvTypeTwoOne'");
    target.tvTypeTwoOne = finder.castView(view, R.id.tv_type_two_one, "field 'tvTypeTwoOne'");
    view = finder.findRequiredView(source, R.id.tv_type_two_two, "field 'tvTypeTwoTwo'");
    target.tvTypeTwoTwo = finder.castView(view, R.id.tv_type_two_two, "field 'tvTypeTwoTwo'");
    view = finder.findRequiredView(source, R.id.tv_type_five_one, "field 'tvTypeFiveOne'");
    target.tvTypeFiveOne = finder.castView(view, R.id.tv_type_five_one, "field 'tvTypeFiveOne'");
    view = finder.findRequiredView(source, R.id.tv_type_zero, "field 'tvTypeZero'");
    target.tvTypeZero = finder.castView(view, R.id.tv_type_zero, "field 'tvTypeZero'");
    // This is the voucher panel. The activity shows it for paid exchange-voucher orders that carry
    // a verification code.
    view = finder.findRequiredView(source, R.id.ll_duihuanquan, "field 'llDuihuanquan'");
    target.llDuihuanquan = finder.castView(view, R.id.ll_duihuanquan, "field 'llDuihuanquan'");
    view = finder.findRequiredView(source, R.id.rl_quejiaoid, "field 'rlQuejiaoid'");
    target.rlQuejiaoid = finder.castView(view, R.id.rl_quejiaoid, "field 'rlQuejiaoid'");
    view = finder.findRequiredView(source, R.id.ll_quan_biaoti, "field 'llQuanBiaoti'");
    target.llQuanBiaoti = finder.castView(view, R.id.ll_quan_biaoti, "field 'llQuanBiaoti'");
    // The cancel button is clickable. The activity's cancel request only goes out while this
    // button is visible.
    view = finder.findRequiredView(source, R.id.btn_orderCancle, "field 'btnOrderCancle' and method 'onClick'");
    target.btnOrderCancle = finder.castView(view, R.id.btn_orderCancle, "field 'btnOrderCancle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The re-buy button is clickable. Its handler either resumes payment or disables the button
    // once the pay window has passed.
    view = finder.findRequiredView(source, R.id.btn_reBuy, "field 'btnReBuy' and method 'onClick'");
    target.btnReBuy = finder.castView(view, R.id.btn_reBuy, "field 'btnReBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // orderButtonLayout wraps the cancel and re-buy buttons. The activity makes it visible only
    // for open, unpaid orders.
    view = finder.findRequiredView(source, R.id.orderButtonLayout, "field 'orderButtonLayout'");
    target.orderButtonLayout = finder.castView(view, R.id.orderButtonLayout, "field 'orderButtonLayout'");
    view = finder.findRequiredView(source, R.id.tv_dingdan_amount, "field 'tvDingdanAmount'");
    target.tvDingdanAmount = finder.castView(view, R.id.tv_dingdan_amount, "field 'tvDingdanAmount'");
    view = finder.findRequiredView(source, R.id.tv_dhq_biaoti, "field 'tvDhqBiaoti'");
    target.tvDhqBiaoti = finder.castView(view, R.id.tv_dhq_biaoti, "field 'tvDhqBiaoti'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so that the activity no longer
   * points at views from the old layout.
   */
  @Override public void unbind(T target) {
    target.barIcon = null;
    target.btnReturn = null;
    target.headTitle = null;
    target.orderRefresh = null;
    target.linearLayout1 = null;
    target.ivMovieInfo = null;
    target.goodItemName = null;
    target.odMovieShopLbl = null;
    target.tinghao = null;
    target.movieType = null;
    target.zuowei = null;
    target.time = null;
    target.llProductId = null;
    target.llTypeOne = null;
    target.llTypeTwo = null;
    target.llTypeThree = null;
    target.llTypeFour = null;
    target.llTypeFive = null;
    target.zuoweiOne = null;
    target.zuoweiTwo = null;
    target.zuoweiThree = null;
    target.zuoweiFour = null;
    // These fields had click listeners attached in bind. Only the field is cleared here, and the
    // listener stays on the view.
    target.tvDituInfo = null;
    target.ivPhone = null;
    target.tvDingdan = null;
    target.tvDingdannum = null;
    target.tvDingdantime = null;
    target.tvPay = null;
    target.tvPaytype = null;
    target.llKefu = null;
    target.tvDizhi = null;
    target.zuoweier = null;
    target.tvTypeOneOne = null;
    target.tvTypeTwoOne = null;
    target.tvTypeTwoTwo = null;
    target.tvTypeFiveOne = null;
    target.tvTypeZero = null;
    target.llDuihuanquan = null;
    target.rlQuejiaoid = null;
    target.llQuanBiaoti = null;
    target.btnOrderCancle = null;
    target.btnReBuy = null;
    target.orderButtonLayout = null;
    target.tvDingdanAmount = null;
    target.tvDhqBiaoti = null;
  }
}
