/*
 * Builds a side menu view holding a back button, a home entry and a list of nine fixed service
 * entries. The view is inflated and filled on the first getView call and reused after that.
 * Choosing a list entry hands its event id and id string to HandlerEventActivity.handlerEvent,
 * then asks the MenuOp callback to close the menu, passing the container given to the constructor.
 * The home entry closes the menu first and then sends event 25, while the back button only closes
 * the menu.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.LeftMenuListAdapter;
import cn.com.altara.client12580.model.ADModel;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuView implements View.OnClickListener {
	private Context ctx;
	public static final String TAG = "LeftMenuView";

	private ImageView imgBack;// 头部返回的按钮
	private LinearLayout llIndex;// 底部的首页
	private ListView lv;// 列表
	private View curView;// 初始化的控件

	private LeftMenuListAdapter adapter;

	private List<ADModel> list;
	private MenuOp menuOp;
	private LinearLayout mContainer;// 整体的父布局

	public interface MenuOp {
		void closeMenu(View view);
	}

	public LeftMenuView(Context context, MenuOp menuOp,
			LinearLayout container) {
		ctx = context;
		this.menuOp = menuOp;
		// The container is never changed here; it is only passed back to MenuOp.closeMenu.
		mContainer = container;
	}

	/**
	 * Builds the view lazily; setUpView has to run initView before SetUpData, because SetUpData
	 * uses the ListView that initView finds.
	 */
	public View getView() {
		if (curView == null) {
			setUpView();
		}
		return curView;
	}

	private void setUpView() {
		initView();
		SetUpData();
	}

	private void initView() {
		// Inflated without a parent, so the caller adds the returned view.
		curView = LayoutInflater.from(ctx).inflate(R.layout.left_menu_view,
				null);
		imgBack = (ImageView) curView.findViewById(R.id.imgBack);
		lv = (ListView) curView.findViewById(R.id.lv);
		llIndex = (LinearLayout) curView.findViewById(R.id.llIndex);

		curView.findViewById(R.id.imgBack).setOnClickListener(this);
		curView.findViewById(R.id.llIndex).setOnClickListener(this);
	}

	private void SetUpData() {
		// Each entry carries a display name, a path string, an id string passed on as the event's
		// second argument, and a numeric event id kept as a string.
		ADModel bean1 = new ADModel();
		ADModel bean2 = new ADModel();
		ADModel bean3 = new ADModel();
		ADModel bean4 = new ADModel();
		ADModel bean5 = new ADModel();
		ADModel bean6 = new ADModel();
		ADModel bean7 = new ADModel();
		ADModel bean8 = new ADModel();
		ADModel bean9 = new ADModel();
		bean1.setName("充值缴费");
		bean1.setPath("left_czjf");
		bean1.setId("");
		bean1.setEvent_id("68");

		bean2.setName("车主服务");
		bean2.setPath("left_czfw");
		bean2.setId("");
		bean2.setEvent_id("70");

		bean3.setName("公共交通");
		bean3.setPath("left_gjcx");
		bean3.setId("");
		bean3.setEvent_id("67");

		bean4.setName("社区服务");
		bean4.setPath("left_sq");
		bean4.setId("");
		bean4.setEvent_id("71");

		bean5.setName("餐饮美食");
		bean5.setPath("left_cyms");
		bean5.setId("http://m.portal.example/wap5/indexr.do?v=appclient&url=live!l.do&cityid=");
		bean5.setEvent_id("66");

		bean6.setName("医疗健康");
		bean6.setPath("left_ylbj");
		bean6.setId("http://health.partner.example/portal/tokenredirect");
		bean6.setEvent_id("69");

		bean7.setName("酒店机票");
		bean7.setPath("left_jdjp");
		bean7.setId("http://t.portal.example/h5/index.do?url=goToIndexNewPage.do&v=appclient");
		bean7.setEvent_id("28");

		bean8.setName("特色购物");
		bean8.setPath("left_tsgw");
		bean8.setId("");
		bean8.setEvent_id("65");

		bean9.setName("全部");
		bean9.setPath("left_all");
		bean9.setId("");
		bean9.setEvent_id("24");

		// The list order is the order shown on screen, and the click handler maps a position back
		// into this list.
		list = new ArrayList<ADModel>();
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		list.add(bean5);
		list.add(bean6);
		list.add(bean7);
		list.add(bean8);
		list.add(bean9);
		adapter = new LeftMenuListAdapter(list, ctx);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Event ids are stored as strings and parsed here; every entry above holds a plain
				// integer, so the parse succeeds.
				ADModel bean = list.get(position);
				HandlerEventActivity
						.handlerEvent(ctx, Integer.parseInt(bean
								.getEvent_id()), bean.getId(),"");
				// The menu closes after the event is dispatched; with a null MenuOp the menu
				// simply stays open.
				if (menuOp != null) {
					menuOp.closeMenu(mContainer);
				}
			}
		});
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			if (menuOp != null) {
				menuOp.closeMenu(mContainer);
			}
			break;
		case R.id.llIndex:
			// Home closes the menu before dispatching event 25 with an empty id string.
			if(menuOp!=null){
				menuOp.closeMenu(mContainer);
			}
			HandlerEventActivity.handlerEvent(ctx, 25,
					"");
			break;
		default:
			break;
		}
	}
}
