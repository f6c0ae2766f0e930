/*
 * Looks up each view that CommunityMessageViewHolder's bound fields need inside the row layout and
 * stores it in the matching field, then clears those fields on unbind. bind must run before any
 * field is read. Every lookup is required, so a layout missing one of these ids fails at bind time
 * rather than leaving the field null, and the description string is used in that error.
 */
package cn.com.dravevio.service.service.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class CommunityMessageViewHolder$$ViewBinder<T extends CommunityMessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvNoticeType, "field 'tvNoticeType'");
    target.tvNoticeType = finder.castView(view, R.id.tvNoticeType, "field 'tvNoticeType'");
    view = finder.findRequiredView(source, R.id.llHomeNotice, "field 'llHomeNotice'");
    target.llHomeNotice = finder.castView(view, R.id.llHomeNotice, "field 'llHomeNotice'");
    // viewContent is declared as a plain View, so the found view is assigned directly with no
    // cast.
    view = finder.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
    target.viewContent = view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.llDes, "field 'llDes'");
    target.llDes = finder.castView(view, R.id.llDes, "field 'llDes'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvNoticeType = null;
    target.llHomeNotice = null;
    target.viewContent = null;
    target.tvContent = null;
    target.llDes = null;
  }
}
