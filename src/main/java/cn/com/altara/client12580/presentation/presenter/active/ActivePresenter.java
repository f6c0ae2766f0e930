package cn.com.altara.client12580.presentation.presenter.active;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.ShakeActiveDialogDto;
import cn.com.altara.client12580.presentation.model.dto.ShakeDetailDto;

/**
 * 摇一摇活动:活动信息(MSG_INFO,obj 为 ShakeDetailDto)与摇奖结果(MSG_RESULT,obj 为
 * ShakeActiveDialogDto),请求失败时发 MSG_FAILED
 */
public class ActivePresenter {

	public static final int MSG_FAILED = 0;
	public static final int MSG_INFO = 1;
	public static final int MSG_RESULT = 2;

	private final Handler handler;

	public ActivePresenter(Context context, Handler handler) {
		this.handler = handler;
	}

	public void loadActiveInfo(String memberId, String activeId) {
		ActiveService.loadShakeInfo(new ICodeMsgHandler<ShakeDetailDto>() {
			@Override
			public void handleResult(ShakeDetailDto result) {
				handler.obtainMessage(result == null ? MSG_FAILED : MSG_INFO, result).sendToTarget();
			}
		}, memberId, activeId);
	}

	public void shake(String memberId, String activeId) {
		ActiveService.shake(new ICodeMsgHandler<ShakeActiveDialogDto>() {
			@Override
			public void handleResult(ShakeActiveDialogDto result) {
				handler.obtainMessage(result == null ? MSG_FAILED : MSG_RESULT, result).sendToTarget();
			}
		}, memberId, activeId);
	}
}
