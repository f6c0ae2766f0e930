package cn.com.dravevio.service.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dravevio.service.usercenter.model.entity.CommunityCallList;
import cn.com.altara.client12580.R;

import java.util.List;

/**
 * 社区通讯录适配器：每行显示名称和电话，点击一行交给 onPhoneClick。
 */
public abstract class AddressBookAdapter extends BaseAdapter {

    private List<CommunityCallList> data;
    private LayoutInflater inflater;

    public abstract void onPhoneClick(String tel, String name);

    public AddressBookAdapter(Context context, List<CommunityCallList> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_address_book, parent, false);
        }
        final CommunityCallList model = data.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.tvPhone)).setText(model.getTel());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPhoneClick(model.getTel(), model.getName());
            }
        });
        return convertView;
    }
}
