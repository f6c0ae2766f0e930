/*
 * Binds the activity's annotated view fields to views found by id, then releases them: bind looks
 * up each view in the given source and casts it to the field's type, and unbind clears every field
 * that bind set.
 */
package cn.com.altara.client12580;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.alrirel.lib.view.HeaderLayout;

public class MyBookingActivity$$ViewBinder<T extends MyBookingActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// Each lookup is required, so a layout without one of these ids fails here with the quoted
		// field description instead of leaving the field null.
		view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
		target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");

		view = finder.findRequiredView(source, R.id.llErrorView, "field 'llErrorView'");
		target.llErrorView = finder.castView(view, R.id.llErrorView, "field 'llErrorView'");

		view = finder.findRequiredView(source, R.id.tvEmptyView, "field 'tvEmptyView'");
		target.tvEmptyView = finder.castView(view, R.id.tvEmptyView, "field 'tvEmptyView'");

		view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler'");
		target.recycler = finder.castView(view, R.id.recycler_view, "field 'recycler'");

		view = finder.findRequiredView(source, R.id.btn_retry, "field 'btnRetry'");
		target.btnRetry = finder.castView(view, R.id.btn_retry, "field 'btnRetry'");

		// The divider field is a plain View, so the found view is assigned without a cast.
		target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");

		view = finder.findRequiredView(source, R.id.srlBooking, "field 'srlBooking'");
		target.srlBooking = finder.castView(view, R.id.srlBooking, "field 'srlBooking'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the references means the target no longer holds these views once unbound; any
		// later use of the fields sees null.
		target.headerLayout = null;
		target.llErrorView = null;
		target.tvEmptyView = null;
		target.recycler = null;
		target.btnRetry = null;
		target.divider = null;
		target.srlBooking = null;
	}
}
