/*
 * Lets the user enter invoice details and returns them to the caller. The text field is prefilled
 * from the stored "bill_personal_info" value, two spinners offer fixed choices, and on submit the
 * text and both selections are copied into a B2C_Bill and sent back as the "bill" extra with
 * result code 1. Empty text blocks submission with a toast.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.altara.client12580.model.B2C_Bill;
import cn.com.altara.client12580.utils.PreferenceUtil;

import java.util.ArrayList;

public class B2CBillEditActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
	private static final String LOG_TAG = "B2CBillEditActivity";
	private Spinner sp_bill_sort, sp_bill_cata;
	private TextView bill_detail;
	/**
	 * Filled by onItemSelected as the spinners change and again in full on submit.
	 */
	private B2C_Bill bill;

	/**
	 * Holds the two entries shown in sp_bill_cata.
	 */
	private ArrayList<String> province;

	/**
	 * Holds the four entries shown in sp_bill_sort.
	 */
	private ArrayList<String> city;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b2c_bill_edit);
		bill = new B2C_Bill();
		sp_bill_sort = (Spinner) findViewById(R.id.sp_bill_sort);
		sp_bill_cata = (Spinner) findViewById(R.id.sp_bill_cata);
		sp_bill_sort.setOnItemSelectedListener(this);
		sp_bill_cata.setOnItemSelectedListener(this);
		bill_detail = (TextView) findViewById(R.id.bill_detail);
		bill_detail.setText(PreferenceUtil.getValue(this, "store_alliance", "bill_personal_info", ""));
		setHeadTitle("发票信息");
		setProvinceInfo();
		findViewById(R.id.bill_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(bill_detail.getText())) {
					showToast("发票信息为空");
					return;
				} else {
					bill.bill_context = bill_detail.getText().toString();
					// Both spinners are read again here, so the result holds the current
					// selections even if onItemSelected never ran.
					bill.bill_cata = sp_bill_cata.getSelectedItem().toString();
					bill.bill_sort = sp_bill_sort.getSelectedItem().toString();
					Intent intent = new Intent();
					intent.putExtra("bill", bill);
					setResult(1, intent);
					finish();
				}
			}
		});
	}

	private void setProvinceInfo() {

		// The lists are built only while null, so repeated calls do not add duplicate entries.
		if (province == null) {
			province = new ArrayList<String>();
			province.add("单位");
			province.add("个人");

		}
		if (city == null) {
			city = new ArrayList<String>();
			city.add("商品明细");
			city.add("办公用品");
			city.add("电脑耗材");
			city.add("生活用品");

		}
		ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, province);
		spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> sortAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, city);
		sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp_bill_cata.setAdapter(spAdapter);
		// Selects the first entry of each list as the default.
		sp_bill_cata.setSelection(0);
		sp_bill_sort.setAdapter(sortAdapter);
		sp_bill_sort.setSelection(0);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Decides which spinner fired by comparing references, then stores that spinner's selected
		// text in the matching bill field.
		if (parent == sp_bill_cata) {
			bill.bill_cata = sp_bill_cata.getSelectedItem().toString();
			sp_bill_cata.setSelection(position);
		} else if (parent == sp_bill_sort) {
			bill.bill_sort = sp_bill_sort.getSelectedItem().toString();
			sp_bill_sort.setSelection(position);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
