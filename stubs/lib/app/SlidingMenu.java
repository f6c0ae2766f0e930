// Stand-in for the sliding menu view used by lib.app's sliding activity: the screen's content with menus
// behind it; the secondary (right) menu slides in over the content from the right edge.
package lib.app;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout behind;
	private final FrameLayout content;
	private final View shade;
	private final FrameLayout secondary;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private final int touchSlop;
	private final int margin;
	private float downX;
	private float downY;
	private boolean edgeDown;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		margin = (int) (48 * getResources().getDisplayMetrics().density);
		behind = new FrameLayout(context);
		behind.setVisibility(GONE);
		content = new FrameLayout(context);
		shade = new View(context);
		shade.setBackgroundColor(Color.argb(100, 0, 0, 0));
		shade.setVisibility(GONE);
		shade.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
		secondary = new FrameLayout(context);
		secondary.setVisibility(GONE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
	}

	FrameLayout getContentFrame() {
		return content;
	}

	FrameLayout getBehindFrame() {
		return behind;
	}

	public void setSecondaryMenu(int layoutRes) {
		secondary.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, secondary, true);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** How much of the content stays in sight beside an open menu, in pixels. */
	public void setBehindOffset(int offset) {
		LayoutParams lp = (LayoutParams) secondary.getLayoutParams();
		lp.leftMargin = offset;
		secondary.setLayoutParams(lp);
	}

	/** Where on the content a swipe opens the menu: TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE. */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public boolean isSecondaryMenuShowing() {
		return secondary.getVisibility() == VISIBLE;
	}

	public void showSecondaryMenu() {
		if (mode == LEFT || isSecondaryMenuShowing()) {
			return;
		}
		shade.setVisibility(VISIBLE);
		secondary.setVisibility(VISIBLE);
		TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, 0, 0, 0, 0);
		in.setDuration(250);
		secondary.startAnimation(in);
	}

	public void showContent() {
		if (isSecondaryMenuShowing()) {
			secondary.setVisibility(GONE);
			shade.setVisibility(GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isSecondaryMenuShowing() || mode == LEFT || touchModeAbove == TOUCHMODE_NONE) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			edgeDown = touchModeAbove == TOUCHMODE_FULLSCREEN || downX >= getWidth() - margin;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = downX - ev.getX();
			if (edgeDown && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				edgeDown = false;
				showSecondaryMenu();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}
}
