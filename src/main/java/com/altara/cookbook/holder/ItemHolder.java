/*
 * Finds the name and description TextViews and the ImageView of one list row once, so that
 * ItemsAdapter can bind them through public fields.
 */
package com.altara.cookbook.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altara.R;

public class ItemHolder extends RecyclerView.ViewHolder{
    public TextView nameTextView;
    public TextView desTextView;
    public ImageView imageView;
    public ItemHolder(View itemView) {
        super(itemView);
        nameTextView=(TextView)itemView.findViewById(R.id.item_cook_list_name);
        desTextView=(TextView)itemView.findViewById(R.id.item_cook_list_des);
        imageView=(ImageView)itemView.findViewById(R.id.item_cook_list_img);
    }

}
