/*
 * Shows up to four selected service-type tiles from a ServiceEditItemModel, one of which may be a
 * toggle tile. bindView hides all four slots and fills one per non-null entry among the first four
 * of modelList through setView, which also picks the badge and the fallback image. A tap flips the
 * toggle entry in place between its "编辑服务" and "确认编辑" forms and broadcasts the change. Otherwise,
 * in edit mode the tap removes the entry and broadcasts it, or outside edit mode opens the service
 * list. The toggle needs the holder's context to be a BaseActivity.
 */
package cn.com.dravevio.service.service.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.service.activity.CommunityServiceListActivity;
import cn.com.dravevio.service.service.model.entity.ServiceEditItemModel;
import cn.com.dravevio.service.service.model.entity.ServiceType;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

public class ServiceEditSelectViewHolder extends BaseRecyclerViewHolder {

	public static final String LOG_TAG = "ServiceEditSelectViewHolder";
	@Bind(R.id.imgFirst)
	ImageView imgFirst;
	@Bind(R.id.tvFirst)
	TextView tvFirst;
	@Bind(R.id.imgEditFirst)
	ImageView imgEditFirst;
	@Bind(R.id.llFirst)
	FrameLayout llFirst;

	@Bind(R.id.imgSecond)
	ImageView imgSecond;
	@Bind(R.id.tvSecond)
	TextView tvSecond;
	@Bind(R.id.imgEditSecond)
	ImageView imgEditSecond;
	@Bind(R.id.llSecond)
	FrameLayout llSecond;

	@Bind(R.id.imgThird)
	ImageView imgThird;
	@Bind(R.id.tvThird)
	TextView tvThird;
	@Bind(R.id.imgEditThird)
	ImageView imgEditThird;
	@Bind(R.id.llThird)
	FrameLayout llThird;

	@Bind(R.id.imgForth)
	ImageView imgForth;
	@Bind(R.id.tvForth)
	TextView tvForth;
	@Bind(R.id.imgEditForth)
	ImageView imgEditForth;
	@Bind(R.id.llForth)
	FrameLayout llForth;

	private Intent intent;
	/**
	 * Sentinel ids written as strings onto the toggle entry: ADDSERVICE marks its "编辑服务" form, and
	 * CONFIRMADD its "确认编辑" form.
	 */
	public static final int ADDSERVICE = -1;
	public static final int CONFIRMADD = -2;

	public ServiceEditSelectViewHolder(Context context, View view) {
		super(context, view);
		ButterKnife.bind(this, view);
	}

	public static View getCurrentView(ViewGroup parent, Context context) {
		// Inflates the same layout as ServiceEditMoreViewHolder, which is why both binders look up
		// identical ids.
		return LayoutInflater.from(context).inflate(R.layout.listitem_service_edit_more, parent, false);
	}

	@Override
	public void bindView(final BaseRecyclerModel model) {
		final ServiceEditItemModel myModel = (ServiceEditItemModel) model;
		llFirst.setVisibility(View.GONE);
		llSecond.setVisibility(View.GONE);
		llThird.setVisibility(View.GONE);
		llForth.setVisibility(View.GONE);
		if (myModel != null && myModel.modelList != null && myModel.modelList.size() > 0) {
			for (int i = 0; i < myModel.modelList.size(); i++) {
				final ServiceType editModel = myModel.modelList.get(i);
				if (editModel != null) {

					if (i == 0) {
						setView(myModel, editModel, llFirst, imgEditFirst, imgFirst, tvFirst);
					} else if (i == 1) {
						setView(myModel, editModel, llSecond, imgEditSecond, imgSecond, tvSecond);
					} else if (i == 2) {
						setView(myModel, editModel, llThird, imgEditThird, imgThird, tvThird);
					} else if (i == 3) {
						setView(myModel, editModel, llForth, imgEditForth, imgForth, tvForth);
					}

				}
			}
		}

	}

