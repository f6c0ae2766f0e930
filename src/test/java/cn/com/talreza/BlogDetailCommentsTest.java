package cn.com.talreza;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.altara.client12580.FreshProcess;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.altara.client12580.model.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 新鲜事详情: 空的和超长的评论不发; 评论与点赞改变服务端的计数; 已删除的新鲜事提示后关闭. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class BlogDetailCommentsTest {

	@Before
	public void loggedIn() throws Exception {
		FreshProcess.reset();
		StandInServer.startHere();
		AccountInfo.isLogon = true;
		AccountInfo.mallUserId = "1002";
	}

	@After
	public void loggedOut() {
		AccountInfo.clear();
	}

	@Test
	public void commentsAndLikesChangeThePost() throws Exception {
		BlogDetailActivity page = open(403);
		TextView likes = (TextView) page.findViewById(R.id.like_count);
		TextView comments = (TextView) page.findViewById(R.id.comment_count);
		assertEquals("2", likes.getText().toString());
		assertEquals("1", comments.getText().toString());

		EditText input = (EditText) page.findViewById(R.id.ed_content);
		page.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		input.setText(new String(new char[141]).replace('\0', '好'));
		page.findViewById(R.id.btn_send).performClick();
		assertEquals("评论不能超过140字", ShadowToast.getTextOfLatestToast());

		input.setText("看着就香");
		page.findViewById(R.id.btn_send).performClick();
		settle(page, comments, "2");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.like_count).performClick();
		settle(page, likes, "3");
		// 再打开: 计数来自服务端
		BlogDetailActivity again = open(403);
		assertEquals("3", ((TextView) again.findViewById(R.id.like_count)).getText().toString());
		assertEquals("2", ((TextView) again.findViewById(R.id.comment_count)).getText().toString());
	}

	@Test
	public void aDeletedPostClosesItsPage() throws Exception {
		BlogDetailActivity page = open(999);
		assertEquals("该新鲜事已被删除", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
	}

	private static BlogDetailActivity open(long blogId) throws Exception {
		Intent intent = new Intent().putExtra("blogId", blogId);
		BlogDetailActivity page = Robolectric.buildActivity(BlogDetailActivity.class, intent).setup().get();
		long end = System.currentTimeMillis() + 5000;
		while (((TextView) page.findViewById(R.id.like_count)).getText().length() == 0 && !page.isFinishing()
				&& System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		return page;
	}

	private static void settle(BlogDetailActivity page, TextView view, String text) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!text.equals(view.getText().toString()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		}
		assertEquals(text, view.getText().toString());
	}
}
