/*
 * Renders one list holding two sections of CommunityMessageInfo items: community messages (typeId
 * "0") first, then property messages (typeId "1"). Every row layout carries a section header, and
 * it is shown only on the first row of its section: position 0 for community, and the position
 * equal to the number of community rows for property. For that reason the list must be ordered
 * community-first. An item whose id is 0 stands for an empty section and shows a placeholder text
 * instead. The header's "more" link opens the message list screen for that section, and tapping a
 * row opens a detail or survey screen depending on the item's cType.
 */
package cn.com.talreza.adpter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.service.activity.CommunityMessageActivity;
import cn.com.dravevio.service.service.activity.CommunityMessageDetailActivity;
import cn.com.dravevio.service.service.activity.SurveyActivity;
import cn.com.dravevio.service.service.model.entity.CommunityMessageInfo;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class ShqCommunityAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	/**
	 * getView casts every element to CommunityMessageInfo, so the list may hold only that type.
	 */
	private List<BaseRecyclerModel> list;
	/**
	 * FROM_COMMUNITY and FROM_PROPERTY are sent as the "from" extra, which tells the message list
	 * screen which section to show.
	 */
	private String FROM_COMMUNITY = "1";
	private String FROM_PROPERTY = "2";
	protected Activity context;
	/**
	 * These are recounted on each getView call. communityNum is also the index where the property
	 * section begins.
	 */
	private int communityNum;
	private int propertyNum;

	public ShqCommunityAdapter(Activity context, List<BaseRecyclerModel> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		final CommunityMessageInfo bean = (CommunityMessageInfo) list
				.get(position);
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shq_community_title, null);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			viewHolder.tvNoticeType = (TextView) convertView.findViewById(R.id.tvNoticeType);
			viewHolder.rlTitleShq = (RelativeLayout) convertView.findViewById(R.id.rlTitle);
			viewHolder.imgHeader = (ImageView) convertView.findViewById(R.id.imgHeader);
			viewHolder.tvHeadTitle = (TextView) convertView.findViewById(R.id.tvHeadTitle);
			viewHolder.llHomeNotice = (LinearLayout) convertView.findViewById(R.id.llHomeNotice);
			viewHolder.viewTitle = convertView.findViewById(R.id.viewTitle);
			viewHolder.view = convertView.findViewById(R.id.view);
			viewHolder.tvMore = (TextView) convertView.findViewById(R.id.tvMore);
			viewHolder.tvEmptyAlert = (TextView) convertView.findViewById(R.id.tvEmptyAlert);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			viewHolder.llDes = (LinearLayout) convertView.findViewById(R.id.llDes);
			viewHolder.viewContent = convertView.findViewById(R.id.viewContent);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The counts are reset before counting, because they are fields that keep their values
		// from the previous row's call.
		communityNum = 0;
		propertyNum = 0;
		// Any typeId other than "0", including null, is counted as property. For example, typeIds
		// "0","0","1" give communityNum 2, so the property header appears at position 2.
		for (int i = 0; i < list.size(); i++) {
			if ("0".equals(((CommunityMessageInfo) list.get(i)).typeId)) {
				communityNum = communityNum + 1;
			} else {
				propertyNum = propertyNum + 1;
			}
		}

		if (bean != null) {
			// id为0表示该分类没有数据
			if (0 == bean.id) {
				if ("0".equals(bean.typeId)) {
					viewHolder.tvHeadTitle.setText("社区信息");
					viewHolder.imgHeader.setBackgroundColor(Color.parseColor("#8989EF"));
					viewHolder.rlTitleShq.setVisibility(View.VISIBLE);
					viewHolder.viewTitle.setVisibility(View.GONE);
					viewHolder.tvEmptyAlert.setText("暂无社区信息");
					viewHolder.tvEmptyAlert.setVisibility(View.VISIBLE);
					viewHolder.llHomeNotice.setVisibility(View.GONE);
					viewHolder.view.setVisibility(View.GONE);
					viewHolder.tvMore.setVisibility(View.GONE);
				} else {
					viewHolder.tvHeadTitle.setText("物业信息");
					viewHolder.imgHeader.setBackgroundColor(Color.parseColor("#2AB78B"));
					viewHolder.rlTitleShq.setVisibility(View.VISIBLE);
					viewHolder.viewTitle.setVisibility(View.VISIBLE);
					viewHolder.tvEmptyAlert.setText("暂无物业信息");
					viewHolder.tvEmptyAlert.setVisibility(View.VISIBLE);
					viewHolder.llHomeNotice.setVisibility(View.GONE);
					viewHolder.view.setVisibility(View.GONE);
					viewHolder.tvMore.setVisibility(View.GONE);
				}
			} else {
				// Rows are recycled, so each branch sets every visibility it depends on rather
				// than relying on the layout's defaults.
				viewHolder.tvEmptyAlert.setVisibility(View.GONE);
				viewHolder.llHomeNotice.setVisibility(View.VISIBLE);
				// 社区
				if ("0".equals(bean.typeId)) {
					viewHolder.tvHeadTitle.setText("社区信息");
					viewHolder.imgHeader.setBackgroundColor(Color.parseColor("#8989EF"));
					// Position 0 is the first community row, so only that row shows the community
					// header.
					if (position == 0) {
						viewHolder.rlTitleShq.setVisibility(View.VISIBLE);
						// The "more" link appears only when amount exceeds 2. For example, amount
						// 3 shows it and amount 2 hides it.
						if(bean.amount > 2){
							viewHolder.tvMore.setVisibility(View.VISIBLE);
							viewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Util.uMengLog(context, "更多", "ShqCommunityAdapter");
									Intent intent = new Intent(context, CommunityMessageActivity.class);
									intent.putExtra("from", FROM_COMMUNITY);
									context.startActivity(intent);
								}
							});
						}else{
							viewHolder.tvMore.setVisibility(View.GONE);
						}
						viewHolder.view.setVisibility(View.VISIBLE);
						viewHolder.viewTitle.setVisibility(View.GONE);
					} else {
						viewHolder.rlTitleShq.setVisibility(View.GONE);
						viewHolder.view.setVisibility(View.GONE);
						viewHolder.viewTitle.setVisibility(View.GONE);
					}
				}
				// 物业
				else if ("1".equals(bean.typeId)) {
					viewHolder.tvHeadTitle.setText("物业信息");
					viewHolder.imgHeader.setBackgroundColor(Color.parseColor("#2AB78B"));
					// With communityNum 2, only position 2 shows the property header.
					if (position == communityNum) {
						viewHolder.rlTitleShq.setVisibility(View.VISIBLE);
						viewHolder.viewTitle.setVisibility(View.VISIBLE);
						if(bean.amount > 2){
							viewHolder.tvMore.setVisibility(View.VISIBLE);
							viewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Util.uMengLog(context, "更多", "ShqCommunityAdapter");
									Intent intent = new Intent(context, CommunityMessageActivity.class);
									intent.putExtra("from", FROM_PROPERTY);
									context.startActivity(intent);
								}
							});
						}else{
							viewHolder.tvMore.setVisibility(View.GONE);
						}
												
						// If the header row is also the last row in the list, the bottom divider
						// view stays hidden.
						if (position == list.size() - 1) {
							viewHolder.view.setVisibility(View.GONE);
						} else {
							viewHolder.view.setVisibility(View.VISIBLE);
						}
					} else {
						viewHolder.rlTitleShq.setVisibility(View.GONE);
						viewHolder.view.setVisibility(View.GONE);
						viewHolder.viewTitle.setVisibility(View.GONE);
					}
				}
				// For cType 1 the row shows title, and types 0 and 1 get the committee label while
				// types 4 and 5 get the property label. For any other cType the row shows name,
				// and types 1 and 2 are mapped instead.
				if (1 == bean.cType) {
					viewHolder.tvTitle.setText(bean.title);
					if (bean.type == 0) {
						viewHolder.tvName.setText("居委会");
					} else if (1 == bean.type) {
						viewHolder.tvName.setText("居委会");
					} else if (4 == bean.type) {
						viewHolder.tvName.setText("物业");
					} else if (5 == bean.type) {
						viewHolder.tvName.setText("物业");
					}
				} else {
					viewHolder.tvTitle.setText(bean.name);
					if (1 == bean.type) {
						viewHolder.tvName.setText("居委会");
					} else if (2 == bean.type) {
						viewHolder.tvName.setText("物业");
					}
				}

				// createTime is passed straight to formatDateString for display.
				viewHolder.tvDate.setText(cn.com.dravevio.service.util.Util.formatDateString(bean.createTime));

				// The description block and its divider are shown only when des is non-empty.
				if (!cn.com.dravevio.service.util.Util.isEmpty(bean.des)) {
					viewHolder.tvContent.setText(bean.des);
					viewHolder.llDes.setVisibility(View.VISIBLE);
					viewHolder.viewContent.setVisibility(View.VISIBLE);
				} else {
					viewHolder.llDes.setVisibility(View.GONE);
					viewHolder.viewContent.setVisibility(View.GONE);
				}
				if (bean.tname != null && !cn.com.dravevio.service.util.Util.isEmpty(bean.tname)) {
					viewHolder.tvNoticeType.setVisibility(View.VISIBLE);
					viewHolder.tvNoticeType.setText(bean.tname);
				} else {
					viewHolder.tvNoticeType.setVisibility(View.GONE);
				}
				// The listener captures this row's bean, so the tap opens the item currently bound
				// to the view. cType 1 passes only the id, and any other cType passes the id and
				// the type.
				viewHolder.llHomeNotice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Util.uMengLog(context, "跳详情", "ShqCommunityAdapter");
						if (1 == bean.cType) {
							context.startActivity(CommunityMessageDetailActivity
									.getIntent(context, bean.id));
						} else {
							context.startActivity(SurveyActivity.getIntent(context, bean.id, bean.type));
						}
					}
				});
			}
		}

		return convertView;
	}

	/**
	 * Created once per inflated row and cached with setTag, so later binds skip the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView tvName, tvTitle, tvDate, tvNoticeType, tvHeadTitle, tvMore, tvEmptyAlert, tvContent;// 标题
		RelativeLayout rlTitleShq;// 每个tab包含的标题布局
		ImageView imgHeader;// 标题图片
		LinearLayout llHomeNotice, llDes;
		View view, viewTitle, viewContent;
	}

}
