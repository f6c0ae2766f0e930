package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * 金币雨：一组金币从顶部落下，落出底部后从顶部重新落下。
 */
public class FlakeView extends View {

	private static class Flake {
		float x, y, speed, size;
	}

	private final ArrayList<Flake> flakes = new ArrayList<Flake>();
	private final Random random = new Random();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private long prevTime;
	private boolean paused;

	public FlakeView(Context context) {
		super(context);
		paint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
	}

	public FlakeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
	}

	public int getNumFlakes() {
		return flakes.size();
	}

	public void addFlakes(int quantity) {
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < quantity; i++) {
			Flake flake = new Flake();
			flake.size = (12 + random.nextInt(12)) * density;
			flake.x = random.nextFloat() * Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
			flake.y = -flake.size - random.nextFloat() * 200 * density;
			flake.speed = (200 + random.nextInt(300)) * density;
			flakes.add(flake);
		}
		prevTime = System.currentTimeMillis();
		invalidate();
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		prevTime = System.currentTimeMillis();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long now = System.currentTimeMillis();
		float secs = (now - prevTime) / 1000f;
		prevTime = now;
		for (Flake flake : flakes) {
			if (!paused) {
				flake.y += flake.speed * secs;
				if (flake.y > getHeight()) {
					flake.y = -flake.size;
					flake.x = random.nextFloat() * getWidth();
				}
			}
			canvas.drawCircle(flake.x, flake.y, flake.size / 2, paint);
		}
		if (!paused && !flakes.isEmpty()) {
			invalidate();
		}
	}
}
