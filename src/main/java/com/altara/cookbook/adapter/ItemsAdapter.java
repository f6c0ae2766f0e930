/*
 * Binds CaipuListBean entries to a RecyclerView with three kinds of row: an empty-state row when
 * the list is empty, a progress row for each null entry, and an item row with a name, a
 * description and an image whose URL is a fixed prefix plus the bean's image path. When the view
 * uses a GridLayoutManager, a scroll listener asks an OnLoadMoreListener for more data once the
 * last row comes into view. Callers wrap each load with setLoading and setLoaded so that no new
 * request fires while one is pending.
 */
package com.altara.cookbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.altara.R;
import com.altara.common.utils.SystemUtils;
import com.altara.cookbook.bean.CaipuListBean;
import com.altara.cookbook.holder.EmptyViewHolder;
import com.altara.cookbook.holder.ItemHolder;
import com.altara.cookbook.holder.ProgressViewHolder;
import com.altara.cookbook.listener.OnLoadMoreListener;

import java.util.List;

public class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int EMPTY_VIEW = 1;
    private static final int VIEW_PROG = 2;
    private final LayoutInflater mLayoutInflater;
    /**
     * The number of rows from the end at which loading starts; 1 means the last row must be
     * visible.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private Context mContext;
    private List<CaipuListBean> mList ;
    private DisplayImageOptions imageOptions;
    private int parentWidth;

    public ItemsAdapter(Context context,List<CaipuListBean> listBeans,RecyclerView recyclerView) {
        this.mContext=context;
        this.mList=listBeans;
        mLayoutInflater=LayoutInflater.from(mContext);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.umessage_banner_default).showImageOnLoading(R.drawable.umessage_banner_default)
                .showImageOnFail(R.drawable.umessage_banner_default).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Screen width less a fixed 30; a 1080 wide screen gives 1050.
        parentWidth=SystemUtils.getScreenWidth(mContext)-15-15;
        // Other layout managers get no scroll listener, so load-more never fires for them.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = gridLayoutManager.getItemCount();
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    // With 20 rows and row 19 last visible, 20 <= 20 holds and it loads, while
                    // with row 18 it waits; only setLoading stops repeat calls on later scroll
                    // events.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)
                            && onLoadMoreListener != null) {
                        // End has been reached
                        Log.i("debuginfo", "load more......");
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is picked from getItemViewType, and each view is inflated against the parent
        // without being attached to it.
        return viewType == EMPTY_VIEW ? new EmptyViewHolder(mLayoutInflater.inflate(R.layout.umessage_empty_view,parent,false)) :
                viewType == VIEW_PROG ? new ProgressViewHolder(mLayoutInflater.inflate(R.layout.umessage_progressbar_item,parent,false)):
                        new ItemHolder(mLayoutInflater.inflate(R.layout.umessage_item_cookbook_list,parent,false));
    }


    public void refreshUi(List<CaipuListBean> list,boolean isRefresh){
        if(list!=null){
            if(isRefresh){
                mList.clear();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty-state rows get no binding, and progress rows only set their bar to indeterminate.
        if(holder instanceof  ItemHolder) {
            CaipuListBean bean = mList.get(position);
            ItemHolder itemHolder=(ItemHolder)holder;
            itemHolder.nameTextView.setText(bean.getName());
            itemHolder.desTextView.setText(bean.getDescription());
            // The image is half of parentWidth less 10, with a height of width*216/288, so 1050
            // gives 520 by 390; this is worked out again on every bind.
            int imgWidth=(parentWidth-10)/2;
            int imgheight=imgWidth*216/288;
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(imgWidth,imgheight);
            itemHolder.imageView.setLayoutParams(params);
            Log.d("debuginfo", "img url=====http://tnfs.tngou.net/image"+bean.getImg());
            ImageLoader.getInstance().displayImage("http://tnfs.tngou.net/image"+bean.getImg(), itemHolder.imageView, imageOptions);
        }else if(holder instanceof ProgressViewHolder){
            ProgressViewHolder progressViewHolder=(ProgressViewHolder)holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the empty-state view can appear.
        return mList.size()>0?mList.size():1;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoading() {
        loading =true;
    }

    public void setLoaded() {
        loading=false;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives EMPTY_VIEW for its single row, a null entry gives VIEW_PROG, and any
        // other entry gives the default type 0, which makes an item row.
        return mList.size()==0?EMPTY_VIEW:mList.get(position)!=null?super.getItemViewType(position):VIEW_PROG;
    }
}
