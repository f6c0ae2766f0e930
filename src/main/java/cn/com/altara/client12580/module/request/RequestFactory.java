package cn.com.altara.client12580.module.request;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

/**
 * 旧一代页面的接口请求:每个方法发出一个 action 的请求(经 ApiRequest),返回可取消的 RequestTask;
 * 结果按 handler 声明的类型解析后交给 handler,失败时交 null
 */
public class RequestFactory {

	private RequestFactory() {
	}

	/** 参数按名称、值成对给出 */
	private static <T> RequestTask request(String action, ICodeMsgHandler<T> handler, Object... params) {
		ApiRequest<T> request = new ApiRequest<T>(action, handler);
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.put((String) params[i], params[i + 1]);
		}
		return request.start().getTask();
	}

	/** 按站名查本城市的公交站(分页) */
	public static <T> RequestTask requestStations(ICodeMsgHandler<T> handler, String cityId, String stationName,
			int page, String action) {
		return request(action, handler, "city_id", cityId, "station_name", stationName, "page", page);
	}

	/** 给选中的号码发邀请短信 */
	public static <T> RequestTask createInviteRequest(ICodeMsgHandler<T> handler, String memberId, Object phoneNumbers) {
		return ActiveService.sendInvitation(handler, memberId, phoneNumbers).getTask();
	}

	/** 应用推荐页的页面包:结果为页面包的目录(失败时为 null) */
	public static void requestApp(ICodeMsgHandler<String> handler, String type) {
		ActiveService.requestAppHtmlz(handler);
	}

	/** 意见反馈:会员号、联系方式与内容 */
	public static <T> RequestTask requestFeedback(ICodeMsgHandler<T> handler, String memberId, String relation,
			String content, String action) {
		return ActiveService.submitFeedback(handler, memberId, relation, content).getTask();
	}

	public static <T> RequestTask modifyPassword(ICodeMsgHandler<T> handler, String memberId, String oldPassword,
			String newPassword, String action) {
		return ActiveService.updatePassword(handler, memberId, oldPassword, newPassword).getTask();
	}

	public static <T> RequestTask modifyNickname(ICodeMsgHandler<T> handler, String memberId, String nickname,
			String action) {
		return ActiveService.updateNickname(handler, memberId, nickname).getTask();
	}

	/** 签到记录的页面包:结果为页面包的目录(失败时为 null) */
	public static RequestTask selectSignInInfo(ICodeMsgHandler<String> handler, String action) {
		return ActiveService.htmlzTask("request_sign_in_htmlz", handler).getTask();
	}

	/** 微活动的页面包:结果为页面包的目录(失败时为 null) */
	public static RequestTask getEventDetails(ICodeMsgHandler<String> handler, String memberId, String phone,
			String action) {
		return ActiveService.htmlzTask(action, handler, "member_id", memberId, "phone", phone).getTask();
	}

	/** 会员发表的评论(分页) */
	public static <T> RequestTask requestComments(ICodeMsgHandler<T> handler, String memberId, String page,
			String pageSize, String action) {
		return ActiveService.getComments(handler, memberId, page, pageSize).getTask();
	}

	/** 会员上传的照片(分页) */
	public static <T> RequestTask requestImageComments(ICodeMsgHandler<T> handler, String memberId, String page,
			String pageSize, String action) {
		return ActiveService.getUploadImages(handler, memberId, page, pageSize).getTask();
	}

	/** 会员报错过的商户(分页) */
	public static <T> RequestTask getUserErrorShops(ICodeMsgHandler<T> handler, String memberId, String page,
			String pageSize, String action) {
		return ActiveService.getChangeShops(handler, memberId, page, pageSize).getTask();
	}

	/** 会员添加的商户(分页) */
	public static <T> RequestTask getUserAddShops(ICodeMsgHandler<T> handler, String memberId, String page,
			String pageSize, String action) {
		return ActiveService.getAddedShops(handler, memberId, page, pageSize).getTask();
	}

	/** 会员资料(积分与活动) */
	public static <T> RequestTask requestUserInfo(ICodeMsgHandler<T> handler, String memberId, String action) {
		return ActiveService.loadMemberInfo(handler, memberId).getTask();
	}

	/** 退出登录后停止向本机推送:报上推送绑定(channel_id/user_id);handler 可为 null(不等结果) */
	public static <T> RequestTask requestFlightStop(ICodeMsgHandler<T> handler, String bindInfo, String action) {
		if (handler == null) {
			handler = new ICodeMsgHandler<T>() {
				@Override
				public void handleResult(T result) {
				}
			};
		}
		return request(action, handler, "bind_info", bindInfo);
	}
}
