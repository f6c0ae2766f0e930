/*
 * Shows one shop from a car-wash search result list as its name in a row, and makes the row
 * tappable. A tap logs an analytics event, records the shop in a local FinalDb history of
 * EnterpriseInfo rows and then opens it through HandlerEventActivity event 28, passing the shop's
 * link. The history is capped at ten entries: any row with the tapped name is removed first so it
 * is never stored twice, and if ten or more rows remain, the first one findAll returns is dropped
 * before the save.
 */
package cn.com.altara.client12580.carSearch.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.entity.EnterpriseInfo;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class ShopsViewHolder extends BaseRecyclerViewHolder {
	@Bind(R.id.search_img)
	ImageView searchImg;
	@Bind(R.id.tvshopName)
	TextView tvshopName;
	@Bind(R.id.shop_of_search)
	RelativeLayout shopOfSearch;
	/**
	 * Used only as the context for creating the FinalDb in bindView.
	 */
	private BaseActivity washCarSearchActivity;
	private FinalDb finalDb;
	private Context context;

	public static View getCurrentView(ViewGroup parent, Context context) {
		return LayoutInflater.from(context).inflate(R.layout.listitem_search_carshop, parent, false);
	}

	public ShopsViewHolder(BaseActivity washCarSearchActivity, Context context, View view) {
		super(context, view);
		this.washCarSearchActivity = washCarSearchActivity;
		// Fills the three @Bind fields from the row view through the generated binder, so they are
		// usable from this point on.
		ButterKnife.bind(this, view);
		this.context=context;
	}

	@Override
	public void bindView(BaseRecyclerModel model) {
		// A FinalDb handle is created again on every bind, and the click listener below captures
		// this field.
		finalDb = FinalDb.create(washCarSearchActivity);
		final EnterpriseInfo enterpriseInfo = (EnterpriseInfo) model;
		// With a null model nothing is set, so a reused row keeps whatever name and click listener
		// it had before.
		if (enterpriseInfo != null) {
			tvshopName.setText(enterpriseInfo.entname);

			shopOfSearch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Util.uMengLog(context,"10元洗车搜索列表进入"+enterpriseInfo.entname+"详情","ShopsViewHolder");
					// Removing by name first turns a repeat tap into a move rather than a
					// duplicate row.
					finalDb.deleteByWhere(EnterpriseInfo.class, " entname == '" + escapeSql(enterpriseInfo.entname) + "'");
					List<EnterpriseInfo> hitoryList= finalDb.findAll(EnterpriseInfo.class);
					// Example: with 9 other shops stored, the size is 9, so the tap is saved and
					// the history reaches 10. With 10 stored, the first returned row is deleted
					// and the new one saved, keeping 10.
					if (hitoryList.size()<10){
						finalDb.save(enterpriseInfo);
					}else {
						finalDb.deleteByWhere(EnterpriseInfo.class, " entname == '" + escapeSql(hitoryList.get(0).getEntname()) + "'");
						finalDb.save(enterpriseInfo);
					}

						// The shop's link is handed to the event handler as its url argument.
						String id = enterpriseInfo.link;
						getIntentByEventId(28,id);


				}
			});
		}
	}

	// Doubles single quotes so the value stays inside the SQL string literal
	private static String escapeSql(String value) {
		// String.valueOf turns a null name into the text "null" instead of throwing, so the delete
		// then matches only rows stored with that text.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Forwards the event id and url to HandlerEventActivity.handlerEvent with the holder's
	 * context.
	 */
	private void getIntentByEventId(int eventId,String url) {
		HandlerEventActivity.handlerEvent(context, eventId, url);
	}

}
