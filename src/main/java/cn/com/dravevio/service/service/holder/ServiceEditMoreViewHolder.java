/*
 * Shows up to four service-type tiles from a ServiceEditItemModel and reacts to taps on them.
 * bindView hides every slot, then hands each non-null entry among the first four of modelList to
 * setView with that slot's views; setView fills the tile and adds a click listener. A tap resolves
 * to a slot index. implOnclick then either removes the entry from modelList and broadcasts it when
 * showEditIcon is set, or opens the service list for it. No code here rebinds the row after
 * modelList changes.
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
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

public class ServiceEditMoreViewHolder extends BaseRecyclerViewHolder {

	public static final String LOG_TAG = "ServiceEditMoreViewHolder";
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

	public ServiceEditMoreViewHolder(Context context, View view) {
		super(context, view);
		ButterKnife.bind(this, view);
	}

	/**
	 * Inflates against parent for layout params but does not attach, leaving attachment to the
	 * caller.
	 */
	public static View getCurrentView(ViewGroup parent, Context context) {
		return LayoutInflater.from(context).inflate(R.layout.listitem_service_edit_more, parent, false);
	}

	@Override
	public void bindView(final BaseRecyclerModel model) {
		final ServiceEditItemModel myModel = (ServiceEditItemModel) model;
		// All slots start hidden so a recycled row that once showed four tiles keeps no stale
		// ones; only slots with an entry are turned back on. For example, a list of [A, null, C]
		// shows slots one and three and leaves two and four hidden. Entries past index 3 have no
		// slot and are skipped.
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

	/**
	 * The parameters shadow the first-slot fields, so inside this method they refer to whichever
	 * slot bindView passed in.
	 */
	private void setView(final ServiceEditItemModel myModel, ServiceType editModel, FrameLayout llFirst,
			ImageView imgEditFirst, ImageView imgFirst, TextView tvFirst) {
		llFirst.setVisibility(View.VISIBLE);
		if (myModel.showEditIcon) {
			imgEditFirst.setVisibility(View.VISIBLE);
			imgEditFirst.setImageResource(R.drawable.service_edit_add);
		} else {
			imgEditFirst.setVisibility(View.INVISIBLE);
		}
		if (Util.isNotEmpty(editModel.getIcon())) {
			Glide.with(context).load(editModel.getIcon()).into(imgFirst);
		} else {
			Glide.with(context).load(R.drawable.item_default_image).into(imgFirst);
		}
		tvFirst.setText(editModel.getName());
		llFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener sits on the passed container, so the view id tells which slot was
				// tapped and becomes the index implOnclick reads from modelList.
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
		// The entry is fetched from modelList at tap time by slot index, so it is whatever sits at
		// that index when the tap arrives.
		ServiceType serviceType = myModel.modelList.get(position);
		if (myModel.showEditIcon) {

			addMyServiceClassify(myModel, serviceType, position);

		} else {

			seeServiceList(serviceType);

		}
	}

	private void addMyServiceClassify(ServiceEditItemModel myModel, ServiceType serviceType, int position) {
		LogUtil.e(LOG_TAG, "addMyServiceClassify");
		LogUtil.e(LOG_TAG, "serviceType.getName() = " + serviceType.getName());
		// The entry is removed before the broadcast, and the removed ServiceType travels as the
		// "model" extra of an ACTION_ADD_SELECT broadcast.
		myModel.modelList.remove(position);

		intent = new Intent("ACTION_ADD_SELECT");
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
