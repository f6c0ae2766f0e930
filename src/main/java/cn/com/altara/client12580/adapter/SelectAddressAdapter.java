/*
 * Lists shipping addresses in a RecyclerView and sends every tap back to the owning
 * AddressBaseFragment. Each row shows a selected mark when its id equals the adapter's addressId,
 * and shows whether it is the default address. The holder keeps the Address it last bound, so its
 * click handler passes that same object to the fragment. That happens for choosing, toggling
 * default, editing or deleting. The only change the adapter makes to the data is flipping
 * isDefault on the tapped address.
 */
package cn.com.altara.client12580.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.AddressBaseFragment;
import cn.com.altara.client12580.model.Address;

import java.util.ArrayList;

/**
 * 选择收货地址适配器
 *
 */
public class SelectAddressAdapter extends RecyclerView.Adapter {

    public ArrayList<Address> list;
    public AddressBaseFragment fragment;
    /**
     * This is the id of the currently chosen address, compared with each row's id at bind time, so
     * a new value shows only after rows are bound again.
     */
    public String addressId;

    public SelectAddressAdapter(ArrayList<Address> list, AddressBaseFragment frament, String id) {
        this.list = list;
        this.fragment = frament;
        this.addressId = id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root ignores the layout parameters on the XML root of
        // item_address_list.
        View v = View.inflate(parent.getContext(), R.layout.item_address_list, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(list.get(position), addressId);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list simply shows no rows.
        return list.size();
    }

    /**
     * Binds one address row and routes its four clickable areas to the fragment.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public Address itemAddress;
        public TextView name;
        public TextView phone;
        public TextView detail;
        public LinearLayout edit;
        public LinearLayout delete;
        public LinearLayout llDefault;
        public ImageView ivDefault;
        public ImageView ivAddressSelect;
        public LinearLayout itemBt;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_ial_name);
            phone = (TextView) itemView.findViewById(R.id.tv_ial_phone);
            detail = (TextView) itemView.findViewById(R.id.tv_ial_detail);
            llDefault = (LinearLayout) itemView.findViewById(R.id.ll_ial_default);
            edit = (LinearLayout) itemView.findViewById(R.id.ll_ial_edit);
            delete = (LinearLayout) itemView.findViewById(R.id.ll_ial_delete);
            itemBt = (LinearLayout) itemView.findViewById(R.id.ll_ial_item);
            ivDefault = (ImageView) itemView.findViewById(R.id.iv_ial_default);
            ivAddressSelect = (ImageView) itemView.findViewById(R.id.ivAddressSelect);

            // One listener serves all four areas; onClick tells them apart by view id.
            llDefault.setOnClickListener(this);
            edit.setOnClickListener(this);
            delete.setOnClickListener(this);
            itemBt.setOnClickListener(this);

        }

        // 填充数据
        public void setData(Address address, String id) {
            // address.id is dereferenced, so every address needs a non-null id; a null addressId
            // matches no row.
            if (address.id.equals(id)) {
                ivAddressSelect.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the mark's space, so the row's text lines up
                // the same whether selected or not.
                ivAddressSelect.setVisibility(View.INVISIBLE);
            }
            // This is stored for onClick, so clicks act on the most recently bound address even
            // after the holder has been reused for another position.
            itemAddress = address;
            name.setText(address.name);
            phone.setText(address.phone);
            detail.setText(address.getAddressDetail());
            // adress_chose is shown for the default address and adress_check for every other one.
            if (address.isDefault) {
                ivDefault.setImageResource(R.drawable.adress_chose);
            } else {
                ivDefault.setImageResource(R.drawable.adress_check);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.ll_ial_item:
                // A tap on the row body hands the address back to the fragment as the chosen one.
                fragment.setResultData(itemAddress);
                break;
            case R.id.ll_ial_default:
                // isDefault is flipped on the same Address object held in the list before the
                // fragment is called, so the list already carries the new state; e.g. a default
                // address becomes non-default.
                if (itemAddress.isDefault) {
                    itemAddress.isDefault = false;
                } else {
                    itemAddress.isDefault = true;
                }
                fragment.setDefault(itemAddress);
                break;
            case R.id.ll_ial_edit:
                // The edit and delete taps only pass the address on, and the fragment decides what
                // happens next.
                fragment.editAddress(itemAddress);
                break;
            case R.id.ll_ial_delete:
                fragment.showDeleteDialog(itemAddress);
                break;
            default:
                break;
            }

        }

    }

}
