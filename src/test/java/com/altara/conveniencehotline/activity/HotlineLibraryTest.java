package com.altara.conveniencehotline.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.altara.R;
import com.altara.conveniencehotline.adapter.ChatMessageAdapter;
import com.altara.conveniencehotline.bean.MessageBean;
import com.altara.conveniencehotline.chatdb.ChatDBOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 便民热线是一个库（程序里没有界面打开它的对话）：宿主用 ChatDBOperation 存取对话，用 ChatMessageAdapter
 * 显示（宿主的热线界面 HotLineResponseActivity 给它列表）；热线的回答多于两条时，"更多"打开 ResposeListActivity 列出全部。
 */
@RunWith(RobolectricTestRunner.class)
public class HotlineLibraryTest {

	@Test
	public void storedAnswerShowsTwoLinesAndMoreOpensTheList() {
		ChatDBOperation db = new ChatDBOperation(RuntimeEnvironment.getApplication());
		db.saveMessage(message("0", "text", "附近的维修电话"));
		db.saveMessage(message("1", "url", "家电维修&&&16601&;管道疏通&&&16602&;开锁换锁&&&16603"));
		List<MessageBean> all = db.findAll();
		assertEquals(2, all.size());

		HotLineResponseActivity screen = Robolectric.buildActivity(HotLineResponseActivity.class).setup().get();
		ListView parent = (ListView) screen.findViewById(R.id.umessage_resoponse_list);
		ChatMessageAdapter adapter = new ChatMessageAdapter(screen, all);
		parent.setAdapter(adapter);
		View question = adapter.getView(0, null, parent);
		assertEquals("附近的维修电话", ((TextView) question.findViewById(R.id.chat_content_tv_right)).getText().toString());
		View answer = adapter.getView(1, null, parent);
		assertEquals("家电维修", ((TextView) answer.findViewById(R.id.umessage_message_url_des1)).getText().toString());
		assertEquals("16602", ((TextView) answer.findViewById(R.id.umessage_message_url_tel2)).getText().toString());
		View more = answer.findViewById(R.id.chat_chatcontent_tv_left_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		Intent list = shadowOf(screen).getNextStartedActivity();
		assertEquals(ResposeListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(all.get(1).getValue(), list.getStringExtra("msg"));

		db.deleteAll();
		assertEquals(0, db.findAll().size());
	}

	private static MessageBean message(String msgType, String type, String value) {
		MessageBean m = new MessageBean();
		m.setMsgType(msgType);
		m.setType(type);
		m.setValue(value);
		return m;
	}
}
