/*
 * Binds an ErrorNetWorkHolder's restart button and info text from its root view, sends button
 * clicks to the holder's onClick, and clears both fields on unbind.
 */
package cn.com.altara.client12580.home.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class ErrorNetWorkHolder$$ViewBinder<T extends ErrorNetWorkHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.btnRestart, "field 'btnRestart' and method 'onClick'");
		target.btnRestart = finder.castView(view, R.id.btnRestart, "field 'btnRestart'");
		// ButterKnife's debouncing listener ignores further clicks posted before the next frame,
		// so a quick double tap does not start two refreshes.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_sayinfo, "field 'tvSayinfo'");
		target.tvSayinfo = finder.castView(view, R.id.tv_sayinfo, "field 'tvSayinfo'");
	}

	@Override
	public void unbind(T target) {
		target.btnRestart = null;
		target.tvSayinfo = null;
	}
}
