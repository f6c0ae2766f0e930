package cn.com.altara.client12580.presentation.logic.message;

import android.content.Context;

/**
 * 消息中心的分页加载
 */
public class MessagePresenter {

	private final MessageDataLoader loader;

	public MessagePresenter(MessageDataLoader loader, Context context) {
		this.loader = loader;
	}

	public void loadMessages(int page, int pageSize) {
		loader.load(page, pageSize);
	}
}
