/*
 * Lists doctors in a RecyclerView. Each row shows the doctor's name and first department, plus a
 * photo loaded by Glide with a placeholder and a GlideCircleTransform. Tapping a row builds a
 * target path from the doctor's uuid, encodes it with Util.getEncodeUrl, and appends it as the
 * target parameter of a fixed redirect address. That address is then passed to
 * HandlerEventActivity with event code 28.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.DoctorModel;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

import java.util.List;

public class MedicalFamousDoctorAdapter extends RecyclerView.Adapter {

	private Context context;
	
	/**
	 * The caller's list is stored as passed, and getItemCount reads its size directly.
	 */
	private List<DoctorModel> doctorModels;

	public MedicalFamousDoctorAdapter(Context context, List<DoctorModel> doctorModels) {
		this.context = context;
		this.doctorModels = doctorModels;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(this.context).inflate(R.layout.list_medical_doctor_item, null);
		ItemViewHolder holder = new ItemViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			ItemViewHolder viewHolder = (ItemViewHolder) holder;
			DoctorModel model = doctorModels.get(position);
			// A fresh listener per bind keeps the click tied to the doctor now shown in this row,
			// even after recycling.
			ItemClick itemClick = new ItemClick(model);
			
			viewHolder.name.setText(model.getDoctorName());
			// Only the first department is shown. An empty list shows no department,
			// and an element that is not text fails the cast.
			viewHolder.department.setText(model.getDepartment().isEmpty() ? "" : (CharSequence) model.getDepartment().get(0));
			
			// The placeholder shows while the photo loads, and the result passes through
			// GlideCircleTransform before being placed in the avatar view.
			Glide.with(context).load(model.getDoctorPhoto()).placeholder(R.drawable.userphoto_round_defaul)
			.transform(new GlideCircleTransform(context)).into(viewHolder.avatar);
			
			viewHolder.itemView.setOnClickListener(itemClick);
		}
	}

	@Override
	public int getItemCount() {
		return doctorModels.size();
	}

	class ItemViewHolder extends RecyclerView.ViewHolder {
		ImageView avatar;
		TextView name;
		TextView department;

		public ItemViewHolder(View itemView) {
			super(itemView);
			avatar = (ImageView) itemView.findViewById(R.id.imgAvatar);
			name = (TextView) itemView.findViewById(R.id.tvName);
			department = (TextView) itemView.findViewById(R.id.tvDepartment);
		}
	}

	class ItemClick implements View.OnClickListener {
		DoctorModel model;

		@Override
		public void onClick(View v) {
			// The path "/expert/" plus the doctor's uuid is encoded before being joined to the
			// fixed address, so characters in the uuid cannot break the query string.
			HandlerEventActivity.handlerEvent(context, 28, "http://12580.wy.guahao.com/12580/tokenredirect?target="+ Util.getEncodeUrl("/expert/" + model.getDoctorUuid()));
		}

		public ItemClick(DoctorModel models) {
			model = models;
		}
	}

}
