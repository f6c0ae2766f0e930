/*
 * Hosts two pages, a call log list and a contacts list, in a pager that cannot be swiped and is
 * switched by two segmented title buttons. It also keeps a string-to-string map of chat media
 * types across view lifetimes. onCreate restores that map from preferences, and onCreateView runs
 * initView, which builds the popup and fills viewLists through getFragments before the pager
 * adapter is attached. onResume refreshes both lists and may ask once for phone binding, and
 * onDestroyView unregisters both lists and writes the map back to preferences.
 */
package cn.com.altara.client12580.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.com.altara.client12580.AddContactsActivity;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.SearchConactsActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SerializableUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CallLogListView;
import cn.com.altara.client12580.widget.ContactsListView;
import cn.com.altara.client12580.widget.NoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 对话的Tab页
 */
public class ConversationFragment extends BaseFragment implements
		View.OnClickListener {
	private Context context;// 上下文
	private BaseActivity baseActivity;
	private View view;

	/**
	 * 通话记录的list
	 */
	public CallLogListView callLogListView;

	/**
	 * 联系人的list
	 */
	private ContactsListView contactsListView;

	/**
	 * 指示 的TextView
	 */
	private Button tv_conversationtab_tiltle1;
	private Button tv_conversationtab_tiltle2;

	// 底部的黑色覆盖层
	private View cover_view;

	// 切换 ViewPager
	private NoScrollViewPager viewpager;

	private ArrayList<View> viewLists;

	// 搜索联系人按钮
	private LinearLayout showMenu;
	private PopupWindow pop;

	/**
	 * Set once the bind-phone dialog has been requested, so onResume asks at most once per
	 * fragment instance.
	 */
	private boolean isCheckPhoneNum = false;
    /**
     * Static, so every instance shares one map; onCreate guarantees it is non-null and
     * onDestroyView serializes it back to the same preference key.
     */
    public static HashMap<String, String> chatMeidaTypeMap;
	/**
	 * 对 Fragment 进行初始化，获得上下文，读取保存的聊天媒体类型
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		baseActivity = (BaseActivity) getActivity();
		// Reads the serialized map from preference file "store_alliance" under key
		// "chatMeidaType", with an empty default when nothing was saved.
		String  chatMeidaType = PreferenceUtil.getValue(baseActivity, "store_alliance", "chatMeidaType", "");
		if(Util.isNotEmpty(chatMeidaType)){
			try {
				// On IOException the static field keeps its earlier value, and the null check
				// below still supplies a map.
				chatMeidaTypeMap = (HashMap<String, String>) SerializableUtil.str2Obj(chatMeidaType);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Ensures a non-null map when nothing was stored or decoding failed, so reads and the save
		// in onDestroyView work on a real map.
		if(chatMeidaTypeMap == null){
			chatMeidaTypeMap  = new HashMap<String, String>();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_conversation, container,
				false);
		initView(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Null-checked because the lists exist only after initView has run; their receivers are
		// released while the view is torn down.
		if (callLogListView != null) {
			callLogListView.unRegisterReceiver();
		}
		if (contactsListView != null) {
			contactsListView.unRegisterReceiver();
		}
		try {
			// Saves under the same file and key read in onCreate, so the next onCreate restores
			// this map; serialization failures are only logged.
			String chatMeidaType = SerializableUtil.obj2Str(chatMeidaTypeMap);
			
			if(baseActivity != null){
				PreferenceUtil.saveValue(baseActivity , "store_alliance", "chatMeidaType", chatMeidaType);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		super.onDestroyView();
	}

	private void initView(View contentView) {
		// The popup uses its own inflated menu layout with no parent, separate from contentView.
		View view = LayoutInflater.from(context).inflate(
				R.layout.my_simple_popupwindow_menu, null);
		pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// 响应窗口外的click 一定要手动创建一个background drawable
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Hides the dark cover only once the popup is no longer showing.
				if (!pop.isShowing()) {
					cover_view.setVisibility(View.GONE);
				}
			}
		});
		// 底部的黑色覆盖层
		cover_view = contentView.findViewById(R.id.cover_view);
		// Tapping the cover hides it again (see the cover_view case in onClick).
		cover_view.setOnClickListener(this);

		showMenu = (LinearLayout) contentView.findViewById(R.id.showMenu);
		showMenu.setOnClickListener(this);

		contentView.findViewById(R.id.tv_conversationtab_tiltle1).setOnClickListener(this);
		contentView.findViewById(R.id.add_conversion).setOnClickListener(this);
		// 指示 的TextView
		tv_conversationtab_tiltle1 = (Button) contentView.findViewById(R.id.tv_conversationtab_tiltle1);
		tv_conversationtab_tiltle2 = (Button) contentView.findViewById(R.id.tv_conversationtab_tiltle2);
		tv_conversationtab_tiltle1.setOnClickListener(this);
		tv_conversationtab_tiltle2.setOnClickListener(this);

		viewLists = new ArrayList<View>();
		// Must run before setAdapter, because the adapter's getCount reads viewLists; it puts the
		// call log page at index 0 and the contacts page at index 1.
		getFragments();
		viewpager = (NoScrollViewPager) contentView
				.findViewById(R.id.viewpager);
		// Swiping is disabled, so pages change only through the two title buttons in onClick.
		viewpager.setNoScroll(true);
		viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return viewLists.size();
			}

			// Pages are the prebuilt views in viewLists: instantiateItem adds the view at that
			// position and returns it as the key, destroyItem removes the same view, and
			// isViewFromObject matches them by identity.
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				((ViewPager) container).removeView(viewLists.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				((ViewPager) container).addView(viewLists.get(position));
				return viewLists.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// The default result reports every page as unchanged, so notifyDataSetChanged
				// keeps the pages where they are.
				return super.getItemPosition(object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return null;
			}
		});

	}

	public ArrayList<View> getFragments() {
		callLogListView = new CallLogListView();
		// Order matters: index 0 must be the call log page and index 1 the contacts page to match
		// setCurrentItem(0) and setCurrentItem(1) in onClick.
		viewLists.add(callLogListView.getContent(context , activity));
		contactsListView = new ContactsListView();
		viewLists.add(contactsListView.getContent(activity));
		return viewLists;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转到搜索联系人页面
		case R.id.showMenu:
			Intent intent = new Intent(context, SearchConactsActivity.class);  
			startActivity(intent);
			break;
		case R.id.add_conversion:
			this.toAddContacts();
			break;
		// Title 1 turns white on the blue left background and title 2 turns blue on the plain
		// right background, then page 0 is shown; the title 2 case mirrors this for page 1.
		case R.id.tv_conversationtab_tiltle1:
			tv_conversationtab_tiltle1.setTextColor(Color.parseColor("#FFFFFF"));
			tv_conversationtab_tiltle2.setTextColor(Color.parseColor("#3990ff"));
			tv_conversationtab_tiltle1.setBackgroundResource(R.drawable.bg_left_select_blue_content);
			tv_conversationtab_tiltle2.setBackgroundResource(R.drawable.bg_right_select);
			viewpager.setCurrentItem(0);
			break;
		case R.id.tv_conversationtab_tiltle2:
			tv_conversationtab_tiltle2.setTextColor(Color.parseColor("#FFFFFF"));
			tv_conversationtab_tiltle1.setTextColor(Color.parseColor("#3990ff"));
			tv_conversationtab_tiltle1.setBackgroundResource(R.drawable.bg_left_select);
			tv_conversationtab_tiltle2.setBackgroundResource(R.drawable.bg_right_select_blue_content);
			viewpager.setCurrentItem(1);
			break;
		// 底部的黑色覆盖层
		case R.id.cover_view:
			cover_view.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	public void onResume() {
		// Both lists are refreshed on every resume; the null checks cover a resume before
		// onCreateView has built them.
		if (contactsListView != null) {
			contactsListView.show();
		}
		if (callLogListView != null) {
			callLogListView.show();
		}
		// Prompts for phone binding only when the account is logged on but has no terminal id, and
		// only on the first such resume of this instance.
		if (!isCheckPhoneNum && AccountInfo.isLogon && Util.isEmpty(AccountInfo.terminalId)) {
			activity.showDialog(BaseActivity.DIALOG_BIND_PHONE);
			isCheckPhoneNum = true;
		}
		super.onResume();
	}

	/**
	 * 添加盟友
	 */
	private void toAddContacts() {
		Intent intent = new Intent(context, AddContactsActivity.class);
		startActivity(intent);
	}

}
