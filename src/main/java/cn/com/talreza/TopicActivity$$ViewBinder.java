/*
 * Connects each view field of a TopicActivity to its view in the layout, and clears those fields
 * again later. bind looks up each id in the source through the Finder, casts the view to the
 * field's type and stores it on the target. unbind sets the same eight fields back to null, so the
 * activity stops holding those views.
 */
package cn.com.talreza;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.NoScrollListView;

public class TopicActivity$$ViewBinder<T extends TopicActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. The quoted description names the field and is
		// passed to the Finder with each id.
		View view;
		view = (View) finder.findRequiredView(source, R.id.llFollow, "field 'llFollow'");
		target.llFollow = (LinearLayout) finder.castView(view, R.id.llFollow, "field 'llFollow'");
		view = (View) finder.findRequiredView(source, R.id.llMore, "field 'llMore'");
		target.llMore = (LinearLayout) finder.castView(view, R.id.llMore, "field 'llMore'");
		view = (View) finder.findRequiredView(source, R.id.lvFollow, "field 'lvFollow'");
		target.lvFollow = (NoScrollListView) finder.castView(view, R.id.lvFollow, "field 'lvFollow'");
		view = (View) finder.findRequiredView(source, R.id.llRecommend, "field 'llRecommend'");
		target.llRecommend = (LinearLayout) finder.castView(view, R.id.llRecommend, "field 'llRecommend'");
		view = (View) finder.findRequiredView(source, R.id.lvRecommend, "field 'lvRecommend'");
		target.lvRecommend = (NoScrollListView) finder.castView(view, R.id.lvRecommend, "field 'lvRecommend'");
		view = (View) finder.findRequiredView(source, R.id.srlTopic, "field 'srlTopic'");
		target.srlTopic = (SwipeRefreshLayout) finder.castView(view, R.id.srlTopic, "field 'srlTopic'");
		view = (View) finder.findRequiredView(source, R.id.llTopic, "field 'llTopic'");
		target.llTopic = (LinearLayout) finder.castView(view, R.id.llTopic, "field 'llTopic'");
		view = (View) finder.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
		target.llEmpty = (LinearLayout) finder.castView(view, R.id.llEmpty, "field 'llEmpty'");
	}

	@Override
	public void unbind(T target) {
		// These are the same eight fields that bind assigns. After this call they stay null until
		// bind runs again.
		target.llFollow = null;
		target.llMore = null;
		target.lvFollow = null;
		target.llRecommend = null;
		target.lvRecommend = null;
		target.srlTopic = null;
		target.llTopic = null;
		target.llEmpty = null;
	}
}
