/*
 * Header view for pull-to-refresh lists that shows one of three states: pull, with the arrow
 * visible; release, with the arrow turned up by an animation; and refreshing, with the arrow
 * hidden and a spinner shown. The caller moves it between states with showPull, showRelease,
 * flipBackToPull and showRefreshing, and the label setters only store text, which appears on the
 * next state change.
 */
package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.altara.client12580.R;

public class LoadingLayout extends FrameLayout {

	private final TextView labelText;
	private final ProgressBar progressBar;
	private final ImageView arrowImage;
	private final Animation flipUpAnimation, flipDownAnimation;

	private String pullLabel;
	private String releaseLabel;
	private String refreshingLabel;

	public LoadingLayout(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
		super(context);
		// Inflating with this as root attaches the header layout to this FrameLayout and returns
		// this view, so the lookups search the attached header.
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
		labelText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		LinearInterpolator interpolator = new LinearInterpolator();
		// Both flips last 150 ms about the image centre, and fillAfter keeps the arrow at its
		// final angle until the next animation replaces it.
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(interpolator);
		flipUpAnimation.setDuration(150);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(interpolator);
		flipDownAnimation.setDuration(150);
		flipDownAnimation.setFillAfter(true);
		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		// Both branches set the same arrow, so mode does not change the look.
		switch (mode) {
		case 2:
			arrowImage.setImageResource(R.drawable.listview_arrow);
			break;
		default:
			arrowImage.setImageResource(R.drawable.listview_arrow);
			break;
		}
	}

	public void showPull() {
		labelText.setText(pullLabel);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void showRelease() {
		labelText.setText(releaseLabel);
		// Clearing first stops any flip still running before the up-flip starts.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipUpAnimation);
	}

	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	public void showRefreshing() {
		labelText.setText(refreshingLabel);
		arrowImage.clearAnimation();
		// INVISIBLE keeps the arrow's space in the layout, unlike GONE.
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	/**
	 * Reverses showRelease: the label returns to the pull text and the arrow rotates from -180
	 * back to 0 degrees.
	 */
	public void flipBackToPull() {
		labelText.setText(pullLabel);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipDownAnimation);
	}

	public void setTextColor(int textColor) {
		labelText.setTextColor(textColor);
	}
}
