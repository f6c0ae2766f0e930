/*
 * Shows a full-screen dimmed popup for adding a water, power or gas payment account to a group.
 * Tapping an option counts the accounts of that type already in listModels. At three or more it
 * shows a tip dialog offering to continue or to create a family group. Otherwise it opens
 * AddPayAccountActivity with the type, group and position. setListModels must be called before any
 * option is tapped, because the count walks that list.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.com.altara.client12580.AddPayAccountActivity;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.UpdateFamilyActivity;
import cn.com.altara.client12580.model.UtilitiesGroupModel;
import cn.com.altara.client12580.model.UtilitiesListModel;

import java.util.List;

/**
 * 新增水、电、燃气缴费账号的PopWindow
 * 
 */
public class UtilitiesMorePop implements OnClickListener {

	private PopupWindow pop;
	private Context context;
	private UtilitiesGroupModel groupModel;

	/**
	 * Set by the caller and forwarded unchanged as the "currentPosition" extra.
	 */
	private int currentPosition;
	private List<UtilitiesListModel> listModels;
	private final String TAG = "UtilitiesMorePop";

	public UtilitiesMorePop(Context context, UtilitiesGroupModel groupModel) {
		this.context = context;
		this.groupModel = groupModel;
		initPopView();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public List<UtilitiesListModel> getListModels() {
		return listModels;
	}

	public void setListModels(List<UtilitiesListModel> listModels) {
		this.listModels = listModels;
	}

	private void initPopView() {
		View view = LayoutInflater.from(context).inflate(R.layout.popview_utilities_more, null);

		View tvWater = view.findViewById(R.id.tvWater);
		View tvPower = view.findViewById(R.id.tvPower);
		View tvGas = view.findViewById(R.id.tvGas);

		tvWater.setOnClickListener(this);
		tvPower.setOnClickListener(this);
		tvGas.setOnClickListener(this);
		// The popup is created non-focusable, then made focusable. The background drawable, a
		// semi-transparent black, dims the content behind the popup.
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

		pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches are measured in the root view's coordinates. If llMore's top is at 800
				// and ACTION_UP lands at y = 300, the popup closes. Returning true consumes every
				// touch on the root.
				int height = view.findViewById(R.id.llMore).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	public void dismiss() {
		pop.dismiss();
	}

	public PopupWindow getPop() {
		return pop;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvWater:
			// Only the water branch checks the context type before showing the dialog. If the
			// context is not a BaseActivity, this branch opens nothing.
			if (checkData(1) == 1) {
				if (context instanceof BaseActivity) {
					showTipDialog(1);
				}

			} else {
				jump(1);
			}
			break;
		case R.id.tvPower:
			if (checkData(2) == 2) {
				showTipDialog(2);
			} else {
				jump(2);
			}
			break;
		case R.id.tvGas:
			if (checkData(3) == 3) {
				showTipDialog(3);
			} else {
				jump(3);
			}
			break;
		default:
			break;
		}
		// Runs after every click, including when the tip dialog was just shown.
		dismiss();
	}

	/**
	 * 判断当前组所添加的,账号,燃气，水，或电是否达到3个
	 * @param type
	 * @return
	 */
	private int checkData(int type) {
		// Only the counter for the requested type advances. The type is returned as soon as the
		// third match is found, and -1 otherwise. With types [1,2,1,1], a call for type 1 returns
		// 1 at index 3, and a call for type 2 returns -1.
		int waterNum = 0;
		int powerNum = 0;
		int gasNum = 0;
		for (int i = 0; i < listModels.size(); i++) {
			if (type == 1) {
				if (listModels.get(i).getType() == 1) {
					waterNum++;
					if (waterNum >= 3) {
						return 1;
					}
				}
			} else if (type == 2) {
				if (listModels.get(i).getType() == 2) {
					powerNum++;
					if (powerNum >= 3) {
						return 2;
					}
				}
			} else if (type == 3) {
				if (listModels.get(i).getType() == 3) {
					gasNum++;
					if (gasNum >= 3) {
						return 3;
					}
				}
			}
		}
		return -1;
	}
	/**
	 * dialog弹窗
	 * @param type
	 */
	private void showTipDialog(int type) {
		((BaseActivity) context).dialogShow(context, "继续新增账号", "新增家庭", "", "温馨提示", "账号过多时，何不试试家庭分组", null,
				new OnclickListner(type), new OnClickListener() {

					// This second dialog button goes to UpdateFamilyActivity to set up a family
					// group instead of adding an account.
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, UpdateFamilyActivity.class);
						context.startActivity(intent);
						((BaseActivity) context).dialogDismis();
					}
				}, null, 0, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector,
				R.drawable.btn_blue_selector, -1);

	}

	/**
	 * Holds the chosen type so the dialog's continue button can still open the add-account screen
	 * past the three-account count.
	 */
	class OnclickListner implements OnClickListener {
		private int type;

		private OnclickListner(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			jump(type);
			((BaseActivity) context).dialogDismis();
		}
	}

	private void jump(int type) {
		// kind is 1, 2 or 3, matching the water, power and gas options. For putExtra to accept
		// groupModel, UtilitiesGroupModel must be Serializable or Parcelable.
		Intent intent = new Intent(context, AddPayAccountActivity.class);
		intent.putExtra("kind", type);
		intent.putExtra("groupModel", groupModel);
		intent.putExtra("currentPosition", currentPosition);
		intent.putExtra("enterType", "add");
		context.startActivity(intent);

	}
}
