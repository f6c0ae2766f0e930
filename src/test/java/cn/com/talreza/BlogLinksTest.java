package cn.com.talreza;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.FreshProcess;
import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.talreza.model.AtFriendFollowBean;
import cn.com.talreza.util.MyURLSpan;
import cn.com.talreza.util.TimeLineUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 微博正文: 发送时编码的 @好友 与 #话题# 显示为可点的链接, 分别打开好友主页与话题列表; 话题列表显示服务端的错误. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class BlogLinksTest {

	@Before
	@After
	public void freshProcess() throws Exception {
		FreshProcess.reset();
	}

	@Test
	public void mentionAndTopicOpenTheirScreens() {
		AtFriendFollowBean friend = new AtFriendFollowBean();
		friend.setNickName("阿花");
		friend.setUserId(55);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextView blog = new TextView(host);
		blog.setText("#美食# 面条" + TimeLineUtil.getFriendJsonModel(friend));
		TimeLineUtil.addLinks(blog, host);
		assertEquals("#美食# 面条 @阿花 ", blog.getText().toString());

		click(blog, "@阿花");
		Intent friendPage = shadowOf(host).getNextStartedActivity();
		assertEquals(PetFriendDetailActivity.class.getName(), friendPage.getComponent().getClassName());
		assertEquals(55L, friendPage.getLongExtra("userId", -1));

		click(blog, "#美食#");
		Intent topic = shadowOf(host).getNextStartedActivity();
		assertEquals(TopicMainListActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("#美食#", topic.getStringExtra("name"));
	}

	@Test
	public void topicListShowsServerErrors() {
		Intent open = new Intent().putExtra("name", "#美食#");
		TopicMainListActivity list = Robolectric.buildActivity(TopicMainListActivity.class, open).setup().get();
		idle();
		assertEquals("#美食#", ((TextView) list.findViewById(R.id.head_title)).getText().toString());

		list.onSuccess(10, "{\"flag\":\"10-00\",\"msg\":\"话题已关闭\"}");
		assertEquals("话题已关闭", ShadowToast.getTextOfLatestToast());
		list.onSuccess(10, "{\"flag\":\"99-99\",\"msg\":\"x\"}");
		assertEquals(list.getString(R.string.error_msg_26), ShadowToast.getTextOfLatestToast());
		list.onSuccess(10, "{\"flag\":\"00-00\",\"datas\":[]}");
		assertEquals(View.VISIBLE, list.findViewById(R.id.ll_null).getVisibility());
	}

	private static void click(TextView view, String text) {
		Spanned s = (Spanned) view.getText();
		int at = s.toString().indexOf(text);
		MyURLSpan[] spans = s.getSpans(at, at + text.length(), MyURLSpan.class);
		assertEquals(1, spans.length);
		assertEquals(at, s.getSpanStart(spans[0]));
		assertEquals(at + text.length(), s.getSpanEnd(spans[0]));
		spans[0].onClick(view);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
	}
}
