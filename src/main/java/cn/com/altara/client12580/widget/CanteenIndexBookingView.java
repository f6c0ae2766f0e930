/*
 * Builds, on first request, a view listing canteen dishes two per row, each cell showing an image,
 * a name and a price. initView inflates one row layout per pair, fills the left cell from an even
 * position and the right cell from the next item, and hides the right cell on the last row of an
 * odd-sized list. setInfo gives every clickable part of a cell one ItemClick that opens
 * CanteenGoodsDetailActivity for that dish. The view is built once and reused by later getView
 * calls, so changes to the list after that are not shown.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.CanteenGoodsDetailActivity;
import cn.com.altara.client12580.CanteenIndexActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CanteenBookingModel;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 
 * @ClassName: CanteenIndexBookingView 
 * @Description: 首页菜品列表
 *
 */
public class CanteenIndexBookingView {
	private Context ctx;
	private List<CanteenBookingModel> list;
	private View mCurView;
	
	public CanteenIndexBookingView(Context context, List<CanteenBookingModel> l){
		ctx = context;
		list = l;
	}
	
	public View getView() {
		// Built lazily and cached, so repeated calls return the same view.
		if(mCurView == null) {
			initView();
		}
		return mCurView;
	}
	
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		mCurView = inflater.inflate(R.layout.canteen_booking_view, null);
		LinearLayout ll = (LinearLayout) mCurView.findViewById(R.id.container);
		
		// 获取每一行
		int count = (int) Math.ceil(list.size() / 2.0);
		for(int i=0; i<count; i++) {
			int position = i*2;
			View item = inflater.inflate(R.layout.canteen_index_booking_item, null);
			LinearLayout leftView = (LinearLayout) item.findViewById(R.id.left);
			ImageView leftImg = (ImageView) item.findViewById(R.id.left_img);
			TextView leftName = (TextView) item.findViewById(R.id.left_name);
			TextView leftPrice = (TextView) item.findViewById(R.id.left_price);
			TextView leftBuy = (TextView) item.findViewById(R.id.left_buy);
			
			LinearLayout rightView = (LinearLayout) item.findViewById(R.id.right);
			
			CanteenBookingModel leftModel = list.get(position);
			// On the last row of an odd list there is no right item, so only the left cell is
			// filled and the right cell is hidden.
			if(position+1 < list.size()) {
				CanteenBookingModel rightModel = list.get(position+1);
				ImageView rightImg = (ImageView) item.findViewById(R.id.right_img);
				TextView rightName = (TextView) item.findViewById(R.id.right_name);
				TextView rightPrice = (TextView) item.findViewById(R.id.right_price);
				TextView rightBuy = (TextView) item.findViewById(R.id.right_buy);
				
				setInfo(leftModel,leftImg,leftName,leftPrice,leftBuy,leftView);
				setInfo(rightModel,rightImg,rightName,rightPrice,rightBuy,rightView);
			} else {
				setInfo(leftModel,leftImg,leftName,leftPrice,leftBuy,leftView);
				rightView.setVisibility(View.GONE);
			}
			ll.addView(item);
		}
	}
	
	private void setInfo(CanteenBookingModel model,ImageView img,TextView nameLbl,
			TextView priceLbl,TextView buyBtn,LinearLayout ll) {
		ImageLoadUtil.loadImg(ctx, model.getImg(), img);
		nameLbl.setText(model.getName());
		SetPrice(priceLbl,model.getPrice());
		
		// One listener is shared by the cell and all its children, so a tap anywhere in it,
		// including the buy text, opens the same detail page.
		ItemClick click = new ItemClick(model.getId());
		ll.setOnClickListener(click);
		img.setOnClickListener(click);
		nameLbl.setOnClickListener(click);
		priceLbl.setOnClickListener(click);
		buyBtn.setOnClickListener(click);
	}
	
	private void SetPrice(TextView tv,String price) {
		String reuslt = Util.formartPrice(price);
		final ColorStateList redColors = ColorStateList.valueOf(Color.parseColor("#ff3333"));
		
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(reuslt);
		// The span covers index 1 up to the first '.', making that part 25dp and red. The
		// character at index 0 and everything from the '.' onward keep the TextView's own style.
		spanBuilder.setSpan(new TextAppearanceSpan(null, 0, Util.dip2px(ctx, 25), redColors, null), 1, reuslt.indexOf("."), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
		tv.setText(spanBuilder);
	}
	
	class ItemClick implements View.OnClickListener {
		String goodId;
		
		public ItemClick(String id) {
			goodId = id;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ctx, CanteenGoodsDetailActivity.class);
			Good good = new Good();
			good.id = goodId;
			// The cast requires the context to be a CanteenIndexActivity, whose model supplies the
			// activity id. That id is sent along with a Good that carries only the dish id.
			intent.putExtra("activityId", ((CanteenIndexActivity) ctx).getModel().getActivityId());
			intent.putExtra("GOOD", good);
			ctx.startActivity(intent);
		}
		
	}

}
