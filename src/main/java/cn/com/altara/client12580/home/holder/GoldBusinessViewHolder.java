package cn.com.altara.client12580.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.adapter.GoldBusinessAdapter;
import cn.com.altara.client12580.home.model.entity.GoldBusinessModel;

import com.bumptech.glide.Glide;

/**
 * 金币商家图标格：已拥有的显示亮图标（iconImgY），否则显示灰图标（iconImgN），点击交给监听者。
 */
public class GoldBusinessViewHolder extends MyRecyclerViewHolder {

	private final ImageView ivIcon;

	private final GoldBusinessAdapter.OnItemClickLitener listener;

	public GoldBusinessViewHolder(Context context, View itemView, GoldBusinessAdapter.OnItemClickLitener listener) {
		super(context, itemView);
		this.listener = listener;
		ivIcon = (ImageView) itemView.findViewById(R.id.iv_gold_business);
	}

	public static View getCurrentView(ViewGroup parent, Context context) {
		return LayoutInflater.from(context).inflate(R.layout.item_gold_business, parent, false);
	}

	@Override
	public void bindView(BaseRecyclerModel data, final int position) {
		GoldBusinessModel model = (GoldBusinessModel) data;
		Glide.with(context).load(model.getHave() == 1 ? model.getIconImgY() : model.getIconImgN()).into(ivIcon);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(itemView, position);
				}
			}
		});
	}
}
