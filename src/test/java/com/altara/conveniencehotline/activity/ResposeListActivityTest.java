package com.altara.conveniencehotline.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.altara.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 便民热线的回复列表：每段一行，带 "&&&" 的一段另有电话行，点了确认后拨号。 */
@RunWith(RobolectricTestRunner.class)
public class ResposeListActivityTest {

	@Test
	public void segmentsAreRowsAndPhoneLineDialsAfterConfirm() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ResposeListActivity.class);
		start.putExtra("msg", "营业时间 9:00-21:00&;订餐热线&&&电话:16688");
		ResposeListActivity screen = Robolectric.buildActivity(ResposeListActivity.class, start).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.umessage_chat_list);
		assertEquals(2, list.getAdapter().getCount());

		View plain = list.getAdapter().getView(0, null, list);
		assertEquals("营业时间 9:00-21:00", text(plain, R.id.chat_chatcontent_tv_left));
		assertEquals(View.GONE, plain.findViewById(R.id.chat_chatcontent_lv).getVisibility());

		View withTel = list.getAdapter().getView(1, null, list);
		assertEquals("订餐热线", text(withTel, R.id.chat_chatcontent_tv_left));
		assertEquals("电话:16688", text(withTel, R.id.chat_chatcontent_tel_tv));
		View telLine = withTel.findViewById(R.id.chat_chatcontent_lv);
		assertEquals(View.VISIBLE, telLine.getVisibility());

		telLine.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		button((ViewGroup) confirm.getWindow().getDecorView(), "确定").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:16688", call.getDataString());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Button button(ViewGroup group, String label) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
				return (Button) v;
			}
			if (v instanceof ViewGroup) {
				Button b = button((ViewGroup) v, label);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
