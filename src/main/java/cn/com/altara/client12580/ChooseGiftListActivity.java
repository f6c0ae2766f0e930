/*
 * Lets the user pick at most one gift card from a list passed in the launching intent and returns
 * the pick to the caller. Selection lives in each GiftBean's isSelect flag, which the adapter
 * renders, while the giftBean field holds the current pick and drives the bottom bar through
 * updateSubmit. A gift id passed in restores an earlier pick once; after that, taps toggle items
 * through setToChoose. Leaving with a pick via the use button returns result 11 with the gift, and
 * some exits without one return 12.
 */
package cn.com.altara.client12580;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.ChooseGiftListAdapter;
import cn.com.altara.client12580.model.GiftBean;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class ChooseGiftListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private RelativeLayout bottomUseRl;
	private List<GiftBean> giftBeans;
	private ListView giftLv;
	private Button goUse;
	private ChooseGiftListAdapter chooseGiftListAdapter;
	private GiftBean giftBean;
	private String giftId;
	/**
	 * Set once a non-empty gift id arrives in the intent; unlike giftId it is never cleared, so
	 * the exit rules still know an earlier pick was sent in.
	 */
	private boolean isSendGiftId = false;
	private TextView submit,giftsSizes;
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_gift_list);
		initUI();
	}
	

	private void initUI() {
		setHeadTitle(R.string.user_giftcard);
		findViewById(R.id.btn_return).setOnClickListener(this);
		goUse = (Button)findViewById(R.id.go_use);
		goUse.setOnClickListener(this);
		submit = (TextView)findViewById(R.id.submit);
		giftsSizes= (TextView) findViewById(R.id.gifts_sizes);
		// The unchecked cast expects the caller to put a serializable list of GiftBean under this
		// key; the list may be null, which the size checks here and in setListView guard against.
		giftBeans = (List<GiftBean>)getIntent().getSerializableExtra("GIFTEBANS");
		if(giftBeans!=null && giftBeans.size()!=0){
			// With 3 gifts the header reads "请选择礼金券(3张可用)"; with none it keeps its layout text.
			giftsSizes.setText("请选择礼金券("+String.valueOf(giftBeans.size())+"张可用)");
		}
		bottomUseRl = (RelativeLayout)findViewById(R.id.bottom_use);
		// Hidden until a gift is picked; updateSubmit shows and hides it from then on.
		bottomUseRl.setVisibility(View.GONE);
		chooseGiftListAdapter = new ChooseGiftListAdapter(this, giftBeans);
		giftLv = (ListView)findViewById(R.id.gift_lv);
		giftLv.setAdapter(chooseGiftListAdapter);
		giftLv.setOnItemClickListener(this);
		// Read before setListView(0) runs, so the first pass restores the earlier pick instead of
		// toggling item 0.
		giftId = getIntent().getStringExtra("GIFTID");
		if(Util.isNotEmpty(giftId)){
			isSendGiftId = true;
		}		
		setListView(0);
	}
	
	/**
	 * Restores the earlier pick while giftId is still set, otherwise toggles the item at
	 * selectIndex; a null or empty list does nothing, and the adapter is refreshed so changed
	 * isSelect flags show.
	 */
	private void setListView(int selectIndex){
		if(giftBeans!=null && giftBeans.size()!=0){
			if(Util.isEmpty(giftId)){
				setToChoose(selectIndex);
			}else{
				setTheLastChoice();				
			}
			chooseGiftListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Marks every item whose giftId matches, keeps the last match as giftBean and scrolls it to
	 * 100 pixels below the list top; if nothing matches, item 0 is selected instead.
	 */
	private void setTheLastChoice() {
		int len = giftBeans.size();
		for(int i = 0;i<len;i++){
			if(giftId.equals(giftBeans.get(i).giftId)){
				giftBeans.get(i).isSelect = true;
				giftBean = giftBeans.get(i);
				updateSubmit(giftBean);
				giftLv.setSelectionFromTop(i, 100);
			}
		}
		if(giftBean==null){
			setToChoose(0);
		}
		// Cleared so every later tap goes through setToChoose as a toggle.
		giftId = null;
	}

	/**
	 * Tapping the selected item clears it and leaves no pick; tapping another item clears all
	 * flags first so only one stays selected. With item 2 selected, tapping 2 leaves none, tapping
	 * 4 moves the pick to 4.
	 */
	private void setToChoose(int selectIndex) {
		GiftBean selectGiftBean = giftBeans.get(selectIndex);
		if(selectGiftBean!=null){
			boolean isSelect = selectGiftBean.isSelect;
			if(isSelect){
				showToast("您未选中任何礼金券");
				giftBeans.get(selectIndex).isSelect = false;
				giftBean = null;
			}else{
				setFalseSelect();
				giftBeans.get(selectIndex).isSelect = true;
				giftBean = selectGiftBean;
			}
			updateSubmit(giftBean);
		}
	}
	
	private void setFalseSelect(){
		int len = giftBeans.size();
		for(int i = 0;i<len;i++){
			giftBeans.get(i).isSelect = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			// A pick that was not restored from an id needs confirming before it is dropped; a
			// restored pick just closes without setting a result.
			if(giftBean!=null){
				if(!isSendGiftId){
					showReturnDialog();
				}else{
					finish();
				}
			}else{
				// Result 12 is set only when a gift id was passed in.
				if(isSendGiftId){
					setResult(12);
				}
				finish();
			}
			break;
		case R.id.go_use:
			if(giftBean!=null){
				// Disabled so a second tap cannot post another result before the activity
				// finishes.
				goUse.setClickable(false);
				Intent data = new Intent();
				data.putExtra("gift", giftBean);
				setResult(11,data);
				finish();
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setListView(position);
	}
	
	private void updateSubmit(GiftBean giftBean){
		if(giftBean==null){
			bottomUseRl.setVisibility(View.GONE);
		}else{
			bottomUseRl.setVisibility(View.VISIBLE);
			// Always reports one card, with the discount formatted from the gift's price by
			// Util.getNumber.
			submit.setText("共1张，合计优惠"+Util.getNumber(giftBean.price)+"元");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same exit rules as the return button.
		if(KeyEvent.KEYCODE_BACK==keyCode){
			if(giftBean!=null){
				if(!isSendGiftId){
					showReturnDialog();
				}else{
					finish();
				}
			}else{
				if(isSendGiftId){
					setResult(12);
				}
				finish();
			}
		}
		return false;
	}

	/**
	 * Confirming returns result 12 and closes; cancelling only dismisses the dialog and keeps the
	 * pick.
	 */
	private void showReturnDialog() {
		new AlertDialog.Builder(ChooseGiftListActivity.this)
		.setMessage("是否放弃使用礼金券？")
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setResult(12);
				finish();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}
		).show();
	}
}
