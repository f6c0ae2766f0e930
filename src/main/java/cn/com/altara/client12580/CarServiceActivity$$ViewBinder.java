/*
 * Binds the car-service screen's layout views into the activity's fields, after the base class has
 * bound its own. It also sends clicks from four views to the activity's single onClick handler
 * through debouncing listeners. bind must run after the activity's layout is set, because
 * findRequiredView fails when an id is not found in the source. unbind first lets the base class
 * clear its fields, then nulls every field this binder assigned.
 */
package cn.com.altara.client12580;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;
import cn.com.altara.client12580.widget.ListFilterPopupWindow;

public class CarServiceActivity$$ViewBinder<T extends CarServiceActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
  /**
   * super.bind runs first so the base class's views are in place before the subclass fields are
   * filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each pair looks the view up by id, then casts it to the field's declared type. If the view
    // is missing, the lookup fails and the quoted field name appears in the error.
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
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.imgPosition, "field 'imgPosition'");
    target.imgPosition = finder.castView(view, R.id.imgPosition, "field 'imgPosition'");
    view = finder.findRequiredView(source, R.id.tvPosition, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tvPosition, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.imgRefresh, "field 'imgRefresh'");
    target.imgRefresh = finder.castView(view, R.id.imgRefresh, "field 'imgRefresh'");
    view = finder.findRequiredView(source, R.id.llRefresh, "field 'llRefresh'");
    target.llRefresh = finder.castView(view, R.id.llRefresh, "field 'llRefresh'");
    // rlPosition is both a field and a click target, so the description names both for the failure
    // message. The same found view then gets a listener.
    view = finder.findRequiredView(source, R.id.rlPosition, "field 'rlPosition' and method 'onClick'");
    target.rlPosition = finder.castView(view, R.id.rlPosition, "field 'rlPosition'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled. doClick therefore forwards at most one click of a rapid burst to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgTop, "field 'imgTop'");
    target.imgTop = finder.castView(view, R.id.imgTop, "field 'imgTop'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tvCarShop, "field 'tvCarShop'");
    target.tvCarShop = finder.castView(view, R.id.tvCarShop, "field 'tvCarShop'");
    view = finder.findRequiredView(source, R.id.imgBar, "field 'imgBar'");
    target.imgBar = finder.castView(view, R.id.imgBar, "field 'imgBar'");
    view = finder.findRequiredView(source, R.id.llMapBar, "field 'llMapBar' and method 'onClick'");
    target.llMapBar = finder.castView(view, R.id.llMapBar, "field 'llMapBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgSearch, "field 'imgSearch'");
    target.imgSearch = finder.castView(view, R.id.imgSearch, "field 'imgSearch'");
    view = finder.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onClick'");
    target.llSearch = finder.castView(view, R.id.llSearch, "field 'llSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lfLeft, "field 'lfLeft'");
    target.lfLeft = finder.castView(view, R.id.lfLeft, "field 'lfLeft'");
    view = finder.findRequiredView(source, R.id.lfRight, "field 'lfRight'");
    target.lfRight = finder.castView(view, R.id.lfRight, "field 'lfRight'");
    view = finder.findRequiredView(source, R.id.llCenter, "field 'llCenter'");
    target.llCenter = finder.castView(view, R.id.llCenter, "field 'llCenter'");
    // shopSearch has no field in the activity. It is looked up only to attach the click listener,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.shopSearch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields that bind assigned, after the base class clears its own. The click
   * listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.barIcon = null;
    target.btnReturn = null;
    target.headTitle = null;
    target.picHeadRight = null;
    target.teambuyShare = null;
    target.headRegister = null;
    target.exit = null;
    target.linearLayout1 = null;
    target.imgPosition = null;
    target.tvPosition = null;
    target.imgRefresh = null;
    target.llRefresh = null;
    target.rlPosition = null;
    target.imgTop = null;
    target.swipeRefreshLayout = null;
    target.tvRight = null;
    target.tvCarShop = null;
    target.imgBar = null;
    target.llMapBar = null;
    target.imgSearch = null;
    target.llSearch = null;
    target.lfLeft = null;
    target.lfRight = null;
    target.llCenter = null;
  }
}
