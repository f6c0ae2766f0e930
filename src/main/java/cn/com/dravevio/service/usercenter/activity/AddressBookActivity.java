/*
 * Shows the selected district's contact directory and lets the user dial an entry after confirming
 * in a dialog. onCreate turns off pulling, installs an adapter whose onPhoneClick stores the
 * number and opens the dialog, and requests the list. onSuccess replaces the shared data list when
 * the reply has rows. The dialog is built on first use and then reused; its cancel and confirm
 * rows are routed to onClick, where confirm dials the stored phone.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.dravevio.service.common.BaseRefreshListViewActivity;
import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.usercenter.adapter.AddressBookAdapter;
import cn.com.dravevio.service.usercenter.model.entity.CommunityCallList;
import cn.com.dravevio.service.usercenter.model.vo.InputCallVo;
import cn.com.dravevio.service.usercenter.model.vo.OutCallListVo;
import cn.com.dravevio.service.usercenter.presenter.UserCenterPresenter;
import cn.com.dravevio.service.usercenter.presenter.impl.UserCenterPresenterImpl;
import cn.com.dravevio.service.util.UserUtil;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区通讯录
 * 
 */

public class AddressBookActivity extends BaseRefreshListViewActivity {
	private UserCenterPresenter presenter;
	private List<CommunityCallList> data;
	private Dialog dialog;
	/**
	 * Number of the last tapped entry, set in onPhoneClick before showDialog and read by the
	 * llEnter case in onClick.
	 */
	private String phone;
	/**
	 * tvName and tvPhone are bound once, when the dialog is first built, and are refilled on each
	 * showDialog call.
	 */
	private TextView tvName;
	private TextView tvPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headerLayout.showTitle("便民通讯录");
		data = new ArrayList<CommunityCallList>();
		presenter = new UserCenterPresenterImpl();
		// With DISABLED mode no pull gesture reaches requestServiceList, so this list is loaded
		// from onCreate.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new AddressBookAdapter(this, data) {
			@Override
			public void onPhoneClick(String tel, String name) {
				AddressBookActivity.this.phone = tel;
				AddressBookActivity.this.showDialog(name, tel);
			};
		};
		pullToRefreshListView.setAdapter(adapter);
		// Inflated with a null parent; the list shows it whenever the adapter has no rows, with a
		// no-directory message.
		View emptyView = getLayoutInflater().inflate(R.layout.listitem_empty, null);
		TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tvEmpty);
		tvEmpty.setText("该社区暂无通讯录");
		pullToRefreshListView.setEmptyView(emptyView);
		requestServiceList(1, STATE_DISPLAY);
	}

	@Override
	public void requestServiceList(int pageNo, int paremActionType) {
		if (pageNo == 1 && STATE_DISPLAY == paremActionType) {
			// 如果是请求第一页，并且是第一次数据请求，显示圆圈
			showInfoProgressDialog();
		}
		actionType = paremActionType;
		InputCallVo vo = new InputCallVo();
		// The returned user is not used; the request reads the static User.selectDistrictId
		// instead.
		UserUtil.getUser();
		vo.setDistrictId(User.selectDistrictId);
		presenter.requestCallList(0, vo, this);
	}

	@Override
	public void onSuccess(int requestId, Object object) {
		hideInfoProgressDialog();
		OutCallListVo vo = (OutCallListVo) object;
		if ("00-00".equals(vo.flag)) {
			List<CommunityCallList> list = vo.getData();
			if (list != null && list.size() > 0) {
				// Clearing and refilling the same list instance that the adapter holds lets
				// notifyDataSetChanged pick up the new rows.
				data.clear();
				data.addAll(list);
				adapter.notifyDataSetChanged();
			} else {
				// An empty reply leaves any earlier rows on screen.
				showNoData();
			}
		} else {
			UtilCommon.showSToast(this, vo.msg);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		case R.id.llCancel:
			// llCancel exists only inside the dialog view, so by the time it is clicked showDialog
			// has already created the dialog.
			dialog.dismiss();
			break;
		case R.id.llEnter:
			Util.call(this, phone);
			break;

		default:
			break;
		}
	}

	public void showDialog(String name, String tel) {
		// The first call inflates and wires the dialog view; later calls only update the two texts
		// and show it again.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);

			View v = LayoutInflater.from(this).inflate(R.layout.dialog_adress_book, null);
			tvName = (TextView) v.findViewById(R.id.tvName);
			tvPhone = (TextView) v.findViewById(R.id.tvPhone);
			v.findViewById(R.id.llCancel).setOnClickListener(this);
			v.findViewById(R.id.llEnter).setOnClickListener(this);

			dialog.setContentView(v);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

			// The window width is set to the value returned by Util.getWidth, replacing the
			// style's own width.
			lp.width = Util.getWidth(AddressBookActivity.this);
			dialog.getWindow().setAttributes(lp);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
		}
		tvName.setText(name);
		tvPhone.setText(tel);
		dialog.show();
	}
}
