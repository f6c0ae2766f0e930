package com.altara.canyin.activity;

import android.content.Intent;
import android.os.Looper;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 商户评论：列表取不到时提示；写评论先看登录：未登录去宿主给的登录入口（没给则提示），已登录去发表页。 */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

	@After
	public void clearHostParameters() {
		ConstantParameters.setLogin(false);
		ConstantParameters.setClassname("");
	}

	@Test
	public void failedListIsReportedAndAddCommentNeedsLogin() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
		start.putExtra("ID", "5");
		CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class, start).setup().get();
		for (int i = 0; i < 300 && ShadowToast.shownToastCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("获取评论列表信息失败!", ShadowToast.getTextOfLatestToast());
		ShadowActivity shadow = shadowOf(screen);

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
