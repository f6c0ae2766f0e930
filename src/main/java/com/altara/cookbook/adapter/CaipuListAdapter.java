/*
 * Shows CaipuBean entries two to a row in a BaseAdapter, so row p holds entries 2p and 2p+1 in a
 * left and a right slot. getView slices the shared list for each row and fills each slot's name,
 * description and image, hiding the right slot when the last row has one entry. Images load
 * through the Universal Image Loader singleton with one set of placeholder and cache options.
 * Tapping an image reports its flat entry index to an optional listener, and refreshUi replaces or
 * extends the list and then redraws.
 */
package com.altara.cookbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.altara.R;
import com.altara.common.utils.SystemUtils;
import com.altara.cookbook.bean.CaipuBean;

import java.util.List;

public class CaipuListAdapter extends BaseAdapter{
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * This is the list object the caller passed in, so the in-place clear and append in refreshUi
     * also change the caller's list.
     */
    private List<CaipuBean> mList;
    private DisplayImageOptions imageOptions;
    private int parentWidth;

    public CaipuListAdapter(Context context,List<CaipuBean> list){
        this.mContext=context;
        this.mList=list;
        mInflater=LayoutInflater.from(mContext);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.umessage_banner_default).showImageOnLoading(R.drawable.umessage_banner_default)
                .showImageOnFail(R.drawable.umessage_banner_default).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Screen width less a fixed 35, which getView splits into two image columns; a 1080 wide
        // screen gives 1045.
        parentWidth=SystemUtils.getScreenWidth(mContext)-15-15-5;
    }

    @Override
    public int getCount() {
        // Counts rows, not entries, and rounds up so an odd last entry gets its own row: 5 entries
        // give 3 rows, 4 give 2 and none give 0.
        return mList.size()%2>0?mList.size()/2+1:mList.size()/2;
    }

    @Override
    public CaipuBean getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null list changes nothing; with isRefresh the old entries are dropped first, otherwise the
     * new ones are appended, and either way the view redraws.
     */
    public void refreshUi(List<CaipuBean> list,boolean isRefresh){
        if(list!=null){
            if(isRefresh){
                mList.clear();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.umessage_item_cook,null);
            holder=new ViewHolder();
            holder.nameTextView=(TextView)convertView.findViewById(R.id.item_cook_list_name);
            holder.desTextView=(TextView)convertView.findViewById(R.id.item_cook_list_des);
            holder.imageView=(ImageView)convertView.findViewById(R.id.item_cook_list_img);

            holder.nameTextView2=(TextView)convertView.findViewById(R.id.item_cook_list_name2);
            holder.desTextView2=(TextView)convertView.findViewById(R.id.item_cook_list_des2);
            holder.imageView2=(ImageView)convertView.findViewById(R.id.item_cook_list_img2);

            //计算每个view的高
            int imgWidth=(parentWidth-10)/2;
            // Each column is half of parentWidth less 10, and the height is width*216/288 in
            // integer math, so 1045 gives 517 by 387; one params object serves both images.
            int imgheight=imgWidth*216/288;
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(imgWidth,imgheight);
            holder.imageView.setLayoutParams(params);
            holder.imageView2.setLayoutParams(params);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        // Counts the entries left from this row's first index and caps it at 2 so the sublist
        // never runs past the end; with 5 entries row 0 gets 2 and row 2 gets 5-4=1.
        int realIndex=mList.size()-position*2;
        realIndex=realIndex>=2?2:realIndex;
        List<CaipuBean> itemList=mList.subList(position*2,position*2+realIndex);
        if(itemList.size()>0){
            holder.nameTextView.setVisibility(View.VISIBLE);
            holder.desTextView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.nameTextView.setText(itemList.get(0).getName());
            holder.desTextView.setText(itemList.get(0).getDescription());
            ImageLoader.getInstance().displayImage(itemList.get(0).getImageUrl(), holder.imageView, imageOptions);
            // The listener is read at bind time, so one set later only reaches rows as they are
            // bound again; the handler reports index 2p for the left entry.
            if (onItemClickListener != null){
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selctPosition=position*2;
                        onItemClickListener.onItemClick(holder.imageView,selctPosition);
                    }
                });
            }

            if(itemList.size()>1){
                holder.nameTextView2.setVisibility(View.VISIBLE);
                holder.desTextView2.setVisibility(View.VISIBLE);
                holder.imageView2.setVisibility(View.VISIBLE);
                holder.nameTextView2.setText(itemList.get(1).getName());
                holder.desTextView2.setText(itemList.get(1).getDescription());
                ImageLoader.getInstance().displayImage(itemList.get(1).getImageUrl(), holder.imageView2, imageOptions);
                if (onItemClickListener != null){
                    holder.imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int selectPosition=position*2+1;
                            onItemClickListener.onItemClick(holder.imageView2,selectPosition);
                        }
                    });
                }
            }else{
                // A one-entry last row hides the whole right slot so a recycled view does not keep
                // showing an older row's second entry.
                holder.nameTextView2.setVisibility(View.GONE);
                holder.desTextView2.setVisibility(View.GONE);
                holder.imageView2.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Keeps a row's six child views so findViewById runs only when a row view is first inflated.
     */
    private class ViewHolder{
        private TextView nameTextView;
        private TextView desTextView;
        private ImageView imageView;
        private TextView nameTextView2;
        private TextView desTextView2;
        private ImageView imageView2;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Gets the tapped ImageView and the flat index of its entry in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
