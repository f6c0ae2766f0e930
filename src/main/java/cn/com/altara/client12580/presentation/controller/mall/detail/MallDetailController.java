package cn.com.altara.client12580.presentation.controller.mall.detail;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.mall.MallAttributeValueDto;
import cn.com.altara.client12580.presentation.view.mall.detail.MallDetailActivity;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 取商品详情,把它填进详情页再展示;失败时显示详情页的失败页
 */
public class MallDetailController {

	private final MallDetailActivity activity;

	public MallDetailController(MallDetailActivity activity) {
		this.activity = activity;
	}

	public void loadDetail(String shopId, String goodsId, String categoryId, String categoryCategoryId,
			String extraParam) {
		activity.addPendingReport(RequestFactory.loadMallDetail(new ICodeMsgHandler<JSONObject>() {
			@Override
			public void handleResult(JSONObject result) {
				if (activity.isFinishing()) {
					return;
				}
				if (result == null) {
					activity.showFailLayout();
				} else {
					fill(result);
					activity.bindDetail();
				}
			}
		}, shopId, goodsId, categoryId, categoryCategoryId, extraParam, "mall_goods_detail"));
	}

	void fill(JSONObject detail) {
		activity.goodsName = detail.optString("goodsName");
		activity.goodsCode = detail.optString("goodsCode");
		activity.priceText = detail.optString("price");
		activity.marketPriceText = detail.optString("marketPrice");
		activity.typeName = detail.optString("typeName");
		activity.imageUrl = detail.optString("imageurl");
		activity.stockCount = detail.optInt("stock");
		activity.stockText = String.valueOf(activity.stockCount);
		activity.remark = detail.optString("remark");
		activity.shopKey = detail.optString("shopKey");
		activity.goodsKey = detail.optString("goodsKey");
		activity.categoryKey = detail.optString("categoryKey");
		activity.attributeValues.clear();
		JSONArray values = detail.optJSONArray("attributeValues");
		if (values != null) {
			Gson gson = new Gson();
			for (int i = 0; i < values.length(); i++) {
				activity.attributeValues.add(gson.fromJson(values.optJSONObject(i).toString(),
						MallAttributeValueDto.class));
			}
		}
	}
}
