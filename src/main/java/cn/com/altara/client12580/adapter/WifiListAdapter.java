/*
 * Shows nearby Wi-Fi hotspots in a list, each row with a name, a signal icon chosen by level and a
 * text and icon for the connection state. Binding reads the currently targeted SSID from the
 * hosting WifiListActivity. When a row is connecting or connected, binding resets every other
 * entry's status to not connected, so the list data is changed during display. An isConnect flag
 * carried between binds records that a connecting animation was started, so the next connected row
 * stops it.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WifiListActivity;
import cn.com.altara.client12580.model.WifiShopBean;
import cn.com.altara.client12580.utils.LogUtil;

import java.util.List;

/**
 * 热点列表适配器
 */
public class WifiListAdapter extends BaseAdapter {

	private List<WifiShopBean> list;//热点列表对象
	private LayoutInflater inflater;//布局填充器对象
	private Context context;//上下文对象
	private boolean isConnect=false;//是否连接
	private AnimationDrawable animationDrawable;//动画对象
	private int LEVEL=32;
	
	private String Ssid;
	private int [] wifiNo={R.drawable.wifi_no1,R.drawable.wifi_no2,R.drawable.wifi_no3};
	private int [] wifiYes={R.drawable.wifi1,R.drawable.wifi2,R.drawable.wifi3};
	
	public WifiListAdapter(Context context ,List<WifiShopBean> wifiShopList ){
		this.context=context;
		list=wifiShopList;
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context must be a WifiListActivity; the SSID is read again on every bind so the
		// status resets follow the current target.
		Ssid=((WifiListActivity)context).getSsid();
		WifiShopBean sResult=list.get(position);
		int status=sResult.getConnectStatus();
		// The signal level is used as its absolute value, for example -65 becomes 65, and set as
		// the drawable level that picks the icon.
		int wifiLevel = Math.abs(list.get(position).getLevel());
		LogUtil.e("wifi", "ssid = "+sResult.getSSID()+", level = "+wifiLevel);
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView=inflater.inflate(R.layout.wifi_item, null);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.status=(TextView) convertView.findViewById(R.id.status);
			holder.image=(ImageView) convertView.findViewById(R.id.wifi);
			holder.statusImg=(ImageView) convertView.findViewById(R.id.status_img);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		if(sResult!=null){
			holder.name.setText(sResult.getName());
		}
		
		// Defaults are restored before the status switch because rows are recycled: the
		// disconnected icon and a hidden status image.
		holder.image.setImageResource(R.drawable.wifi_disconnected_level);
		holder.image.setImageLevel(wifiLevel);
		holder.statusImg.setVisibility(View.INVISIBLE);
		
		// Status codes: 0 not connected, 1 connecting, 2 connected, 3 failed; any other value
		// keeps the defaults and whatever status text the recycled row had.
		if(status==0){

			holder.status.setText("未连接   ");
		}else if(status==1){
			// Entries whose SSID differs from the target are set back to 0; entries with the same
			// SSID keep their status.
			for(int i =0; i< list.size(); i++) {
				if(!list.get(i).getSSID().equals(Ssid)) {
					list.get(i).setConnectStatus(0);
				}
			}
			holder.status.setText("连接中   ");
			
			isConnect=true;
			holder.image.setImageResource(R.drawable.wifi_animation);
			animationDrawable =(AnimationDrawable) holder.image.getDrawable();
			animationDrawable.start();
		}else if(status==2){
			
			if(isConnect){
				holder.image.setImageResource(R.drawable.wifi_animation);
				animationDrawable =(AnimationDrawable) holder.image.getDrawable();
				animationDrawable.stop();
			}
			isConnect=false;
			for(int i =0; i< list.size(); i++) {
				if(!list.get(i).getSSID().equals(Ssid)) {
					list.get(i).setConnectStatus(0);
				}
			}
			holder.image.setImageResource(R.drawable.wifi_connected_level);
			holder.image.setImageLevel(wifiLevel);
			holder.status.setText("已连接   ");
			holder.statusImg.setImageResource(R.drawable.wifi_ok);
			holder.statusImg.setVisibility(View.VISIBLE);
			
			
		}else if(status==3){
			holder.status.setText("连接失败");
			holder.statusImg.setImageResource(R.drawable.wifi_retry);
			holder.statusImg.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	final class ViewHolder {
		TextView name ,status;
		ImageView image,statusImg;
	}

}
