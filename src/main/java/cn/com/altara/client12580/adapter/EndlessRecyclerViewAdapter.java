package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.altara.client12580.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 包住一个 RecyclerView.Adapter，在末尾多加一行"加载中"：这一行被显示时
 * 通知 RequestToLoadMoreListener 去取下一页，直到 stopAppending。
 */
public class EndlessRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PENDING = Integer.MAX_VALUE - 7;

    private final Context context;

    private final RecyclerView.Adapter wrapped;

    private final RequestToLoadMoreListener requestToLoadMoreListener;

    private final AtomicBoolean keepOnAppending = new AtomicBoolean(true);

    private final AtomicBoolean dataPending = new AtomicBoolean(false);

    public interface RequestToLoadMoreListener {
        /** 末尾的"加载中"一行显示出来了，pendingView 即这一行 */
        void onLoadMoreRequested(View pendingView);
    }

    public EndlessRecyclerViewAdapter(Context context, RecyclerView.Adapter wrapped,
            RequestToLoadMoreListener requestToLoadMoreListener) {
        this.context = context;
        this.wrapped = wrapped;
        this.requestToLoadMoreListener = requestToLoadMoreListener;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataPending.set(false);
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataPending.set(false);
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /** 一页数据到了：keepOnAppending 为 false 时不再加载 */
    public void onDataReady(boolean keepOnAppending) {
        dataPending.set(false);
        setKeepOnAppending(keepOnAppending);
    }

    public void stopAppending() {
        setKeepOnAppending(false);
    }

    public void restartAppending() {
        dataPending.set(false);
        setKeepOnAppending(true);
    }

    private void setKeepOnAppending(boolean newValue) {
        keepOnAppending.set(newValue);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + (keepOnAppending.get() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == wrapped.getItemCount()) {
            return TYPE_PENDING;
        }
        return wrapped.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return position == wrapped.getItemCount() ? RecyclerView.NO_ID : wrapped.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PENDING) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading_more, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PENDING) {
            if (!dataPending.get()) {
                dataPending.set(true);
                requestToLoadMoreListener.onLoadMoreRequested(holder.itemView);
            }
        } else {
            wrapped.onBindViewHolder(holder, position);
        }
    }
}