	private void setView(final ServiceEditItemModel myModel, ServiceType editModel, FrameLayout llFirst,
			ImageView imgEditFirst, ImageView imgFirst, TextView tvFirst) {
		llFirst.setVisibility(View.VISIBLE);
		// The id is parsed only when showEditIcon is true, because && stops early; in that case
		// every entry's id must be a decimal integer or Integer.valueOf throws. With edit mode on,
		// an id of "-2" yields -2 and the delete badge is hidden, while "37" shows it.
		if (myModel.showEditIcon && Integer.valueOf(editModel.getId()) != CONFIRMADD) {
			imgEditFirst.setVisibility(View.VISIBLE);
			imgEditFirst.setImageResource(R.drawable.service_edit_delete);
		} else {
			imgEditFirst.setVisibility(View.INVISIBLE);
		}
		// The name checks apply only when the entry has no icon of its own; they give the toggle
		// entry its add or confirm image.
		if (Util.isNotEmpty(editModel.getIcon())) {
			Glide.with(context).load(editModel.getIcon()).into(imgFirst);
		} else if ("编辑服务".equals(editModel.getName())) {
			Glide.with(context).load(R.drawable.service_add).into(imgFirst);
		} else if ("确认编辑".equals(editModel.getName())) {
			Glide.with(context).load(R.drawable.service_confirm).into(imgFirst);
		} else {
			Glide.with(context).load(R.drawable.item_default_image).into(imgFirst);
		}
		tvFirst.setText(editModel.getName());
		llFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.llFirst:
					implOnclick(myModel, 0);

					break;

				case R.id.llSecond:
					implOnclick(myModel, 1);

					break;
				case R.id.llThird:
					implOnclick(myModel, 2);

					break;
				case R.id.llForth:
					implOnclick(myModel, 3);

					break;
				}
			}
		});
	}

	private void implOnclick(ServiceEditItemModel myModel, int position) {
		ServiceType serviceType = myModel.modelList.get(position);
		// The toggle names are checked before showEditIcon, so the toggle tile never takes the
		// delete path, even in edit mode.
		if ("编辑服务".equals(serviceType.getName())) {
			// Only a logged-on user can enter edit mode; otherwise the tap starts login and the
			// entry is left unchanged.
			if (((BaseActivity) context).isLogon()) {
				// The entry is changed in place, so the next bind shows its new name and, since
				// its id is now -2, no badge.
				serviceType.setId(String.valueOf(CONFIRMADD));
				serviceType.setName("确认编辑");
				serviceType.setIcon("");
				context.sendBroadcast(new Intent("ACTION_SHOW_EDIT"));
			} else {
				((BaseActivity) context).doLogin();
			}
		} else if ("确认编辑".equals(serviceType.getName())) {

			// Reverts the toggle entry to its "编辑服务" form with id -1 before announcing
			// ACTION_CONFIRM_ADD.
			serviceType.setId(String.valueOf(ADDSERVICE));
			serviceType.setName("编辑服务");
			serviceType.setIcon("");
			context.sendBroadcast(new Intent("ACTION_CONFIRM_ADD"));

		} else if (myModel.showEditIcon) {

			deleteMyServiceClassify(myModel, serviceType, position);

		} else {

			seeServiceList(serviceType);

		}
	}

	private void deleteMyServiceClassify(ServiceEditItemModel myModel, ServiceType serviceType, int position) {
		LogUtil.e(LOG_TAG, "deleteMyServiceClassify");
		LogUtil.e(LOG_TAG, "serviceType.getName() = " + serviceType.getName());
		// Removes the entry at the tapped index, then sends the removed ServiceType as the "model"
		// extra of ACTION_DELETE_SELECT.
		myModel.modelList.remove(position);

		intent = new Intent("ACTION_DELETE_SELECT");
		intent.putExtra("model", serviceType);
		context.sendBroadcast(intent);
	}

	private void seeServiceList(ServiceType serviceType) {
		intent = new Intent(context, CommunityServiceListActivity.class);
		intent.putExtra("typeId", serviceType.getId());
		intent.putExtra("typeName", serviceType.getName());
		context.startActivity(intent);
	}

}
