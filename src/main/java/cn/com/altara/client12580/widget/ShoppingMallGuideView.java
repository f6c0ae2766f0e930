/*
 * Binds a mall navigation block of five fixed slots, two on the left and three on the right, to a
 * model. initView gathers each slot's title, subtitle, image and container into a ViewHolder in a
 * fixed order. setUpView then fills the slots from the model's data in that same order and gives
 * each container a listener that opens the entry's event through HandlerEventActivity. The top and
 * bottom dividers are shown only when their flags equal "1". The view passed to getInstanceView
 * must come from the guide layout so that every lookup finds its slot.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ShoppingMallBaseModel;
import cn.com.altara.client12580.model.ShoppingMallListItemModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城-导航按钮组view
 *
 */
public class ShoppingMallGuideView  {
	public static final String TAG = "ShoppingMallGuideView";
	/**
	 * Holds the four views of one navigation slot.
	 */
	class ViewHolder{
		ImageView img;
		TextView tvTitle;
		TextView tvSubTitle;
		LinearLayout llContainer;
	}
	private View curView;
	private ShoppingMallListItemModel model;

	/** 要处理的View组件集 **/
	private List<ViewHolder> viewList;
	private Context ctx;
	private LinearLayout llBottomDivider;
	private LinearLayout llTopDivider;
	public ShoppingMallGuideView(Context context) {
		ctx = context;
	}

	public View getCurView(ViewGroup viewGroup) {

		curView = LayoutInflater.from(ctx).inflate(
				R.layout.listitem_shopping_mall_guide_view, viewGroup, false);
		return curView;
	}

	public void getInstanceView(View view,
			ShoppingMallListItemModel bModel) {

		curView = view;
		model = bModel;
		initView();
		setUpView();
	}

	private void initView() {
		// The holders are rebuilt on every bind, so they always point into the view just passed
		// in.
		viewList = new ArrayList<ShoppingMallGuideView.ViewHolder>();
		ViewHolder holder1 = new ViewHolder();
		holder1.tvTitle = (TextView)curView.findViewById(R.id.tvLeftTopTitle);
		holder1.tvSubTitle = (TextView)curView.findViewById(R.id.tvLeftTopSub);
		holder1.img = (ImageView)curView.findViewById(R.id.imgLeftTopImg);
		holder1.llContainer =(LinearLayout)curView.findViewById(R.id.llLeftTopContainer);
		ViewHolder holder2 = new ViewHolder();
		holder2.tvTitle = (TextView)curView.findViewById(R.id.tvLeftBottomTitle);
		holder2.tvSubTitle = (TextView)curView.findViewById(R.id.tvLeftBottomSub);
		holder2.img = (ImageView)curView.findViewById(R.id.imgLeftBottomImg);
		holder2.llContainer =(LinearLayout)curView.findViewById(R.id.llLeftBottomContainer);
		ViewHolder holder3 = new ViewHolder();
		holder3.tvTitle = (TextView)curView.findViewById(R.id.tvRightTopTitle);
		holder3.tvSubTitle = (TextView)curView.findViewById(R.id.tvRightTopSub);
		holder3.img = (ImageView)curView.findViewById(R.id.imgRightTopImg);
		holder3.llContainer =(LinearLayout)curView.findViewById(R.id.llRightTopContainer);
		ViewHolder holder4 = new ViewHolder();
		holder4.tvTitle = (TextView)curView.findViewById(R.id.tvRightMiddleTitle);
		holder4.tvSubTitle = (TextView)curView.findViewById(R.id.tvRightMiddleSub);
		holder4.img = (ImageView)curView.findViewById(R.id.imgRightMiddleImg);
		holder4.llContainer =(LinearLayout)curView.findViewById(R.id.llRightMiddleContainer);
		ViewHolder holder5 = new ViewHolder();
		holder5.tvTitle = (TextView)curView.findViewById(R.id.tvRightBottomTitle);
		holder5.tvSubTitle = (TextView)curView.findViewById(R.id.tvRightBottomSub);
		holder5.img = (ImageView)curView.findViewById(R.id.imgRightBottomImg);
		holder5.llContainer =(LinearLayout)curView.findViewById(R.id.llRightBottomContainer);
		
		// This order sets the data mapping: entry 0 goes to left top, 1 to left bottom, 2 to right
		// top, 3 to right middle and 4 to right bottom.
		viewList.add(holder1);
		viewList.add(holder2);
		viewList.add(holder3);
		viewList.add(holder4);
		viewList.add(holder5);
		
		llBottomDivider = (LinearLayout)curView.findViewById(R.id.llBottomDivider);
		llTopDivider = (LinearLayout)curView.findViewById(R.id.llTopDivider);
	
	}

	private void setUpView() {
		List<ShoppingMallBaseModel> list = model.getDATA();
		// The loop is bounded by the data size, not by the five slots. A sixth entry makes
		// viewList.get throw IndexOutOfBoundsException, and with fewer than five entries the
		// remaining slots keep whatever they showed before.
		for(int i = 0;i<list.size();i++){
			ViewHolder holder = viewList.get(i);
			ShoppingMallBaseModel baseModel = list.get(i);
			holder.tvTitle.setText(baseModel.getTITLE());
			holder.tvSubTitle.setText(baseModel.getSUB_TITLE());
			// The default picture is used as the placeholder while the image loads or if it cannot
			// be loaded.
			ImageLoadUtil.loadImg(ctx,baseModel.getIMG_PATH() , holder.img,R.drawable.defaultpic_big);
			// Each listener captures its own entry, so a click stays tied to the data of that
			// slot.
			ClickListener listener = new ClickListener(baseModel);
			holder.llContainer.setOnClickListener(listener);
		}
		if ("1".equals(model.getBOTTOM_DIVIDER()))
			llBottomDivider.setVisibility(View.VISIBLE);
		else
			llBottomDivider.setVisibility(View.GONE);
		if ("1".equals(model.getTOP_DIVIDER()))
			llTopDivider.setVisibility(View.VISIBLE);
		else
			llTopDivider.setVisibility(View.GONE);
		
	}

	/**
	 * An inner class, so it can reach the outer ctx when a slot is clicked.
	 */
	class ClickListener implements View.OnClickListener{
		ShoppingMallBaseModel bModel ;
		public ClickListener(ShoppingMallBaseModel baseModel) {
			bModel = baseModel;
		}

		/**
		 * EVENT_ID must be numeric text, or parseInt throws NumberFormatException when the slot is
		 * clicked.
		 */
		@Override
		public void onClick(View v) {

			// 导航组跳转
			HandlerEventActivity
					.handlerEvent(
							ctx,
							Integer.parseInt(bModel.getEVENT_ID()),
							bModel.getID(), "");
		}
		
	}
}
