/*
 * Looks up each view the subway fragment needs in its inflated layout by resource id, stores it in
 * the fragment's package-visible fields, and sends clicks on five of those views to the fragment's
 * single onClick method. bind has to run after the layout is inflated and before any bound field
 * is read. unbind clears the same fields once the fragment's view goes away. The fragment starts
 * both through ButterKnife.bind and ButterKnife.unbind.
 */
package cn.com.altara.client12580.traffic.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

/**
 * The type parameter is bounded by SubwayFragment, so bind and unbind can write that fragment's
 * package-visible view fields directly.
 */
public class SubwayFragment$$ViewBinder<T extends SubwayFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView throws with the quoted description when the id is missing from the layout,
	 * and castView fails the same way when the view's class does not match the field type. So a
	 * layout edit that drops or retypes one of these ids fails here, at bind time. The local view
	 * is reused for every lookup, so each click listener has to be attached right after its own
	 * lookup.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tvStation, "field 'tvStation'");
		target.tvStation = finder.castView(view, R.id.tvStation, "field 'tvStation'");
		view = finder.findRequiredView(source, R.id.tvChangeStation, "field 'tvChangeStation' and method 'onClick'");
		target.tvChangeStation = finder.castView(view, R.id.tvChangeStation, "field 'tvChangeStation'");
		// The debouncing listener drops a click that comes in while an earlier debounced click is
		// still pending, so a quick double tap runs onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tvUnderStation, "field 'tvUnderStation'");
		target.tvUnderStation = finder.castView(view, R.id.tvUnderStation, "field 'tvUnderStation'");
		view = finder.findRequiredView(source, R.id.tvStationR, "field 'tvStationR'");
		target.tvStationR = finder.castView(view, R.id.tvStationR, "field 'tvStationR'");
		view = finder.findRequiredView(source, R.id.tvTimeR, "field 'tvTimeR'");
		target.tvTimeR = finder.castView(view, R.id.tvTimeR, "field 'tvTimeR'");
		view = finder.findRequiredView(source, R.id.tvAlertR, "field 'tvAlertR'");
		target.tvAlertR = finder.castView(view, R.id.tvAlertR, "field 'tvAlertR'");
		view = finder.findRequiredView(source, R.id.tvArriveStationR, "field 'tvArriveStationR'");
		target.tvArriveStationR = finder.castView(view, R.id.tvArriveStationR, "field 'tvArriveStationR'");
		view = finder.findRequiredView(source, R.id.tvStationL, "field 'tvStationL'");
		target.tvStationL = finder.castView(view, R.id.tvStationL, "field 'tvStationL'");
		view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
		target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
		view = finder.findRequiredView(source, R.id.tvAlert, "field 'tvAlert'");
		target.tvAlert = finder.castView(view, R.id.tvAlert, "field 'tvAlert'");
		view = finder.findRequiredView(source, R.id.tvArriveStation, "field 'tvArriveStation'");
		target.tvArriveStation = finder.castView(view, R.id.tvArriveStation, "field 'tvArriveStation'");
		// Wired like tvChangeStation: the field is set and clicks go to onClick, which tells the
		// views apart by id.
		view = finder.findRequiredView(source, R.id.rlExit, "field 'rlExit' and method 'onClick'");
		target.rlExit = finder.castView(view, R.id.rlExit, "field 'rlExit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.llAll, "field 'llAll'");
		target.llAll = finder.castView(view, R.id.llAll, "field 'llAll'");
		view = finder.findRequiredView(source, R.id.llResultEmpty, "field 'llResultEmpty'");
		target.llResultEmpty = finder.castView(view, R.id.llResultEmpty, "field 'llResultEmpty'");
		view = finder.findRequiredView(source, R.id.tvEmptyAlert, "field 'tvEmptyAlert'");
		target.tvEmptyAlert = finder.castView(view, R.id.tvEmptyAlert, "field 'tvEmptyAlert'");
		view = finder.findRequiredView(source, R.id.tvStationLT, "field 'tvStationLT'");
		target.tvStationLT = finder.castView(view, R.id.tvStationLT, "field 'tvStationLT'");
		view = finder.findRequiredView(source, R.id.tvTimeT, "field 'tvTimeT'");
		target.tvTimeT = finder.castView(view, R.id.tvTimeT, "field 'tvTimeT'");
		view = finder.findRequiredView(source, R.id.tvAlertT, "field 'tvAlertT'");
		target.tvAlertT = finder.castView(view, R.id.tvAlertT, "field 'tvAlertT'");
		view = finder.findRequiredView(source, R.id.tvArriveStationT, "field 'tvArriveStationT'");
		target.tvArriveStationT = finder.castView(view, R.id.tvArriveStationT, "field 'tvArriveStationT'");
		view = finder.findRequiredView(source, R.id.tvStationRT, "field 'tvStationRT'");
		target.tvStationRT = finder.castView(view, R.id.tvStationRT, "field 'tvStationRT'");
		view = finder.findRequiredView(source, R.id.tvTimeRT, "field 'tvTimeRT'");
		target.tvTimeRT = finder.castView(view, R.id.tvTimeRT, "field 'tvTimeRT'");
		view = finder.findRequiredView(source, R.id.tvAlertRT, "field 'tvAlertRT'");
		target.tvAlertRT = finder.castView(view, R.id.tvAlertRT, "field 'tvAlertRT'");
		view = finder.findRequiredView(source, R.id.tvArriveStationRT, "field 'tvArriveStationRT'");
		target.tvArriveStationRT = finder.castView(view, R.id.tvArriveStationRT, "field 'tvArriveStationRT'");
		view = finder.findRequiredView(source, R.id.llTwo, "field 'llTwo'");
		target.llTwo = finder.castView(view, R.id.llTwo, "field 'llTwo'");
		view = finder.findRequiredView(source, R.id.tvUnderStationT, "field 'tvUnderStationT'");
		target.tvUnderStationT = finder.castView(view, R.id.tvUnderStationT, "field 'tvUnderStationT'");
		// rlStationT is both stored and clickable; onClick opens the detail screen for the second
		// pair of lines.
		view = finder.findRequiredView(source, R.id.rlStationT, "field 'rlStationT' and method 'onClick'");
		target.rlStationT = finder.castView(view, R.id.rlStationT, "field 'rlStationT'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tvStationName, "field 'tvStationName'");
		target.tvStationName = finder.castView(view, R.id.tvStationName, "field 'tvStationName'");
		// The layout id is error_text, but the field it fills is named errorText.
		view = finder.findRequiredView(source, R.id.error_text, "field 'errorText'");
		target.errorText = finder.castView(view, R.id.error_text, "field 'errorText'");
		// btnRestart is stored so its label can be changed, and its click also goes to onClick.
		view = finder.findRequiredView(source, R.id.btnRestart, "field 'btnRestart' and method 'onClick'");
		target.btnRestart = finder.castView(view, R.id.btnRestart, "field 'btnRestart'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
		target.llError = finder.castView(view, R.id.llError, "field 'llError'");
		// rlStation gets only a click listener and no field, so unbind has nothing to clear for
		// it.
		view = finder.findRequiredView(source, R.id.rlStation, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Sets exactly the thirty fields filled in bind back to null, in the same order. The click
	 * listeners set in bind are not removed here.
	 */
	@Override public void unbind(T target) {
		target.tvStation = null;
		target.tvChangeStation = null;
		target.tvUnderStation = null;
		target.tvStationR = null;
		target.tvTimeR = null;
		target.tvAlertR = null;
		target.tvArriveStationR = null;
		target.tvStationL = null;
		target.tvTime = null;
		target.tvAlert = null;
		target.tvArriveStation = null;
		target.rlExit = null;
		target.llAll = null;
		target.llResultEmpty = null;
		target.tvEmptyAlert = null;
		target.tvStationLT = null;
		target.tvTimeT = null;
		target.tvAlertT = null;
		target.tvArriveStationT = null;
		target.tvStationRT = null;
		target.tvTimeRT = null;
		target.tvAlertRT = null;
		target.tvArriveStationRT = null;
		target.llTwo = null;
		target.tvUnderStationT = null;
		target.rlStationT = null;
		target.tvStationName = null;
		target.errorText = null;
		target.btnRestart = null;
		target.llError = null;
	}
}
