package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧字母索引条：显示索引字母，手指按下或滑过时把触到的字母报给监听，并在 setTextView 给的提示框里显示。
 * 默认显示 setSortList 的字母；setFilterData 给了完整字母表时显示它，列表中没有的字母置灰。
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] DEFAULT = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private OnTouchingLetterChangedListener listener;
	private List<String> sortList = new ArrayList<String>();
	private String[] filterData;
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;
	private int defaultColor = Color.parseColor("#666666");
	private float textSize;
	private float selectedTextSize;
	private boolean sameSizeFlag = true;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
		selectedTextSize = textSize;
	}

	public void setTextView(TextView textDialog) {
		this.mTextDialog = textDialog;
	}

	public void setSortList(List<String> sortList) {
		this.sortList = sortList == null ? new ArrayList<String>() : sortList;
		requestLayout();
		invalidate();
	}

	public void setFilterData(String[] filterData) {
		this.filterData = filterData;
		invalidate();
	}

	/** 字号（sp）：普通字母和被按下的字母 */
	public void setTestSize(int size, int selectedSize) {
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
		selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, selectedSize, getResources().getDisplayMetrics());
		invalidate();
	}

	public void setDefaultColor(int color) {
		this.defaultColor = color;
		invalidate();
	}

	/** true：字母平分整个高度；false：每个字母占一行字高，整体居中 */
	public void setSameSizeFlag(boolean sameSizeFlag) {
		this.sameSizeFlag = sameSizeFlag;
		invalidate();
	}

	private List<String> letters() {
		if (filterData != null && filterData.length > 0) {
			return Arrays.asList(filterData);
		}
		if (sortList != null && !sortList.isEmpty()) {
			return sortList;
		}
		return Arrays.asList(DEFAULT);
	}

	private float cellHeight(int count) {
		float h = getHeight() / (float) count;
		return sameSizeFlag ? h : Math.min(h, textSize * 1.6f);
	}

	private float top(int count) {
		return (getHeight() - cellHeight(count) * count) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		List<String> letters = letters();
		int count = letters.size();
		if (count == 0) {
			return;
		}
		float cell = cellHeight(count);
		float top = top(count);
		boolean filtered = filterData != null && filterData.length > 0 && sortList != null && !sortList.isEmpty();
		for (int i = 0; i < count; i++) {
			String letter = letters.get(i);
			paint.reset();
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextSize(i == choose ? selectedTextSize : textSize);
			paint.setColor(filtered && !sortList.contains(letter) ? Color.LTGRAY : defaultColor);
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399FF"));
				paint.setFakeBoldText(true);
			}
			float x = getWidth() / 2f - paint.measureText(letter) / 2f;
			float y = top + cell * i + cell / 2f + paint.getTextSize() / 3f;
			canvas.drawText(letter, x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		List<String> letters = letters();
		int count = letters.size();
		if (count == 0) {
			return false;
		}
		int c = (int) Math.floor((event.getY() - top(count)) / cellHeight(count));
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				choose = -1;
				invalidate();
				if (mTextDialog != null) {
					mTextDialog.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				if (c != choose && c >= 0 && c < count) {
					String letter = letters.get(c);
					if (listener != null) {
						listener.onTouchingLetterChanged(letter);
					}
					if (mTextDialog != null) {
						mTextDialog.setText(letter);
						mTextDialog.setVisibility(View.VISIBLE);
					}
					choose = c;
					invalidate();
				}
				break;
		}
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}
}
