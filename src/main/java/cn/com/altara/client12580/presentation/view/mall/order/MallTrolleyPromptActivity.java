/*
 * Lists the cart goods that are no longer valid, passed in as the serializable "invalid_list"
 * extra, through a CartPromptAdapter on a LinearLayoutForListView. Its button opens
 * MallFragmentActivity after setting the static pendingCheckedId to 2.
 */
package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsInCartDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.CartPromptAdapter;
import cn.com.altara.client12580.presentation.view.mall.home.MallFragmentActivity;
import cn.com.altara.client12580.presentation.view.widgets.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车失效商品提示页面
 */
public class MallTrolleyPromptActivity extends BaseActivity{
	
	private Button trolleyButton;
	
	private LinearLayoutForListView promptList;
	private CartPromptAdapter adapter;
	
	private Context context;
	
	private List<MallGoodsInCartDto> invalidGoods = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_trolley_prompt);
		context = this;
		// Replaces the empty initial list; getSerializableExtra returns null when the extra is
		// absent, so the adapter then receives null.
		invalidGoods = (List<MallGoodsInCartDto>) getIntent().getSerializableExtra("invalid_list");
		initViews();
		bindListeners();
		loadList();
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
			case R.id.btn_trolley:
				Intent intent = new Intent();
				// Set before startActivity; the payment result screen sets 0 on the same path.
				MallFragmentActivity.pendingCheckedId = 2;
				intent.setClass(context, MallFragmentActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	protected void initViews() {
		trolleyButton = (Button) findViewById(R.id.btn_trolley);
		promptList = (LinearLayoutForListView)findViewById(R.id.listview_trolley_prompt);
	}
	
	protected void bindListeners() {
		trolleyButton.setOnClickListener(this);
	}
	
	/**
	 * 装入无效商品数据
	 */
	public void loadList() {
		adapter = new CartPromptAdapter(context, invalidGoods);
		// The activity itself is passed as the list's click listener; its onClick acts only on
		// btn_trolley and ignores other ids.
		promptList.setOnclickLinstener(this);
		promptList.setAdapter(adapter, 0);
	}
}
