package cn.com.altara.client12580.presentation.view.mall.classify;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.mall.MallClass;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城分类到了(body 的 classList):装进分类列表并展示;失败或没有分类时显示失败页
 */
class ClassRequestCallback implements ICodeMsgHandler<JSONObject> {

	private final MallClassFragment fragment;

	ClassRequestCallback(MallClassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleResult(JSONObject result) {
		if (fragment.getActivity() == null) {
			return;
		}
		JSONArray list = result == null ? null : result.optJSONArray("classList");
		if (list != null) {
			Gson gson = new Gson();
			for (int i = 0; i < list.length(); i++) {
				fragment.classes.add(gson.fromJson(list.optJSONObject(i).toString(), MallClass.class));
			}
		}
		if (fragment.classes.isEmpty()) {
			fragment.showFailure();
		} else {
			fragment.setupList();
		}
	}
}
