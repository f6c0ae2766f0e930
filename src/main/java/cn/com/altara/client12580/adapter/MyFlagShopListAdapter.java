/*
 * Lists shops with a name, a picture and a button that, after the user confirms, posts the shop's
 * id to the server and drops the row on success. getView recycles row views through a
 * ShopViewHolder kept in the view tag and binds each button to cancleFav with that row's bean and
 * position. cancleFav shows a confirm dialog; on confirm it either starts an auto login or sends
 * the request through the shared mFavoriteTask. When the response carries the success flag, the
 * row is removed from the caller's own list and the adapter refreshes.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dialog.QuitConfirmDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BusinessBean;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFlagShopListAdapter extends BaseAdapter {
	
	private Context context;
	private List<BusinessBean> list;
	private LayoutInflater inflater;
	
	public MyFlagShopListAdapter(Context context,List<BusinessBean> list){
		this.context=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the item id, so an item's id changes when rows above it are
		// removed.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopViewHolder viewHolder;
		// Only a fresh view is inflated and searched for its children; a recycled view brings its
		// holder back through the tag.
		if(convertView==null){
            viewHolder=new ShopViewHolder();
            convertView=inflater.inflate(R.layout.flagshop_list_item,null);
            viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.img_shop=(ImageView)convertView.findViewById(R.id.img_shop);
            viewHolder.icon_fav=convertView.findViewById(R.id.icon_fav);
            convertView.setTag(viewHolder);
		}else{
			viewHolder=(ShopViewHolder)convertView.getTag();
		}
		try {
            final BusinessBean businessBean=list.get(position);
            if(businessBean!=null){
                viewHolder.tv_name.setText(businessBean.NAME);
                // The default drawable is set explicitly so a recycled row does not keep the
                // previous shop's picture when this shop has no URL.
                if (!Util.isEmpty(businessBean.SHOP_PIC_URL)) {
                    ImageLoadUtil.loadImg(context, businessBean.SHOP_PIC_URL, viewHolder.img_shop);
                }else{
                    viewHolder.img_shop.setImageResource(R.drawable.icon_shop_default);
                }
                // The listener is replaced on every bind, so it always captures the bean and
                // position of the row being shown.
                viewHolder.icon_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleFav(businessBean,position);
                    }
                });
            }
		} catch (Exception e) {
			LogUtil.e("MyFlagShopListAdapter","setViewContent",e);
		}
		return convertView;
	}

    /**
     * Shared by all rows: a new request cancels any earlier one still running, so each adapter has
     * at most one in flight.
     */
    private HttpTask mFavoriteTask;

    private void cancleFav(final BusinessBean businessBean,final int position){
        final QuitConfirmDialog comfimDialog = new QuitConfirmDialog(context, "是否取消收藏?");
        comfimDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comfimDialog.dismissDialog();
                // When not logged on, no request is sent; the context must be a BaseActivity for
                // autologin, and the user has to tap and confirm again afterwards.
                if(!AccountInfo.isLogon){
                    ((BaseActivity)context).autologin();
                }else{
                    try {
                        Util.showProgressDialog(context, "请求中...");
                    } catch (Exception e){}
                    if (mFavoriteTask != null) {
                        mFavoriteTask.cancel(true);
                    }
                    // Both callbacks close the progress dialog opened above, whether the request
                    // succeeds or fails.
                    mFavoriteTask = new HttpTask(3, new HttpTaskListener() {
                        @Override
                        public void onSuccess(int id, JSONObject jsonObject) {
                            Util.closeProgressDialog();
                            if (jsonObject != null) {
                                OutBaseVo vo = JSON.parseObject(jsonObject.toString(), OutBaseVo.class);
                                // Only a flag equal to the SUCCESS code removes the row, at the
                                // position captured at bind time; any other flag shows the
                                // server's message as a toast.
                                if(vo.getFlag().equals(ErrorCode.SUCCESS.getCode())){
                                    list.remove(position);
                                    MyFlagShopListAdapter.this.notifyDataSetChanged();
                                }else{
                                    Util.showToast(context, vo.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onException(int id) {
                            Util.closeProgressDialog();
                        }
                    });
                    // The body carries the verify key and SID, with null replaced by "", plus the
                    // store and user ids, flag 2 and the app version; the raw key and SID also go
                    // to the task as extra arguments.
                    JSONObject json = new JSONObject();
                    try {
                        String verifyKey = Util.getVerifyString();
                        String verifySid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
                        json.put("CHECK_KW", verifyKey == null ? "" : verifyKey);
                        json.put("CHECK_SID", verifySid == null ? "" : verifySid);
                        json.put("storeId",businessBean.ID);
                        json.put("userId", AccountInfo.mallUserId);
                        json.put("flag",2);
                        json.put("VERSION", Util.getVersionName(context));
                        // Below Honeycomb plain execute is used; from Honeycomb on, the thread
                        // pool executor is named explicitly, because plain execute there runs
                        // tasks one at a time on a serial executor.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            mFavoriteTask.execute("https://shop.example:8080/client_new/v1/store/collect", json.toString(), verifyKey, verifySid);
                        } else {
                            mFavoriteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://shop.example:8080/client_new/v1/store/collect", json.toString(), verifyKey, verifySid);
                        }
                    } catch (JSONException e) {
                        LogUtil.w("BusinessAdapter", e.toString());
                    }

                }

            }
        });
        // Cancel only closes the dialog, and nothing is sent.
        comfimDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comfimDialog.dismissDialog();
            }
        });
        comfimDialog.showDialog();
    }
	
	/**
	 * Row holder stored in the view's tag; icon_fav is a plain View because only its click is
	 * used.
	 */
	public class ShopViewHolder{
		TextView tv_name;
		ImageView img_shop;
        View icon_fav;
	}
	
	
}
