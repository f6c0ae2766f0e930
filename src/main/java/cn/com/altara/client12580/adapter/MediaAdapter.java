/*
 * Feeds a RecyclerView grid from a list of BaseRecyclerModel entries, each carrying its own
 * viewType field. getItemViewType reads that field: entries marked VIEW_TYPE_EMPTY become
 * full-width EmptyViewHolder rows, and all others become one-cell MediaListViewHolder tiles.
 * getSpanSize asks getItemViewType for each position and turns the type into a width in columns.
 * The adapter keeps the caller's list object, so changes made by the caller or by removeByViewType
 * affect the same data the adapter binds.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.holder.EmptyViewHolder;
import cn.com.altara.client12580.holder.MediaListViewHolder;

import java.util.Iterator;
import java.util.List;

public class MediaAdapter extends BaseRecycleViewAdapter<BaseRecyclerViewHolder>{

	/**
	 * This value, and VIEW_TYPE_EMPTY below it, are compared with each model's viewType field and
	 * returned as RecyclerView view types.
	 */
	public static final int VIEW_TYPE_MEDIA = 1;
	public static final int VIEW_TYPE_EMPTY = 2;
	
	
	
	/**
	 * The same list object that was passed to the constructor; it is not copied.
	 */
	private List<BaseRecyclerModel> homeIndexModelList;
	private Context context;
	private BaseActivity mActivity;

	public MediaAdapter(BaseActivity activity,Context context, List<BaseRecyclerModel> homeIndexModelList) {
		mActivity = activity;
		this.context = context;
		this.homeIndexModelList = homeIndexModelList;
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseRecyclerViewHolder holder = null;

		// A holder is built only for the two known types; for any other type the method returns
		// null.
		switch (viewType) {
		case VIEW_TYPE_MEDIA:
			holder = new MediaListViewHolder(mActivity,context, MediaListViewHolder.getCurrentView(parent, context));
			break;
		case VIEW_TYPE_EMPTY:
			holder = new EmptyViewHolder(context, EmptyViewHolder.getCurrentView(parent, context));
			break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

		BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);

		// Each holder class fills its own views from the model through bindView.
		holder.bindView(homeIndexModel);

	}

	@Override
	public int getItemViewType(int position) {
		int viewType = 999;
		try {
			// Returns 999 when the position equals the list size or size+1, or whenever the list
			// is empty; otherwise the model's own flag picks empty or media.
			if (position == homeIndexModelList.size() || position == (homeIndexModelList.size() + 1) || homeIndexModelList.size() == 0) {
				viewType = 999;
			} else {
				BaseRecyclerModel baseRecyclerModel = homeIndexModelList.get(position);
				if (baseRecyclerModel.viewType == MediaAdapter.VIEW_TYPE_EMPTY) {
					viewType = MediaAdapter.VIEW_TYPE_EMPTY;
				} else {
					viewType = MediaAdapter.VIEW_TYPE_MEDIA;
				}

			}

		} catch (Exception e) {
			// Any exception is logged, and the position keeps the 999 type.
			LogUtil.getInstance().e(e);
		}
		return viewType;
	}

	@Override
	public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

		int viewType = getItemViewType(position);


		// Media tiles take one column, and every other type fills the row; with a span count of 3,
		// an empty row spans all 3 columns.
		int spansize = 1;

		switch (viewType) {
		case VIEW_TYPE_MEDIA:
			spansize = 1;
			break;
		case VIEW_TYPE_EMPTY:
			spansize = gridLayoutManager.getSpanCount();
			break;
		case 999:
			spansize = gridLayoutManager.getSpanCount();
			break;
		default:
			spansize = gridLayoutManager.getSpanCount();
			break;
		}
		return spansize;
	}

	@Override
	public int getItemCount() {
		return homeIndexModelList.size();
	}

	@Override
	public void removeByViewType(int viewType) {

		// Removing through the iterator avoids a ConcurrentModificationException. This method does
		// not notify the adapter, so the caller must refresh the view.
		Iterator<BaseRecyclerModel> iter = homeIndexModelList.iterator();
		while (iter.hasNext()) {
			BaseRecyclerModel baseRecyclerModel = iter.next();
			if (baseRecyclerModel.viewType == viewType) {
				iter.remove();
			}
		}

	}

}
