/*
 * Binds one "all goods" module of the mall list. getCurView inflates the item layout, and
 * getInstanceView binds a model to a given view: it sets up a three-column vertical grid
 * RecyclerView with a new adapter over the model's data, shows or hides the bottom divider and the
 * "more" controls according to flags equal to "1", and sends clicks on those controls to
 * HandlerEventActivity.handlerEvent. The fields keep only the last bound view and model, so an
 * instance reflects its most recent bind.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.ShoppingMallAllGoodAdapter;
import cn.com.altara.client12580.model.ShoppingMallListItemModel;
import cn.com.altara.client12580.utils.GridSpacingItemDecoration;

/**
 * 商城-全部商品view
 * 
 */
public class ShoppingMallAllGoodView implements View.OnClickListener {
	public static final String TAG = "ShoppingMallAllGoodView";

	private Context ctx;
	private View curView;
	private ShoppingMallListItemModel model;
	private RecyclerView recyclerView;
	private GridLayoutManager mGridLayoutManager;
	private LinearLayout llDivider;
	private ImageView imgMore;
	private TextView tvMore;

	public ShoppingMallAllGoodView(Context context) {
		ctx = context;
	}

	public View getCurView(ViewGroup viewGroup) {
		curView = LayoutInflater
				.from(ctx)
				.inflate(
						R.layout.listitem_shopping_mall_all_goods_view,
						viewGroup, false);
		return curView;
	}

	/**
	 * Each call builds a new adapter; the spacing decoration is added to the RecyclerView
	 * only once.
	 */
	public void getInstanceView(View view, ShoppingMallListItemModel normalGoodsModel) {

		curView = view;
		model = normalGoodsModel;
		initView();
		setUpView();
	}

	private void initView() {
		recyclerView = (RecyclerView) curView.findViewById(R.id.recyclerView);

		// A new layout manager replaces the previous one on every bind.
		mGridLayoutManager = new GridLayoutManager(ctx, 3);
		mGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mGridLayoutManager);
		
		recyclerView.setHasFixedSize(false);

		ShoppingMallAllGoodAdapter adapter = new ShoppingMallAllGoodAdapter(
				model.getDATA(), ctx);
		recyclerView.setAdapter(adapter);
		
		llDivider = (LinearLayout)  curView.findViewById(R.id.llDivider);
		// The tag keyed by R.id.recyclerView marks a RecyclerView that already has the spacing
		// decoration. Without it, binding a reused view again would stack decorations and widen
		// the gaps each time.
		if (recyclerView.getTag(R.id.recyclerView) == null) {
			recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,(int) ctx.getResources()
                .getDimension(R.dimen.px1), false));
			recyclerView.setTag(R.id.recyclerView, Boolean.TRUE);
		}
		imgMore =  (ImageView)curView.findViewById(R.id.imgModuleMore);
		tvMore =  (TextView)curView.findViewById(R.id.tvModuleMore);
		
		// This object is the listener, so a click uses whichever model was bound last.
		imgMore.setOnClickListener(this);
		tvMore.setOnClickListener(this);
		
		
	}

	private void setUpView() {
		// Only the exact string "1" shows a part; null or any other value hides it.
		if("1".equals(model.getBOTTOM_DIVIDER()))
			llDivider.setVisibility(View.VISIBLE);
		else
			llDivider.setVisibility(View.GONE);
		if("1".equals(model.getMORE_FLAG())){
			imgMore.setVisibility(View.VISIBLE);
			tvMore.setVisibility(View.VISIBLE);
		}else{
			imgMore.setVisibility(View.GONE);
			tvMore.setVisibility(View.GONE);
		}
		
		
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.imgModuleMore:
		case  R.id.tvModuleMore:
			// 商品分组跳转
				HandlerEventActivity
						.handlerEvent(
								ctx,
								Integer.parseInt(model.getMORE_EVENT_ID()),
								model.getMORE_ID(), "");
			break;
		default:
			break;
		}
	}
}
