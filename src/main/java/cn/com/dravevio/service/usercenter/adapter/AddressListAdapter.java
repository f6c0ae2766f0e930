/*
 * Backs a swipeable address list in which each CommunityMyAddress becomes one row. A row with
 * viewType 1 is a message row, and any other row is an address row showing the name and whether it
 * is the default. Rows are built through a recycled ViewHolder, and the swipe base class asks
 * getSwipEnableByPosition which rows may be swiped. Tapping the default label on a non-default row
 * passes the row position to the hosting AddressListActivity through setDefaultAddress.
 */
package cn.com.dravevio.service.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dravevio.service.usercenter.activity.AddressListActivity;
import cn.com.dravevio.service.usercenter.model.entity.CommunityMyAddress;
import cn.com.altara.client12580.R;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;

import java.util.List;

public class AddressListAdapter extends BaseSwipListAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes the owner makes to this list appear on the next layout pass
     * once the adapter is notified.
     */
    private List<CommunityMyAddress> addressModels;
    private Context context;
    public AddressListAdapter(Context context, List<CommunityMyAddress> addressModels) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.addressModels = addressModels;
    }

    @Override
    public int getCount() {
        return addressModels.size();
    }

    @Override
    public Object getItem(int position) {
        return addressModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A fresh row is inflated and its child views are looked up once. The holder is then
        // stored as the view's tag, so recycled rows skip the findViewById calls.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_address,null);
            viewHolder = new ViewHolder();
            viewHolder.ivPositionSign = (ImageView) convertView.findViewById(R.id.ivPositionSign);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvIsDefault = (TextView) convertView.findViewById(R.id.tvIsDefault);
            viewHolder.tvEmpty = (TextView) convertView.findViewById(R.id.tvEmpty);
            viewHolder.llAddressItem = (LinearLayout) convertView.findViewById(R.id.llAddressItem);
            viewHolder.llEmpty = (LinearLayout) convertView.findViewById(R.id.llEmpty);
            viewHolder.vLine = convertView.findViewById(R.id.vLine);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommunityMyAddress addressModel = addressModels.get(position);

        if(addressModel!=null){
            // Both sections are hidden first because a recycled row may still show whichever
            // section its previous item used, and exactly one is made visible below.
            viewHolder.llEmpty.setVisibility(View.GONE);
            viewHolder.llAddressItem.setVisibility(View.GONE);

                // viewType 1 marks a message row: only its name is shown, in tvEmpty, with no
                // default controls.
                if(addressModel.viewType==1) {
                    viewHolder.tvEmpty.setText(addressModel.getName());
                    viewHolder.llEmpty.setVisibility(View.VISIBLE);
                } else {
                    // The divider is dropped under the final row only; with 3 items, position 2
                    // equals getCount() - 1 and gets GONE.
                    viewHolder.vLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
                    viewHolder.tvName.setText(addressModel.getName());

                    final boolean isMoRen = addressModel.isMoRen();
                    // Icon, label ("默认" for the default address, "设为默认" otherwise), text color,
                    // background and gravity all switch on the same flag, so a recycled row is
                    // fully reset whichever way it was last drawn.
                    viewHolder.ivPositionSign.setImageResource(isMoRen ? R.drawable.sign_qtdz1:R.drawable.sign_qtdz);
                    viewHolder.tvIsDefault.setText(isMoRen ? "默认":"设为默认");

                    viewHolder.tvIsDefault.setTextColor(context.getResources().getColor(isMoRen ? R.color.search_bus_header : R.color.tv_start));
                    viewHolder.tvIsDefault.setBackgroundResource(isMoRen?0:R.drawable.swmr);
                    viewHolder.tvIsDefault.setGravity(isMoRen ? 133 : 17);

                    // A new listener replaces the old one on each bind so that it captures this
                    // row's position and flag. A tap on the default row does nothing, and the cast
                    // requires the adapter's Context to be an AddressListActivity, otherwise it
                    // throws ClassCastException.
                    viewHolder.tvIsDefault.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!isMoRen)
                                ((AddressListActivity)context).setDefaultAddress(position);
                        }
                    });

                    viewHolder.llAddressItem.setVisibility(View.VISIBLE);
                }
        }

        return convertView;
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        // Swiping is refused for the default address and for message rows; any other address row
        // returns true.
        CommunityMyAddress addressModel = (CommunityMyAddress) getItem(position);
        return !(addressModel.isMoRen()||addressModel.viewType==1);
    }
    class ViewHolder{
        ImageView ivPositionSign;
        TextView tvName;
        TextView tvIsDefault;
        TextView tvEmpty;
        LinearLayout llAddressItem;
        LinearLayout llEmpty;
        View vLine;
    }
}
