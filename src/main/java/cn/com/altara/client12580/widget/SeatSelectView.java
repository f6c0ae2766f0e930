package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import cn.com.altara.client12580.model.SeatInfo;
import cn.com.altara.client12580.task.SeatManager;

/**
 * 选座图：按 SeatManager 的格子画出座位(可选白色、已选绿色、已售灰色)，左侧标出排数。
 * 主图可拖动，点击座位交给 SeatManager.clickSeat；缩略图(setSmallView(true))把整个影厅缩放到控件内，不响应触摸。
 */
public class SeatSelectView extends View {

	private SeatManager manager;
	private boolean focus = true;
	private boolean smallView = false;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private float offsetX;
	private float offsetY;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private boolean moved;
	private final int touchSlop;

	public SeatSelectView(Context context) {
		this(context, null);
	}

	public SeatSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setManager(SeatManager manager) {
		this.manager = manager;
		offsetX = 0;
		offsetY = 0;
		invalidate();
	}

	/** false 时不响应触摸 */
	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	/** true 时作为缩略图，整个影厅缩放到控件内 */
	public void setSmallView(boolean smallView) {
		this.smallView = smallView;
		invalidate();
	}

	private float labelWidth() {
		return smallView ? 0 : 24 * getResources().getDisplayMetrics().density;
	}

	private float cellSize() {
		if (manager == null || manager.getColumnMax() <= 0 || manager.getRowCount() <= 0) {
			return 0;
		}
		if (smallView) {
			return Math.min(getWidth() / (float) manager.getColumnMax(), getHeight() / (float) manager.getRowCount());
		}
		float fit = (getWidth() - labelWidth()) / (float) manager.getColumnMax();
		return Math.max(fit, 24 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = cellSize();
		if (cell <= 0) {
			return;
		}
		if (smallView) {
			canvas.drawColor(0x99000000);
		}
		float left = labelWidth() + offsetX;
		float gap = cell / 8;
		for (int row = 0; row < manager.getRowCount(); row++) {
			float top = offsetY + row * cell;
			if (!smallView) {
				paint.setColor(Color.GRAY);
				paint.setTextSize(cell / 2);
				canvas.drawText(String.valueOf(row + 1), gap, top + cell * 2 / 3, paint);
			}
			for (int column = 0; column < manager.getColumnMax(); column++) {
				SeatInfo info = manager.getSeatInfo(row, column);
				if (info == null || info.getStatus() == SeatManager.STATUS_NONE) {
					continue;
				}
				rect.set(left + column * cell + gap, top + gap, left + (column + 1) * cell - gap, top + cell - gap);
				int color;
				if (info.getStatus() == SeatManager.STATUS_SELECTED) {
					color = Color.rgb(0x4C, 0xAF, 0x50);
				} else if (info.getStatus() == SeatManager.STATUS_SOLD) {
					color = Color.rgb(0xBD, 0xBD, 0xBD);
				} else {
					color = Color.WHITE;
				}
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				canvas.drawRoundRect(rect, gap, gap, paint);
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.rgb(0x75, 0x75, 0x75));
				canvas.drawRoundRect(rect, gap, gap, paint);
				paint.setStyle(Paint.Style.FILL);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!focus || smallView || manager == null) {
			return false;
		}
		float cell = cellSize();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				downY = lastY = event.getY();
				moved = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
					moved = true;
				}
				if (moved) {
					float contentW = labelWidth() + cell * manager.getColumnMax();
					float contentH = cell * manager.getRowCount();
					offsetX = Math.min(0, Math.max(getWidth() - contentW, offsetX + event.getX() - lastX));
					offsetY = Math.min(0, Math.max(Math.min(0, getHeight() - contentH), offsetY + event.getY() - lastY));
					manager.moving(0);
					invalidate();
				}
				lastX = event.getX();
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				if (!moved && cell > 0) {
					int column = (int) Math.floor((event.getX() - labelWidth() - offsetX) / cell);
					int row = (int) Math.floor((event.getY() - offsetY) / cell);
					if (row >= 0 && row < manager.getRowCount() && column >= 0 && column < manager.getColumnMax()) {
						manager.clickSeat(row, column);
						invalidateAll(getRootView());
					}
				}
				return true;
		}
		return super.onTouchEvent(event);
	}

	/** 座位状态变了：重画界面上所有的选座图(主图和缩略图) */
	private static void invalidateAll(View view) {
		if (view instanceof SeatSelectView) {
			view.invalidate();
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				invalidateAll(group.getChildAt(i));
			}
		}
	}
}
