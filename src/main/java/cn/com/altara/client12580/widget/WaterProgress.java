package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 流量水位图：背景图片居中，按已用比例(0~1)从底部画出水位，中间写文字。
 */
public class WaterProgress extends View {

	private Bitmap bitmap;
	private int width;
	private int height;
	private float angle;
	private String text;
	private float scale;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WaterProgress(Context context, Bitmap bitmap, int screenWidth,
			int screenHeight, int width, int height, float angle, String text,
			float scale) {
		super(context);
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
		this.angle = angle < 0 ? 0 : (angle > 1 ? 1 : angle);
		this.text = text;
		this.scale = scale <= 0 ? 1 : scale;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = (getWidth() - width) / 2f;
		float top = (getHeight() - height) / 2f;
		// 水位
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(angle >= 0.95f ? Color.rgb(0xDD, 0x43, 0x27)
				: (angle > 0.8f ? Color.rgb(0xFF, 0x99, 0x00) : Color.rgb(0x33, 0x99, 0xFF)));
		canvas.save();
		canvas.clipRect(new RectF(left, top + height * (1 - angle), left + width, top + height));
		canvas.drawOval(new RectF(left, top, left + width, top + height), paint);
		canvas.restore();
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, left, top, null);
		}
		if (text != null) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(20 * scale);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(text, getWidth() / 2f, top + height / 2f, paint);
		}
	}
}
