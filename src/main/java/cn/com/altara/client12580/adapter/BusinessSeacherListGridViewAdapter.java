/*
 * Shows search-result goods in a grid and highlights the search keyword in each name. getView
 * reuses a tagged ViewHolder and sizes each image box to a square of half the screen width minus
 * 30. It then loads the icon or a default, colors the first keyword match red, and shows the mall
 * price and a struck-through market price. setKeyWord must be called before rows are drawn. Any
 * exception during binding drops to a fallback that shows the name without highlighting.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class BusinessSeacherListGridViewAdapter extends BaseAdapter {
	private static final String LOG_TAG = "BusinessSeacherListGridViewAdapter";
	private LayoutInflater inflater;
	private Context context;
	private List<Good> list;
	/**
	 * Scratch copy of the current row's name, overwritten on every getView call.
	 */
	private String temp;
	private String keyWord;//搜索关键字

	public BusinessSeacherListGridViewAdapter(Context context,
			List<Good> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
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
		Good bean = list.get(position);
		ViewHolder holder = null;
		String rmb=context.getResources().getString(R.string.rmb);
		try {
			// 判断是否缓存
			if (convertView == null) {
				holder = new ViewHolder();
				// 缓存中没数据 则填入数据
				convertView = inflater.inflate(R.layout.business_search_item,
						null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.llImgContainer=(LinearLayout) convertView.findViewById(R.id.img_container);
				LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)holder.llImgContainer.getLayoutParams();
				// The square sizing happens only when a row is inflated; recycled rows keep the
				// params set at that time.
				lp.width= Util.getWidth(context)/2-30;
				lp.height= Util.getWidth(context)/2-30;
				holder.llImgContainer.setLayoutParams(lp);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.market_price = (TextView) convertView.findViewById(R.id.market_price);

				// 将数据保存在缓存中
				convertView.setTag(holder);
			} else {
				// 从缓存中获取数据
				holder = (ViewHolder) convertView.getTag();
			}
			if(!TextUtils.isEmpty(bean.icon)){
				String url=bean.icon;
				ImageLoadUtil.loadImg(context,url,holder.image,R.drawable.defaultpic_big);
			}else{
				holder.image.setImageResource(R.drawable.defaultpic_big);
			}

			temp=bean.name;
			// The match ignores case, but the offsets come from the lower-cased copy and are
			// applied to the original name. For example, name "Green Tea" with keyword "tea" gives
			// start 6 and end 9, so "Tea" turns red. If the keyword is absent, start is -1 and
			// setSpan throws, so the catch block renders the plain name; a null keyword also lands
			// there.
			int start=temp.toLowerCase().indexOf(keyWord.toLowerCase());
			int end=start+keyWord.length();
			SpannableString spStr=new SpannableString(temp);
			spStr.setSpan(new ForegroundColorSpan(Color.RED),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.name.setText(spStr);
			//特惠价
			holder.price.setText(rmb+bean.mallPrice);
			//市场价
			SpannableStringBuilder style=new SpannableStringBuilder();
			style.append(rmb);
			style.append(""+bean.marketPrice);
			// The strike-through covers the whole builder, currency sign included.
			style.setSpan(new StrikethroughSpan(),0,style.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			holder.market_price.setText(style);
		} catch (Exception e) {
			holder.name.setText(bean.name);
			//特惠价
			holder.price.setText(rmb+bean.mallPrice);
			//市场价
			SpannableStringBuilder style=new SpannableStringBuilder();
			style.append(rmb);
			// Unlike the try path, the fallback formats the market price through Util.getNumber.
			style.append(""+Util.getNumber(bean.marketPrice));
			style.setSpan(new StrikethroughSpan(),0,style.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			holder.market_price.setText(style);
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * 设置关键字
	 * @param key
	 */
	public void setKeyWord(String key){
		this.keyWord=key;

	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		TextView market_price;
		LinearLayout llImgContainer;
	}

}
