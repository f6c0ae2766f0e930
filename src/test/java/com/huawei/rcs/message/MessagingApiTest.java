package com.huawei.rcs.message;

import com.huawei.sci.SciIm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 单聊文本消息：未登录时发送只入库排队；会话里读得到，已读和删除生效。 */
@RunWith(RobolectricTestRunner.class)
public class MessagingApiTest {

	@After
	public void tearDown() throws Exception {
		// 初始化状态是静态的：恢复系统短信库的设置并清掉，别的测试不会拿到本测试的Context
		MessagingApi.setConfig(MessagingApi.CONFIG_MAJOR_USE_SYS_SMS, MessagingApi.CONFIG_MINOR_TYPE_DEFAULT, "1");
		reset(MessagingApi.class, "initialized", false);
		reset(Messaging.class, "instance", null);
		reset(ApiPreferences.class, "preferences", null);
	}

	private static void reset(Class<?> owner, String name, Object value) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	@Test
	public void textMessageQueuedReadAndDeleted() {
		assertEquals(0, MessagingApi.init(RuntimeEnvironment.getApplication()));
		// 消息存在本应用的消息库（MessageProvider），不用系统短信库
		MessagingApi.setConfig(MessagingApi.CONFIG_MAJOR_USE_SYS_SMS, MessagingApi.CONFIG_MINOR_TYPE_DEFAULT, "0");
		String number = "13912345678";

		TextMessage sent = MessagingApi.sendText(number, "晚上见");
		assertEquals("晚上见", sent.getBody());
		assertEquals(MessageTable.MSG_SENDING, sent.getStatus()); // 没有连上消息网络：只入库，等待重发

		long thread = MessageTable.getInstance().getOrCreateThreadId(number);
		MessageTable.getInstance().addIncomingTextMessage(thread, number, "好的", SciIm.imGenerateGlobalMsgId(), null,
				"rcs.im", null, null, null, true, 0, number);
		MessageConversation conv = MessagingApi.getConversation(number);
		assertEquals(2, conv.getAllMessageList().size());
		assertEquals(1, conv.getUnreadMessageCount());
		conv.read();
		assertEquals(0, MessagingApi.getConversation(number).getUnreadMessageCount());

		assertEquals(1, MessagingApi.deleteMessageByMsgId(sent.getMessageId(), 1));
		assertNull(MessagingApi.getMessageByMsgId(sent.getMessageId(), 1, sent.getType()));
		assertEquals(1, MessagingApi.getConversation(number).getAllMessageList().size());
	}
}
