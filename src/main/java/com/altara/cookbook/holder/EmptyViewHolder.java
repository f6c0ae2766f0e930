package com.altara.cookbook.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表为空时的占位行
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
