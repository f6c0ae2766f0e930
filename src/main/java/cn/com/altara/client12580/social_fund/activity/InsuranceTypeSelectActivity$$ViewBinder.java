/*
 * Connects InsuranceTypeSelectActivity's annotated fields and click handler to its inflated
 * layout. bind looks up each id in the source, casts the view to the field's type and stores it on
 * the target. The three clickable views also get a listener that forwards the click to
 * target.onClick. unbind clears the same six fields, so the activity no longer holds the views.
 */
package cn.com.altara.client12580.social_fund.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class InsuranceTypeSelectActivity$$ViewBinder<T extends InsuranceTypeSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout has no view with this id,
    // so a renamed or removed id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.ll_choose_type, "field 'linearLayoutChooseType' and method 'onClick'");
    target.linearLayoutChooseType = finder.castView(view, R.id.ll_choose_type, "field 'linearLayoutChooseType'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so one tap cannot fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_type, "field 'textViewChooseType'");
    target.textViewChooseType = finder.castView(view, R.id.tv_choose_type, "field 'textViewChooseType'");
    view = finder.findRequiredView(source, R.id.et_time_start, "field 'editTextStart'");
    target.editTextStart = finder.castView(view, R.id.et_time_start, "field 'editTextStart'");
    view = finder.findRequiredView(source, R.id.et_time_end, "field 'editTextEnd'");
    target.editTextEnd = finder.castView(view, R.id.et_time_end, "field 'editTextEnd'");
    view = finder.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
    target.btnQuery = finder.castView(view, R.id.btn_query, "field 'btnQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_return, "field 'llReturn' and method 'onClick'");
    target.llReturn = finder.castView(view, R.id.btn_return, "field 'llReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.linearLayoutChooseType = null;
    target.textViewChooseType = null;
    target.editTextStart = null;
    target.editTextEnd = null;
    target.btnQuery = null;
    target.llReturn = null;
  }
}
