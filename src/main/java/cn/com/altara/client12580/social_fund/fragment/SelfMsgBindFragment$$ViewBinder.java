/*
 * Wires the fragment's layout views into its fields and sends clicks from three of them to its one
 * onClick handler. bind looks up each required view by id under the given source and casts it to
 * the field's type. unbind clears the same seven fields. bind must run after the layout exists,
 * because every lookup is made against source.
 */
package cn.com.altara.client12580.social_fund.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class SelfMsgBindFragment$$ViewBinder<T extends SelfMsgBindFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field and method that needed the view, for the error message.
    view = (View)finder.findRequiredView(source, R.id.btn_return, "field \'btnReturn\' and method \'onClick\'");
    target.btnReturn = (LinearLayout)finder.castView(view, R.id.btn_return, "field \'btnReturn\'");
    // DebouncingOnClickListener drops a click that comes too soon after the previous one and then
    // calls doClick; the return, check-on and choose-org views all forward to the same
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title, info and label views are only assigned to fields; they get no listener here.
    view = (View)finder.findRequiredView(source, R.id.head_title, "field \'headTitle\'");
    target.headTitle = (TextView)finder.castView(view, R.id.head_title, "field \'headTitle\'");
    view = (View)finder.findRequiredView(source, R.id.tv_change_info, "field \'tvChangeInfo\'");
    target.tvChangeInfo = (TextView)finder.castView(view, R.id.tv_change_info, "field \'tvChangeInfo\'");
    view = (View)finder.findRequiredView(source, R.id.ll_check_on, "field \'llCheckOn\' and method \'onClick\'");
    target.llCheckOn = (LinearLayout)finder.castView(view, R.id.ll_check_on, "field \'llCheckOn\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tv_choose_org, "field \'tvChooseOrg\'");
    target.tvChooseOrg = (TextView)finder.castView(view, R.id.tv_choose_org, "field \'tvChooseOrg\'");
    view = (View)finder.findRequiredView(source, R.id.ll_choose_org, "field \'llChooseOrg\' and method \'onClick\'");
    target.llChooseOrg = (LinearLayout)finder.castView(view, R.id.ll_choose_org, "field \'llChooseOrg\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.llInputContainer, "field \'llInputContainer\'");
    target.llInputContainer = (LinearLayout)finder.castView(view, R.id.llInputContainer, "field \'llInputContainer\'");
  }

    @Override
    public void unbind(T target) {
    // Nulls every field set in bind so the fragment keeps no view references; the click listeners
    // set on the views are not removed here.
    target.btnReturn = null;
    target.headTitle = null;
    target.tvChangeInfo = null;
    target.llCheckOn = null;
    target.tvChooseOrg = null;
    target.llChooseOrg = null;
    target.llInputContainer = null;
  }
}
