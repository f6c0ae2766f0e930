/*
 * Shows goods records through the AsyncListAdapter hooks: a struck-out market price, a current
 * price picked from the member, mall or market price, an asynchronously loaded picture and a
 * recommendation badge. In favourites mode, set with setFromMyFav, each row also shows a remove
 * button. Confirming it sends a delete-favourite request and, on a success flag, removes the
 * record from the adapter's list and refreshes. mFavoriteTask keeps such requests to one at a
 * time.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dialog.QuitConfirmDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.model.Good;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListAdapter extends AsyncListAdapter<Good, GoodsListAdapter.GoodHolder> {

	/**
	 * Read at bind time, so a change affects only rows bound afterwards.
	 */
	private boolean isFromMyFav = false;
	
	public GoodsListAdapter(Context context, ListView listView, int layoutId,
			RetryCallback callback) {
		super(context, listView, layoutId, callback);
	}
	
	public void setFromMyFav(boolean isFav){
		this.isFromMyFav = isFav;
	}

	/**
	 * Holds the latest delete request; starting a new one cancels the previous one.
	 */
	private HttpTask mFavoriteTask;
	
	@Override
	public GoodHolder getViewHolder() {
		return new GoodHolder();
	}

	@Override
	public void bindView(GoodHolder viewHolder, View convertView) {
		viewHolder.good_name = (TextView) convertView.findViewById(R.id.coupon_detail);
		viewHolder.good_num = (TextView) convertView.findViewById(R.id.coupon_sales);
		viewHolder.recommend_pic = (ImageView) convertView.findViewById(R.id.recommandIcon);
		viewHolder.v = convertView.findViewById(R.id.item_bottom);
		// The bottom section is hidden for every row of this adapter.
		viewHolder.v.setVisibility(View.GONE);
		viewHolder.good_price = (TextView) convertView.findViewById(R.id.market_price);
		viewHolder.b2c_price = (TextView) convertView.findViewById(R.id.coupon_price);
		viewHolder.des = (TextView) convertView.findViewById(R.id.shopInfo);
		viewHolder.good_pic = (ImageView) convertView.findViewById(R.id.coupon_img);
		viewHolder.icon_fav = convertView.findViewById(R.id.icon_fav);
	}

	@Override
	public void setViewContent(GoodHolder viewHolder, final Good record) {
		
		if (viewHolder == null || record == null) {
            return;
        }
		
		viewHolder.good_name.setText(record.name);
		viewHolder.good_num.setText(String.valueOf(record.sales));
		// The market price is the currency symbol plus the formatted number, with a strikethrough
		// span covering the whole text.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(context.getResources().getString(R.string.rmb));
		builder.append(Util.getNumber(record.marketPrice)+"");
		StrikethroughSpan redSpan = new StrikethroughSpan();
		builder.setSpan(redSpan, 0, builder.length(),
		                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		viewHolder.good_price.setText(builder);
		
		// The badge shows only for a non-null, non-empty REFERER.
		if (record.REFERER != null && !"".equals(record.REFERER)==true) {
			viewHolder.recommend_pic.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.recommend_pic.setVisibility(View.GONE);
		}
		// The first price that is nonzero and not NaN is shown, in the order member, mall, market,
		// e.g. memberPrice 0 and mallPrice 39.9 shows 39.9; the market price is the unchecked last
		// fallback.
		if(!"".equals(record.memberPrice)&&record.memberPrice!=0.0&&!"NaN".equals(String.valueOf(record.memberPrice))){
			viewHolder.b2c_price.setText(context.getResources().getString(R.string.rmb)+Util.getNumber(record.memberPrice));
		} else if(!"".equals(record.mallPrice)&&record.mallPrice!=0.0&&!"NaN".equals(String.valueOf(record.mallPrice))){
			viewHolder.b2c_price.setText(context.getResources().getString(R.string.rmb)+ Util.getNumber(record.mallPrice));
		}else{
			viewHolder.b2c_price.setText(context.getResources().getString(R.string.rmb)+Util.getNumber(record.marketPrice));
		}
		viewHolder.des.setVisibility(View.GONE);
		// The placeholder is set before loading so a recycled row does not keep the previous
		// good's picture, and the tag records which icon address the view was last bound to.
		viewHolder.good_pic.setImageResource(R.drawable.defaultpic_big);
		viewHolder.good_pic.setTag(record.icon);
		ImageLoadUtil.loadImg(context,record.icon, viewHolder.good_pic);
		
		// The listener is set again on every bind so the button acts on this row's record.
		if (isFromMyFav) {
			viewHolder.icon_fav.setVisibility(View.VISIBLE);
			viewHolder.icon_fav.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 取消收藏
					cancleFav(record);
				}
			});
		}else{
			viewHolder.icon_fav.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Asks for confirmation first; on confirm the dialog closes, and the request goes out only for
	 * a logged-on user with a terminal id. Without logon, autologin starts instead. Without a
	 * terminal id, the bind-phone dialog appears only for goods that don't support cash, and
	 * otherwise nothing happens.
	 */
	private void cancleFav(final Good record) {
		final QuitConfirmDialog comfimDialog = new QuitConfirmDialog(context,"是否取消收藏?");
		comfimDialog.setConfimBtnListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				comfimDialog.dismissDialog();
				if(!AccountInfo.isLogon){

                    ((BaseActivity)context).autologin();

                }else if(AccountInfo.terminalId == null || AccountInfo.terminalId.length()==0) {

                    if (!record.supportCash) {

                        ((BaseActivity)context).showDialog(BaseActivity.DIALOG_BIND_PHONE);

                    }

                }else{
					// Exceptions from showing the progress dialog are ignored so the request still
					// goes out.
					try {
						Util.showProgressDialog(context, "请求中...");
					} catch (Exception e) {
					}
					if (null != mFavoriteTask) {
						mFavoriteTask.cancel(true);
					}
					// onSuccess and onException both close the progress dialog. Only a response
					// whose flag equals ErrorCode.SUCCESS removes the record; any other flag shows
					// its message, and a null response does nothing more.
					mFavoriteTask = new HttpTask(3, new HttpTaskListener() {
						
						@Override
						public void onSuccess(int id, JSONObject jsonObject) {
							Util.closeProgressDialog();
							if (null != jsonObject) {
								OutBaseVo vo = JSON.parseObject(jsonObject.toString(),OutBaseVo.class);
								if(vo.getFlag().equals(ErrorCode.SUCCESS.getCode())){
									list.remove(record);
									notifyDataSetChanged();
								}else{
									Util.showToast(context,vo.getMsg());
								}
							}
						}
						
						@Override
						public void onException(int id) {
							Util.closeProgressDialog();
						}
					});
					
					
					// The body carries the version, the mall user id, the good's id and favourite
					// type "1"; the verify string and the stored SID go as extra task parameters.
					JSONObject json = new JSONObject();
					try {
						String kw = Util.getVerifyString();
						String sid = PreferenceUtil.getValue(context,
								"store_alliance", "SID", "");
						json.put("VERSION", Util.getVersionName(context));
						json.put("U_ID", AccountInfo.mallUserId);
						json.put("FAVORITE_ID", record.id);
						json.put("FAVORITE_TYPE", "1");
						// From Honeycomb on, AsyncTask.execute runs tasks one after another, so
						// the thread pool is named to let this request run alongside other tasks;
						// earlier versions already ran execute in parallel.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							mFavoriteTask.execute("http://api.example:8080/client_new/v1/goods/deleteMyFavorite",
									json.toString(), kw, sid);
						} else {
							mFavoriteTask.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									"http://api.example:8080/client_new/v1/goods/deleteMyFavorite",
									json.toString(), kw, sid);
						}

					} catch (JSONException e) {
						// On a JSON error the request is not sent and only a warning is logged.
						LogUtil.w("BusinessAdapter",e.toString());
					}
			}
                
            }
        });
		// Cancel only closes the dialog, leaving the record in place.
		comfimDialog.setCancleBtnListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				comfimDialog.dismissDialog();
			}
		});
		comfimDialog.showDialog();
	}

	public class GoodHolder {
		RelativeLayout re;
		TextView  good_name,des,good_num, good_price, b2c_price;
		ImageView recommend_pic;
		View v;
		ImageView good_pic;
		View icon_fav;
	}
}
