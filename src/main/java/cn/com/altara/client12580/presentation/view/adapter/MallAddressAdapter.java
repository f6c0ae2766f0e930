package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.BaseAdapter;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.MallAddressDto;

import java.util.List;

/**
 * 商城收货人列表:姓名、手机与地址,每行一个删除按钮;点删除时给 handler 发 MSG_DELETE(arg1 为位置)
 */
public class MallAddressAdapter extends BaseAdapter {

	public static final int MSG_DELETE = 101;

	protected final Context context;
	protected final Handler handler;
	protected final List<MallAddressDto> addresses;

	public MallAddressAdapter(Context context, Handler handler, List<MallAddressDto> addresses) {
		this.context = context;
		this.handler = handler;
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 选中的行标成浅蓝 */
	protected boolean isSelected(int position) {
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(context);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.setBackgroundColor(isSelected(position) ? Color.rgb(0xdd, 0xee, 0xff) : Color.WHITE);
		TextView text = new TextView(context);
		text.setTextColor(Color.DKGRAY);
		MallAddressDto address = addresses.get(position);
		text.setText(address.getConsigneeName() + "  " + address.getMobile() + "\n" + address.getAddressProviceName()
				+ address.getAddressCityName() + address.getAddressPerson());
		row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button delete = new Button(context);
		delete.setText(R.string.delete);
		delete.setFocusable(false);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.obtainMessage(MSG_DELETE, position, 0).sendToTarget();
			}
		});
		row.addView(delete);
		return row;
	}
}
