package cn.com.altara.client12580.presentation.logic.message;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.module.network.HttpResult;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.presentation.model.dto.MessageListDto;

import android.content.Context;

/**
 * 取消息中心的一页消息;结果交给 onLoaded,请求失败交给 onFailed。页面离开时 cancel
 */
public abstract class MessageDataLoader implements ICodeMsgHandler<MessageListDto> {

	protected final Context context;
	private ApiRequest<MessageListDto> request;

	protected MessageDataLoader(Context context) {
		this.context = context;
	}

	public void load(int page, int pageSize) {
		cancel();
		request = ActiveService.loadMessages(this, AppPreferences.getInstance().getString(context, "member_memberid"), page, pageSize);
	}

	public void cancel() {
		if (request != null) {
			request.cancel();
			request = null;
		}
	}

	@Override
	public void handleResult(MessageListDto result) {
		request = null;
		if (result == null) {
			onFailed();
			return;
		}
		HttpResult page = new HttpResult();
		page.setList(result.list);
		page.setPageCount(result.pagecount);
		onLoaded(page);
	}

	protected abstract void onLoaded(HttpResult result);

	protected abstract void onFailed();
}
