/*
 * Shows a small add-friend menu as a popup anchored under a given view, while a separate masking
 * view is shown for as long as the popup is open. The constructor inflates the menu and wires its
 * four rows to onClick. show() turns the mask on and places the popup; the overridden dismiss()
 * turns the mask off on every close path. Each row closes the popup first, then opens a screen or
 * passes an event to HandlerEventActivity.
 */
package cn.com.altara.client12580.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.activity.AllFriendSearchActivity;
import cn.com.altara.client12580.home.activity.FriendFtfAddActivity;
import cn.com.altara.client12580.home.activity.HomeLinkManActivity;
import cn.com.altara.client12580.utils.Util;

public class AddFriendPopWindow extends PopupWindow implements
		View.OnClickListener {

	public static final String TAG=AddFriendPopWindow.class.getSimpleName();
	private Context context;
	private View showView;
	private View popView;
	private View llMasking;

	public AddFriendPopWindow(Context context,View showView,View llMasking) {
		// The popup content is fixed at 145 by 132 dp, converted to pixels for this context.
		super(LayoutInflater.from(context).inflate(R.layout.add_friend_pop_view,
                null), Util.dip2px(context, 145), Util.dip2px(context, 132), false);
		// A non-null background, together with outside-touchable and focusable, lets a touch
		// outside the popup close it through dismiss().
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		this.context=context;
		this.showView=showView;
		this.llMasking=llMasking;
		popView=getContentView();
		popView.findViewById(R.id.ll_contact).setOnClickListener(this);
		popView.findViewById(R.id.ll_search).setOnClickListener(this);
		popView.findViewById(R.id.ll_facetoface).setOnClickListener(this);
		popView.findViewById(R.id.ll_share).setOnClickListener(this);
	}

	public void show() {
		if(llMasking!=null){
			llMasking.setVisibility(View.VISIBLE);
		}
		// If showView is null, location stays {0, 0}, so the popup is placed from the screen's
		// top-left corner.
		int[] location = new int[2];
		if(showView!=null){
			showView.getLocationOnScreen(location);
		}
		// Gravity 0 makes x and y absolute screen coordinates: the popup starts 116.5 dp left of
		// the anchor's left edge and 48 dp below its top.
		showAtLocation(showView, 0, location[0]-Util.dip2px(context,116.5f), location[1]+Util.dip2px(context,48));
	}
	@Override
	public void dismiss() {
		if(llMasking!=null){
			llMasking.setVisibility(View.GONE);
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_search:
					Util.uMengLog(context, "好友页面弹窗", "搜索12580好友");
					// Each branch closes the popup before leaving, so the mask is hidden before
					// the next screen opens.
					dismiss();
					context.startActivity(new Intent(context, AllFriendSearchActivity.class));
					break;
				case R.id.ll_contact:
					Util.uMengLog(context, "好友页面弹窗","通讯录好友页面");
					dismiss();
					context.startActivity(new Intent(context, HomeLinkManActivity.class));
					break;
				case R.id.ll_facetoface:
					Util.uMengLog(context, "好友页面弹窗","面对面添加");
					dismiss();
					context.startActivity(new Intent(context, FriendFtfAddActivity.class));
					break;
				case R.id.ll_share:
					dismiss();
					HandlerEventActivity.handlerEvent(context, 170, "3");
					break;
			}
	}

}
