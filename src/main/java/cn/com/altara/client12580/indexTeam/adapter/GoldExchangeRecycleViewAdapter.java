/*
 * Grid adapter for a shared list of BaseRecyclerModel objects in which each model's viewType picks
 * both its holder and its span. The types are a top header, list items, an empty view and an error
 * view. VIEW_TYPE_LIST items take one span each, and every other type, including the fallback 999,
 * fills the whole row. Binding passes both the model and its position to the holder.
 * removeByViewType removes models from the same list that the owner passed in.
 */
package cn.com.altara.client12580.indexTeam.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.EmptyViewViewHolder;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.holder.CarServiceListEmptyHolder;
import cn.com.altara.client12580.indexTeam.holder.GoldEXchangeListHolder;
import cn.com.altara.client12580.indexTeam.holder.GoldExchangeTopViewHolder;
import cn.com.altara.client12580.movie.holder.ErrorViewViewHolder;

import java.util.Iterator;
import java.util.List;

public class GoldExchangeRecycleViewAdapter extends BaseRecycleViewAdapter<MyRecyclerViewHolder> {
	

	public static final int VIEW_TYPE_TOP = 0;
	public static final int VIEW_TYPE_LIST = 1;
	public static final int VIEW_TYPE_EMPTY = 2;
	public static final int VIEW_TYPE_ERROR = 3;
	
	private List<BaseRecyclerModel> homeIndexModelList;

	private Context context;

	/**
	 * Given to the error-view holder.
	 */
	private Fragment fragment ;

	public GoldExchangeRecycleViewAdapter(Context context, List<BaseRecyclerModel> homeIndexModelList) {
		this.context = context;
		this.homeIndexModelList = homeIndexModelList;
	}

	@Override
	protected int getSpanSize(GridLayoutManager layoutManager, int position) {
		int viewType = this.getItemViewType(position);
		int spansize;
		switch (viewType) {
		case VIEW_TYPE_TOP:
			spansize = layoutManager.getSpanCount();
			break;
		case VIEW_TYPE_LIST:
			spansize = 1;
			break;
		case VIEW_TYPE_EMPTY:
			spansize = layoutManager.getSpanCount();
			break;
		case VIEW_TYPE_ERROR:
			spansize = layoutManager.getSpanCount();
			break;
		// 999 is the type getItemViewType returns when it cannot read a model; it is full width
		// like the default case.
		case 999:
			spansize = layoutManager.getSpanCount();
			break;
		default:
			spansize = layoutManager.getSpanCount();
			break;
		}
		return spansize;
	}

	@Override
	public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyRecyclerViewHolder holder = null;
		// Each known type builds its holder from a view inflated against parent; a type with no
		// case gets null.
		switch (viewType) {
			case VIEW_TYPE_TOP:
				holder = new GoldExchangeTopViewHolder(context,GoldExchangeTopViewHolder.getCurrentView(parent, context));
				break;
			case VIEW_TYPE_LIST:
				holder = new GoldEXchangeListHolder(context,GoldEXchangeListHolder.getCurrentView(parent, context));
				break;
			case VIEW_TYPE_EMPTY:
				holder = new EmptyViewViewHolder(context,EmptyViewViewHolder.getCurrentView(parent, context));
				break;

			case VIEW_TYPE_ERROR:
				holder = new ErrorViewViewHolder(fragment, context, CarServiceListEmptyHolder.getCurrentView(parent, context));
				break;
			default:
				holder = null;
				break;
		}

		return holder;
	}



	@Override
	public void onBindViewHolder(MyRecyclerViewHolder holder, int position) {
		
		// Position is passed along so the holder can use it when it binds.
		BaseRecyclerModel homeIndexModel = homeIndexModelList.get(position);
		holder.bindView(homeIndexModel, position);
	}

	@Override
	public int getItemCount() {
		return homeIndexModelList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// 999 is the fallback for an empty list, for a position equal to the size or the size plus
		// one, or for a failed lookup, which is logged.
		int type = 999;
		
		try {
			if (position != homeIndexModelList.size() && position != homeIndexModelList.size() + 1 && homeIndexModelList.size() != 0) {
				BaseRecyclerModel model = homeIndexModelList.get(position);
				type = model.viewType;
			}
		} catch (Exception e) {
			LogUtil.getInstance().e(e);
		}

		return type;
	}
	
	@Override
    public void removeByViewType(int viewType) {
        // Uses the iterator's remove so that entries can be deleted while looping over the same
        // list. This method does not notify the RecyclerView, so the view does not update from
        // this call alone.
        Iterator<BaseRecyclerModel> iter = this.homeIndexModelList.iterator();
        while (iter.hasNext()){
        	BaseRecyclerModel baseRecyclerModel = iter.next();
            if (baseRecyclerModel.viewType == viewType) {
                iter.remove();
            }
        }
    }
	

		
}
