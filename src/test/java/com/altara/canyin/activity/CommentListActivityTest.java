package com.altara.canyin.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.altara.R;
import com.altara.common.utils.ConstantParameters;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 商户评论：没有评论的商户显示“暂无评论”；写评论先看登录：未登录去宿主给的登录入口（没给则提示），已登录去发表页。 */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

	@After
	public void clearHostParameters() {
		ConstantParameters.setLogin(false);
		ConstantParameters.setClassname("");
	}

	@Test
	public void emptyListShowsTipAndAddCommentNeedsLogin() throws Exception {
		StandInServer.startHere();
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
		start.putExtra("ID", "5");
		CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class, start).setup().get();
		View tip = screen.findViewById(R.id.umessage_no_comment);
		for (int i = 0; i < 300 && tip.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, tip.getVisibility());
		ShadowActivity shadow = shadowOf(screen);

		ConstantParameters.setClassname(""); // 宿主没有给登录入口
		screen.findViewById(R.id.add_comment_btn).performClick();
		assertEquals("登录入口类没有提供!", ShadowToast.getTextOfLatestToast());

		ConstantParameters.setClassname("cn.com.altara.client12580.LoginActivity");
		screen.findViewById(R.id.add_comment_btn).performClick();
		Intent login = shadow.getNextStartedActivity();
		assertEquals("cn.com.altara.client12580.LoginActivity", login.getComponent().getClassName());
		assertEquals("umessage", login.getStringExtra("umessage"));

		ConstantParameters.setLogin(true);
		screen.findViewById(R.id.add_comment_btn).performClick();
		ShadowActivity.IntentForResult publish = shadow.getNextStartedActivityForResult();
		assertEquals(PublishedActivity.class.getName(), publish.intent.getComponent().getClassName());
		assertEquals(11, publish.requestCode);
		assertEquals("5", publish.intent.getStringExtra("id"));
		assertEquals(1, publish.intent.getIntExtra("type", 0));
	}
}
