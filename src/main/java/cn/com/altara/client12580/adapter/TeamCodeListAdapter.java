/*
 * Shows an order's verification codes, one row each, from a public list that callers fill before
 * the list view asks for rows. Each row shows its 1-based number and the code, masked when empty.
 * An optional password and an image area are added when present; tapping the image area opens
 * CheckInResult with the stored bytes. Rows whose platformId is "founder" get a resend button and
 * trigger a code query on the host activity. The from value chooses how the context is cast: 1
 * means TeamOrderDetailActivity, any other value means VoucherOrderDetailActivity.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.CheckInResult;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.TeamOrderDetailActivity;
import cn.com.altara.client12580.VoucherOrderDetailActivity;
import cn.com.altara.client12580.model.VerifyCodeInfos;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class TeamCodeListAdapter extends BaseAdapter{
	public static final String LOG_TAG = "TeamCodeListAdapter";
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Selects the host activity type for the queryCode and resendCode casts: 1 selects
     * TeamOrderDetailActivity, anything else VoucherOrderDetailActivity.
     */
    private int from;
    /**
     * Owned and filled by the caller; getCount and getView read it directly, so changes show after
     * the list view redraws.
     */
    public List<VerifyCodeInfos> list;
    /**
     * Counts every getView call since construction and is never reset here; getView compares it
     * with the list size to limit queryCode calls.
     */
    public int index = 0;
    public TeamCodeListAdapter(Context context,int from) {
        this.context = context;
        this.from = from;
        mInflater = LayoutInflater.from(context);
        list = new ArrayList<VerifyCodeInfos>();
    }

    @Override
    public int getCount() {
    	return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the VerifyCodeInfos at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// Incremented before binding, so with three codes the first three calls see index 1 to 3,
    	// which is at most list.size() and so allowed to query. A fourth call, for example when a
    	// row is redrawn, sees 4 and skips the query.
    	index ++;
        ViewHolder viewHolder;
        // Inflates and looks up the child views only for a new row, keeping the holder as the
        // view's tag so reused rows skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.teamcode_list_item,null);
            viewHolder = new ViewHolder();
            viewHolder.indexNumber = (TextView) convertView.findViewById(R.id.indexNumber);
            viewHolder.codeNumber = (TextView) convertView.findViewById(R.id.codeNumber);
            viewHolder.passwordNumber = (TextView) convertView.findViewById(R.id.passwordNumber);
            viewHolder.resendCodeButton = (Button)convertView.findViewById(R.id.resendCodeButton);
            viewHolder.codeLayout = (LinearLayout) convertView.findViewById(R.id.codeLayout);
            viewHolder.passwordLayout = (LinearLayout) convertView.findViewById(R.id.passwordLayout);
            viewHolder.img = (LinearLayout) convertView.findViewById(R.id.show_code);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try{
	        final VerifyCodeInfos info = list.get(position);
	        if(info != null){
		        viewHolder.indexNumber.setText(String.valueOf(position + 1));
		        
		        if(Util.isNotEmpty(info.codeNo)){
		        	viewHolder.codeNumber.setText(info.codeNo);
		        }else{
		        	viewHolder.codeNumber.setText("***************");
		        }
		        // The image area is shown only when bt holds bytes; the listener captures this
		        // row's info and passes its bytes under "imv" together with isSuccess set to 3.
		        if(info.bt!=null&&info.bt.length>0){
		        	viewHolder.img.setVisibility(View.VISIBLE);
		        	viewHolder.img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,CheckInResult.class);
			            	Bundle b = new Bundle();
			            	b.putByteArray("imv", info.bt);
			        		b.putInt("isSuccess", 3);
			        		intent.putExtras(b);
			        		context.startActivity(intent);
						}
					});
		        }else{
		        	viewHolder.img.setVisibility(View.GONE);
		        }
		        if(Util.isNotEmpty(info.codePass)){
		        	viewHolder.passwordNumber.setText(info.codePass);
		        	viewHolder.passwordLayout.setVisibility(View.VISIBLE);
		        }else{
		        	viewHolder.passwordLayout.setVisibility(View.GONE);
		        }
		        // Only "founder" codes get the resend button; for other codes it is hidden so a
		        // reused row does not keep a previous listener visible.
		        if("founder".equals(info.platformId)){
		        	viewHolder.resendCodeButton.setVisibility(View.VISIBLE);
		        	// 仅在首轮绑定时查询券码
		        	if(index <= list.size()){
			        	// The context must match the from value, otherwise the cast throws
			        	// ClassCastException, which the outer catch logs.
			        	if(from == 1)
			        		((TeamOrderDetailActivity) context).queryCode(info);
			        	else
			        		((VoucherOrderDetailActivity) context).queryCode(info);
		        	}
		        	viewHolder.resendCodeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								if(from == 1)
				                	((TeamOrderDetailActivity) context).resendCode(info);
				                else
				                	((VoucherOrderDetailActivity) context).resendCode(info);
						}
					});
		        }else{
		        	viewHolder.resendCodeButton.setVisibility(View.GONE);
		        }
		        
	        }
        }catch (Exception e) {
        	LogUtil.e(LOG_TAG, "getView", e);
        }
        return convertView;
    }
    
    public class ViewHolder{
        private TextView indexNumber;
        private TextView codeNumber;
        private TextView passwordNumber;
        private Button resendCodeButton;
        private LinearLayout codeLayout;
        private LinearLayout passwordLayout;
        private LinearLayout img;
    }
}
