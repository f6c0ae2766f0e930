/*
 * Vertical strip that draws a list of letters and reports which one a finger is over. The view
 * height is split into equal slots, one per letter, and a touch's y position maps to a slot index.
 * The listener is told each time the index changes and receives an empty string when the touch
 * ends. setSource must be called before drawing or touching, because both read the list size.
 */
package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.altara.client12580.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 右边的字母选择导航条
 */
public class LetterListView extends View {

	private Context context;

	public LetterListView(Context context) {
		super(context);
		this.context = context;
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	ArrayList<String> letters;
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	private boolean touching;

	LetterChangeListener listener;

	public void setSource(ArrayList<String> letters) {
		this.letters = letters;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touching) {
		}
		int fontsize = ScreenUtil.getFontSize(context);
		int height = getHeight();
		int width = getWidth();
		// Each letter gets height / count pixels. For example, height 520 with 26 letters gives 20
		// px, so letter 3's baseline is at 20*3+20 = 80.
		int singleHeight = height / letters.size();

		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(Color.parseColor("#565656"));

			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(fontsize);

			// The selected letter is drawn lighter and fake-bold. The reset after each letter
			// stops those settings carrying over to the next one.
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#c3c3c3"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters.get(i)) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters.get(i), xPos, yPos, paint);
			paint.reset();// 重置画笔
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = selectedIndex;
		final LetterChangeListener listener = this.listener;
		// The touch is mapped to a slot index. For example, y=105 in a 520 px view with 26 letters
		// gives (int)(105/520*26) = 5. A touch above or below the view produces an index outside
		// the range, which the cases below ignore.
		final int c = (int) (y / getHeight() * letters.size());

		// DOWN and MOVE notify only when the slot changes and a listener is set. Without a
		// listener, selectedIndex never changes.
		switch (action) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touching = false;
			if (listener != null) {
				// An empty string signals release. The highlight is then cleared by setting the
				// index back to -1.
				listener.onLetterChanged("", action);
			}
			selectedIndex = -1;
			invalidate();

			break;

		case MotionEvent.ACTION_DOWN:
			touching = true;
			if (oldChoose != c) {
				if (listener != null) {
					if (c >= 0 && c < letters.size()) {
						listener.onLetterChanged(letters.get(c), action);
						selectedIndex = c;
						invalidate();

					}
				}
			}

			break;

		case MotionEvent.ACTION_MOVE:
			touching = true;

			if (oldChoose != c) {
				if (listener != null) {
					if (c >= 0 && c < letters.size()) {
						listener.onLetterChanged(letters.get(c), action);
						selectedIndex = c;
						invalidate();
					}
				}
			}
			break;

		default:
			break;
		}
		// Every event is consumed, so parent views never receive touches that start on this strip.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	// 向外公开的方法
	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}
}
