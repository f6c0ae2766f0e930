/*
 * Feeds a horizontal strip of dishes from three parallel string arrays of picture URLs, names and
 * prices, all indexed by the same position. The item count comes from the names array alone, so
 * the price and URL arrays must be at least as long for getView to stay within their bounds. A
 * selected position, set from outside, marks one row's view as selected. Pictures load through
 * Universal Image Loader with a default drawable for loading, empty and failed images.
 */
package com.altara.canyin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.altara.R;
import com.altara.common.utils.SystemUtils;

public class HorizontalListViewAdapter extends BaseAdapter{  
    private Context mContext;  
    private LayoutInflater mInflater;  
    private String[] foodPicUrls, foodNames, foodPrices;  
    /**
     * -1 means no position is selected, since no row index can match it.
     */
    private int selectIndex = -1;  
    private int parentWidth;  
    private DisplayImageOptions imageOptions;
    Bitmap iconBitmap;  
    private static final int MAX_W_H_RATIO = 3;  
    
    public HorizontalListViewAdapter(Context context, String[] picUrls,  
            String[] names, String[] prices){  
        mContext = context;  
        foodPicUrls = picUrls;  
        foodNames = names;  
        foodPrices = prices;  
        imageOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.umessage_banner_default)
        .showImageOnLoading(R.drawable.umessage_banner_default)
        .showImageOnFail(R.drawable.umessage_banner_default).cacheInMemory(true)
        // 设置下载的图片是否缓存在内存中
        .cacheOnDisk(true)
        // 设置下载的图片是否缓存在SD卡中
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        // 缩放方式
        .bitmapConfig(Bitmap.Config.RGB_565)
        // 设置图片的解码类型
        
        .build();
        // Screen width from SystemUtils less 15 + 15 + 5; a width of 1080 gives 1045.
        parentWidth = SystemUtils.getScreenWidth(mContext) - (15+15) - 5; 
        mInflater = (LayoutInflater) mContext.getSystemService  
                (Context.LAYOUT_INFLATER_SERVICE); 
        
    }  
    @Override  
    public int getCount() {  
        return foodNames.length;  
    }  
  
    @Override  
    public Object getItem(int position) {  
        // Returns the boxed position rather than a dish, since the data lives in three arrays
        // instead of item objects.
        return position;  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }
    
    /**
     * Swaps in the new arrays only when all three are non-null, so a partial update cannot mix old
     * and new data. The arrays are stored by reference, not copied.
     */
    public void refreshUi(String[] picUrls, String[] names,  
            String[] prices){ 
    	if(names!=null && prices!=null && picUrls!=null){
    		foodPicUrls = picUrls;  
            foodNames = names;  
            foodPrices = prices;  
            notifyDataSetChanged();
    	}
            
    }  
  
    private static class ViewHolder{  
        private ImageView foodPicImageView;  
        private TextView foodNameTextView, foodPriceTextView;  
    }  
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
        ViewHolder holder;  
        if(convertView == null){  
            holder = new ViewHolder();  
            convertView = mInflater.inflate(R.layout.umessage_horizontal_list_item, null);  
            holder.foodPicImageView = (ImageView) convertView.findViewById  
                    (R.id.img_list_item_pic);
            holder.foodNameTextView = (TextView) convertView.findViewById  
                    (R.id.text_list_item_name);  
            holder.foodPriceTextView = (TextView) convertView.findViewById  
                    (R.id.text_list_item_price);  
            convertView.setTag(holder);  
        }else{  
            holder = (ViewHolder) convertView.getTag();  
        }  
        // Both branches set the state because a recycled view may still carry the selection of the
        // position it showed before.
        if(position == selectIndex){  
            convertView.setSelected(true);  
        }else{  
            convertView.setSelected(false);  
        }
        holder.foodNameTextView.setText(foodNames[position]);  
        // A price of "28" shows as ￥28.
        holder.foodPriceTextView.setText("￥"+foodPrices[position]);  
        ImageLoader.getInstance().displayImage(
				foodPicUrls[position],
				holder.foodPicImageView,imageOptions);
       
        
        return convertView;  
    }  
  
    /**
     * Only records the index; the strip shows the change after its next redraw, for example one
     * triggered by notifyDataSetChanged.
     */
    public void setSelectIndex(int i){  
        selectIndex = i;  
    }  
}
