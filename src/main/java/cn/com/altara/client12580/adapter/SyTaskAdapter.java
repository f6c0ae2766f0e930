/*
 * Shows TTeamsMission tasks in a RecyclerView, each row with the task name, a "+experience" text
 * and an action button. Each Holder reads its colour lists and the button's first background once.
 * bind then switches between a completed look, with no background and no click, and a pending
 * look, which restores the background and listens for clicks. A pending button click goes to the
 * OnSyTaskListener given through setListener, which has to be set before any click.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.TTeamsMission;

import java.util.List;

public class SyTaskAdapter extends RecyclerView.Adapter{

	private LayoutInflater inflater;
	private List<TTeamsMission> data;
	private OnSyTaskListener listener;

	public SyTaskAdapter(Context context, List<TTeamsMission> data) {
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	public void setListener(OnSyTaskListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// With a null parent, the layout_ attributes on the item layout's root are not applied.
		View v = inflater.inflate(R.layout.sy_my_task_item, null);
		Holder holder = new Holder(v);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates Holder.
		Holder h = (Holder)holder;
		h.bind(data.get(position), position);
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	public static interface OnSyTaskListener{
		public void doTask(TTeamsMission task);
	}

	class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{

		private TextView taskName;
		private TextView taskExpr;
		private TextView taskBtn;
		private ImageView tackIcon;
		private ColorStateList expredoColor;
		private ColorStateList taskBtndoClor;
		private ColorStateList expreUndoColor;
		private ColorStateList taskBtnUndoColor;
		private Drawable taskBtnBackground;

		private TTeamsMission task;

		public Holder(View v) {
			super(v);
			taskName = (TextView) v.findViewById(R.id.mylife_circle_taskName);
			taskExpr = (TextView) v.findViewById(R.id.mylife_circle_expr);
			taskBtn = (TextView) v.findViewById(R.id.mylife_circle_taskBtn);
			// Captured before any bind can clear it, so a pending row can restore it after a
			// recycled completed row set the background to none.
			taskBtnBackground = taskBtn.getBackground();
			tackIcon = (ImageView)v.findViewById(R.id.mylife_circle_icon);
			expredoColor = v.getResources().getColorStateList(R.color.mylife_circle_expre_do);
			taskBtndoClor = v.getResources().getColorStateList(R.color.mylife_circle_taskBtn_do);
			expreUndoColor = v.getResources().getColorStateList(R.color.mylife_circle_expre_undo);
			taskBtnUndoColor = v.getResources().getColorStateList(R.color.mylife_circle_taskBtn_undo);
		}

		public void bind(TTeamsMission t, int pos){
			// Every view property is set in both branches because rows are recycled and would
			// otherwise keep the last task's look.
			tackIcon.setVisibility(View.VISIBLE);
			taskName.setText(t.getMissionName());
			taskExpr.setText("+" + t.getMissionExperie());
			if(TTeamsMission.STATUS_COMPLETE == t.getStatus()){
				taskExpr.setTextColor(expredoColor);
				taskBtn.setText("已完成");
				taskBtn.setTextColor(taskBtndoClor);
				// Resource 0 removes the background, and the null listener makes completed tasks
				// ignore taps.
				taskBtn.setBackgroundResource(0);
				taskBtn.setOnClickListener(null);
			}else{
				taskExpr.setTextColor(expreUndoColor);
				// Event id 144 shows "分享" instead of "前往"; both labels lead to the same listener
				// call.
				if(144 == t.getEventId()){
					taskBtn.setText("分享");
				}else{
					taskBtn.setText("前往");
				}
				taskBtn.setTextColor(taskBtnUndoColor);
				taskBtn.setBackgroundDrawable(taskBtnBackground);
				taskBtn.setOnClickListener(this);
			}
			// Kept so onClick reports the task bound most recently to this row.
			task = t;
		}

		@Override
		public void onClick(View v) {
			// Only the task button's id is handled; other ids do nothing.
			switch (v.getId()) {
				case R.id.mylife_circle_taskBtn:
					listener.doTask(task);
					break;
			}
		}
	}
}
