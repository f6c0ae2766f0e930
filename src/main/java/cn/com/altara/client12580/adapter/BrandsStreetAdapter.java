/*
 * Shows brand-street records as rows with a large banner image, a small image and two text lines,
 * reusing rows through a holder kept in the view tag. Images load through ImageLoadUtil, and a
 * default picture is shown when a URL is empty.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.BrandsStreet;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/*品牌街*/
public class BrandsStreetAdapter extends BaseAdapter {

	public List<BrandsStreet> list;
	public Context context;
	
    private LayoutInflater inflater;

	public BrandsStreetAdapter(Context context, List<BrandsStreet> list)  {
		this.list = list;
			this.context = context;
			inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public BrandsStreet getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder = null;
		BrandsStreet record = list.get(position);
		if(convertView == null){
			holder = new CommentHolder();
			convertView =  inflater.inflate(R.layout.brands_street_item,null); 
			holder.bigImage = (ImageView)convertView.findViewById(R.id.big_image);
			LinearLayout.LayoutParams param = 	(android.widget.LinearLayout.LayoutParams) holder.bigImage.getLayoutParams();
				// The banner size is set once, on inflation: the width is Util.getWidth minus 15
				// and the height a third of it plus 15, so 1080 gives 1065 by 375.
				param.width = Util.getWidth(context)-15;
				param.height = Util.getWidth(context)/3+15;
				holder.bigImage.setLayoutParams(param);
			holder.smallImage = (ImageView)convertView.findViewById(R.id.small_image);
			holder.alert = (TextView)convertView.findViewById(R.id.alert);
			holder.account =(TextView)convertView.findViewById(R.id.account);
			convertView.setTag(holder);
		}else{
			holder = (CommentHolder)convertView.getTag();
		}
		if (record != null) {
			// An empty URL skips loading and shows the default picture instead.
			if (!TextUtils.isEmpty(record.getBigImage())) {
				String url =  record.getBigImage();
				ImageLoadUtil.loadImg(context, url, holder.bigImage,   R.drawable.item_default_image);
			} else {
				holder.bigImage.setImageResource(R.drawable.item_default_image);
			}
			// The small image falls back to defaultpic_big rather than item_default_image, both as
			// the loader's placeholder and when the URL is empty.
			if (!TextUtils.isEmpty(record.getSmallImage())) {
				String url =  record.getSmallImage();
				ImageLoadUtil.loadImg(context, url, holder.smallImage,    R.drawable.defaultpic_big);
			} else {
				holder.smallImage.setImageResource(R.drawable.defaultpic_big);
			}
           // The alert and account text come straight from the record.
           holder.alert.setText(record.getAlert());
           holder.account.setText(record.getAccount());
		}
		return convertView;
	}

	/**
	 * Cached views of one row, stored in the row's tag.
	 */
	class CommentHolder {
		ImageView bigImage;
		ImageView smallImage;
		TextView alert;
		TextView account;
	}
}
