/*
 * Dim-backed dialog that lists ContactsDetailMenuAdapter entries and forwards item clicks to the
 * listener supplied by the caller. The list and adapter are built in onCreate, which Dialog runs
 * on first show. That is why show(isFav) calls super.show() before setting the favorite flag and
 * refreshing the adapter.
 */
package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.ContactsDetailMenuAdapter;

public class OperatorContactsDialog extends Dialog{

	private Context context;
	private ListView lv_menu;
	private ContactsDetailMenuAdapter adapter;
	private AdapterView.OnItemClickListener onItemClickListener;
	
	public OperatorContactsDialog(Context context, AdapterView.OnItemClickListener onItemClickListener) {
		super(context, R.style.NoCareDialog_NoTitle);
		this.context = context;
		this.onItemClickListener = onItemClickListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_contacts_detail_menu);
		WindowManager.LayoutParams lParams = getWindow().getAttributes();
		// Dims the background lightly. FLAG_DIM_BEHIND, added below, is what makes the dim amount
		// take effect.
		lParams.dimAmount = 0.2f;
		getWindow().setAttributes(lParams);  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lv_menu = (ListView) findViewById(R.id.lv_menu);
		adapter = new ContactsDetailMenuAdapter(context);
		lv_menu.setAdapter(adapter);
		// A null listener leaves the rows without click handling.
		if(onItemClickListener!=null) {
			lv_menu.setOnItemClickListener(onItemClickListener);
		}
	}
	
	/**
	 * The null check skips the update if the adapter has not been built.
	 */
	public void show(boolean isFav) {
		super.show();
		if(adapter!=null) {
			adapter.setFav(isFav);
			adapter.notifyDataSetChanged();
		}
	}
}
