package cn.com.altara.client12580.presentation.logic.mall.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.MallAddressDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallAddressesDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGenerateOrderDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGenerateOrderValidDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsInCartDto;
import cn.com.altara.client12580.presentation.view.mall.order.MallCreateOrderActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下单时选收货人:取收货人列表、取一个收货人、删除,选定收货人后向服务器核对购物车商品
 * (能送到的按店铺分组,送不到的记为失效),再打开确认订单页。
 * 结果以消息交给 handler:MSG_LIST_LOADED、MSG_ADDRESS_LOADED(obj 为收货人)、MSG_CONFIRMED
 * (arg1 为失效商品数),失败时 MSG_FAILED
 */
public class MallAddressManager {

	public static final int MSG_FAILED = 0;
	public static final int MSG_LIST_LOADED = 1;
	public static final int MSG_ADDRESS_LOADED = 2;
	public static final int MSG_CONFIRMED = 3;
	public static final int REQUEST_CREATE_ORDER = 2;

	private final Context context;
	private final Handler handler;
	private final String memberId;
	private final List<MallAddressDto> addresses;
	private final List<MallGenerateOrderValidDto> validOrders;
	private final List<MallGenerateOrderValidDto> validOrdersBackup;
	private final List<MallGoodsInCartDto> invalidGoods;
	private final List<String> goodsIds;
	private final List<MallGoodsInCartDto> goods;
	private final Map<String, List<MallGoodsInCartDto>> goodsByStore;

	public MallAddressManager(Context context, Handler handler, String memberId, List<MallAddressDto> addresses,
			List<MallGenerateOrderValidDto> validOrders, List<MallGenerateOrderValidDto> validOrdersBackup,
			List<MallGoodsInCartDto> invalidGoods, List<String> goodsIds, List<MallGoodsInCartDto> goods,
			Map<String, List<MallGoodsInCartDto>> goodsByStore) {
		this.context = context;
		this.handler = handler;
		this.memberId = memberId;
		this.addresses = addresses;
		this.validOrders = validOrders;
		this.validOrdersBackup = validOrdersBackup;
		this.invalidGoods = invalidGoods;
		this.goodsIds = goodsIds;
		this.goods = goods == null ? new ArrayList<MallGoodsInCartDto>() : goods;
		this.goodsByStore = goodsByStore;
	}

	/** 把要买的商品按店铺分组,记下它们的编号 */
	public void prepare() {
		goodsIds.clear();
		goodsByStore.clear();
		for (MallGoodsInCartDto item : goods) {
			goodsIds.add(item.id);
			List<MallGoodsInCartDto> store = goodsByStore.get(item.storeId);
			if (store == null) {
				store = new ArrayList<MallGoodsInCartDto>();
				goodsByStore.put(item.storeId, store);
			}
			store.add(item);
		}
	}

	/** 服务器交回的收货人列表换进 addresses */
	private ICodeMsgHandler<MallAddressesDto> listHandler() {
		return new ICodeMsgHandler<MallAddressesDto>() {
			@Override
			public void handleResult(MallAddressesDto result) {
				if (result == null) {
					handler.sendEmptyMessage(MSG_FAILED);
					return;
				}
				addresses.clear();
				addresses.addAll(result.getAddresses());
				handler.sendEmptyMessage(MSG_LIST_LOADED);
			}
		};
	}

	public void requestAddressList() {
		RequestFactory.requestAddresses(listHandler(), memberId, "mall_address_list");
	}

	public void requestAddress(String addressId) {
		RequestFactory.requestAddress(new ICodeMsgHandler<MallAddressDto>() {
			@Override
			public void handleResult(MallAddressDto result) {
				if (result == null) {
					handler.sendEmptyMessage(MSG_FAILED);
				} else {
					handler.obtainMessage(MSG_ADDRESS_LOADED, result).sendToTarget();
				}
			}
		}, memberId, addressId, "mall_address_detail");
	}

	public void deleteAddress(String addressId) {
		RequestFactory.deleteAddress(listHandler(), memberId, addressId, "mall_delete_address");
	}

	/** 核对商品能否送到第 index 个收货人 */
	public void confirmAddress(int index) {
		StringBuilder ids = new StringBuilder();
		for (String id : goodsIds) {
			ids.append(ids.length() == 0 ? "" : ",").append(id);
		}
		RequestFactory.generateOrder(new ICodeMsgHandler<MallGenerateOrderDto>() {
			@Override
			public void handleResult(MallGenerateOrderDto result) {
				if (result == null) {
					handler.sendEmptyMessage(MSG_FAILED);
					return;
				}
				sortGoods(result);
				handler.obtainMessage(MSG_CONFIRMED, invalidGoods.size(), 0).sendToTarget();
			}
		}, memberId, ids.toString(), addresses.get(index).getId(), "mall_generate_order");
	}

	/** 服务器列出的失效商品之外,按店铺分好的商品都能下单 */
	void sortGoods(MallGenerateOrderDto result) {
		invalidGoods.clear();
		for (MallGenerateOrderValidDto group : result.getInvalid()) {
			invalidGoods.addAll(group.getGoodsList());
		}
		List<String> invalidIds = new ArrayList<String>();
		for (MallGoodsInCartDto item : invalidGoods) {
			invalidIds.add(item.id);
		}
		validOrders.clear();
		for (List<MallGoodsInCartDto> store : goodsByStore.values()) {
			MallGenerateOrderValidDto group = new MallGenerateOrderValidDto();
			for (MallGoodsInCartDto item : store) {
				if (!invalidIds.contains(item.id)) {
					group.getGoodsList().add(item);
				}
			}
			if (!group.getGoodsList().isEmpty()) {
				validOrders.add(group);
			}
		}
		validOrdersBackup.clear();
		validOrdersBackup.addAll(validOrders);
	}

	/** 打开确认订单页:能下单的商品、收货人与它们的编号,带上备注和送货时间 */
	public void submitSelection(String remark, String sendTimeType, int index) {
		List<String> validIds = new ArrayList<String>();
		for (MallGenerateOrderValidDto group : validOrders) {
			for (MallGoodsInCartDto item : group.getGoodsList()) {
				validIds.add(item.id);
			}
		}
		Intent intent = new Intent(context, MallCreateOrderActivity.class);
		intent.putExtra("valid_list", (Serializable) new ArrayList<MallGenerateOrderValidDto>(validOrders));
		intent.putExtra("address_info", addresses.get(index));
		intent.putExtra("goods_id", (Serializable) validIds);
		intent.putExtra("remark", remark);
		intent.putExtra("send_time_type", sendTimeType);
		((Activity) context).startActivityForResult(intent, REQUEST_CREATE_ORDER);
	}
}
