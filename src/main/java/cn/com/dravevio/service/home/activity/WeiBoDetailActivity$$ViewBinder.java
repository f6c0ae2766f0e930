/*
 * Binds the four views of the post detail screen that are added on top of those the superclass
 * binder sets: the header, the comment input, the publish button and the publish row. bind first
 * lets the base binder fill its fields, then finds each required view by id and casts it into the
 * activity field. unbind clears the same fields after the base unbind, so the activity keeps no
 * view references.
 */
package cn.com.dravevio.service.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class WeiBoDetailActivity$$ViewBinder<T extends WeiBoDetailActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails at bind time, quoting the field description, if the layout lacks the
    // id, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.etCommentContent, "field 'etCommentContent'");
    target.etCommentContent = finder.castView(view, R.id.etCommentContent, "field 'etCommentContent'");
    view = finder.findRequiredView(source, R.id.btnPublishComment, "field 'btnPublishComment'");
    target.btnPublishComment = finder.castView(view, R.id.btnPublishComment, "field 'btnPublishComment'");
    view = finder.findRequiredView(source, R.id.llPublishComment, "field 'llPublishComment'");
    target.llPublishComment = finder.castView(view, R.id.llPublishComment, "field 'llPublishComment'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.headerLayout = null;
    target.etCommentContent = null;
    target.btnPublishComment = null;
    target.llPublishComment = null;
  }
}
