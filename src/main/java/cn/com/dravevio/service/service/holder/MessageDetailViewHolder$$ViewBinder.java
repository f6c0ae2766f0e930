/*
 * Connects each view field of a MessageDetailViewHolder to the view with the matching id under the
 * given source, and clears those fields again. bind must run before the holder reads any of these
 * fields, and unbind drops all eleven view references so the holder no longer keeps those views.
 */
package cn.com.dravevio.service.service.holder;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

/**
 * The type parameter lets the same binder serve the holder class or any subclass of it, since it
 * only writes fields the holder declares.
 */
public class MessageDetailViewHolder$$ViewBinder<T extends cn.com.dravevio.service.service.holder.MessageDetailViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // field name is what the error reports; castView then converts to the field's type and
        // reports the same name if the view has another type.
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvPublisher, "field 'tvPublisher'");
        target.tvPublisher = (TextView) finder.castView(view, R.id.tvPublisher, "field 'tvPublisher'");
        view = (View) finder.findRequiredView(source, R.id.tvPublishTime, "field 'tvPublishTime'");
        target.tvPublishTime = (TextView) finder.castView(view, R.id.tvPublishTime, "field 'tvPublishTime'");
        view = (View) finder.findRequiredView(source, R.id.tvNoticeType, "field 'tvNoticeType'");
        target.tvNoticeType = (TextView) finder.castView(view, R.id.tvNoticeType, "field 'tvNoticeType'");
        // The layout id webviewContent is bound to the field named webView, so the id and field
        // names differ here only.
        view = (View) finder.findRequiredView(source, R.id.webviewContent, "field 'webView'");
        target.webView = (WebView) finder.castView(view, R.id.webviewContent, "field 'webView'");
        view = (View) finder.findRequiredView(source, R.id.tvComments, "field 'tvComments'");
        target.tvComments = (TextView) finder.castView(view, R.id.tvComments, "field 'tvComments'");
        view = (View) finder.findRequiredView(source, R.id.tvSupport, "field 'tvSupport'");
        target.tvSupport = (TextView) finder.castView(view, R.id.tvSupport, "field 'tvSupport'");
        view = (View) finder.findRequiredView(source, R.id.llSupport, "field 'llSupport'");
        target.llSupport = (LinearLayout) finder.castView(view, R.id.llSupport, "field 'llSupport'");
        view = (View) finder.findRequiredView(source, R.id.tvCollect, "field 'tvCollect'");
        target.tvCollect = (TextView) finder.castView(view, R.id.tvCollect, "field 'tvCollect'");
        view = (View) finder.findRequiredView(source, R.id.llCollect, "field 'llCollect'");
        target.llCollect = (LinearLayout) finder.castView(view, R.id.llCollect, "field 'llCollect'");
        view = (View) finder.findRequiredView(source, R.id.llComment, "field 'llComment'");
        target.llComment = (LinearLayout) finder.castView(view, R.id.llComment, "field 'llComment'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled in the same order, so a field added to bind needs a
        // matching line here.
        target.tvTitle = null;
        target.tvPublisher = null;
        target.tvPublishTime = null;
        target.tvNoticeType = null;
        target.webView = null;
        target.tvComments = null;
        target.tvSupport = null;
        target.llSupport = null;
        target.tvCollect = null;
        target.llCollect = null;
        target.llComment = null;
    }
}
