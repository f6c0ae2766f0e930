/*
 * Shows the offers of a card discount list passed in through the launching intent. onCreate pulls
 * the list from the extras, binds the two fixed views, then builds one inflated row per offer and
 * gathers the offers' remarks into one notice text. If the list is missing or empty, the screen
 * shows a toast and closes.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.MCardDiscountModel;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class OfferDescriptionActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String LOG_TAG = "OfferDescriptionActivity";
	private TextView mNotice;
	/**
	 * These three fields are reassigned for each inflated row, so afterwards they point at the
	 * last row's views only.
	 */
	private TextView mPreferentialName;
	private TextView mValue;
	private TextView mUnit;
	private ArrayList<MCardDiscountModel> mDiscountList;
	private LinearLayout mDiscountTitleLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offer_description);
		Bundle extras = getIntent().getExtras();
		// The "list" extra is expected to hold, at index 0, the discount list itself, so only that
		// first element is kept.
		ArrayList list = extras.getParcelableArrayList("list");
		if (list != null) {
			mDiscountList = (ArrayList<MCardDiscountModel>) list.get(0);
		}
		// initUi must run first, because initDiscountData writes into mNotice and
		// mDiscountTitleLayout.
		initUi();
		initDiscountData();
	}

	private void initDiscountData() {
		// A null or empty list ends the screen with a toast, so nothing below runs without data.
		if (mDiscountList != null && mDiscountList.size() > 0) {
			final int size = mDiscountList.size();
			// Each non-empty remark is appended with a trailing newline, e.g. remarks "A" and "B"
			// give "A\nB\n".
			String notice = "";
			MCardDiscountModel discountData = null;
			// Every entry adds one row, and setHeadTitle is called for each one, so the header
			// ends up showing the last entry's title.
			for (int i = 0; i < size; i++) {
				discountData = mDiscountList.get(i);
				// Types "1", "2" and "3" differ only in the header string, the label and the unit
				// shown after the property value.
				if ("1".equals(discountData.getDiscountType())) {
					View mDiscountTitleView = LayoutInflater.from(this).inflate(
							R.layout.mc_discount_title, null);
					mPreferentialName = (TextView) mDiscountTitleView
							.findViewById(R.id.preferentialname);
					mValue = (TextView) mDiscountTitleView
							.findViewById(R.id.value);
					mUnit = (TextView) mDiscountTitleView
							.findViewById(R.id.unit);
					setHeadTitle(R.string.discount_name);
					mPreferentialName.setText("折扣额度：");
					mValue.setText(discountData.getDiscountProperty());
					mUnit.setText("折");
					mDiscountTitleLayout.addView(mDiscountTitleView);
					if (Util.isNotEmpty(discountData.getRemarks())) {
						notice += discountData.getRemarks() + "\n";
					}
				} else if ("2".equals(discountData.getDiscountType())) {
					View mDiscountTitleView = LayoutInflater.from(this).inflate(
							R.layout.mc_discount_title, null);
					mPreferentialName = (TextView) mDiscountTitleView
							.findViewById(R.id.preferentialname);
					mValue = (TextView) mDiscountTitleView
							.findViewById(R.id.value);
					mUnit = (TextView) mDiscountTitleView
							.findViewById(R.id.unit);
					setHeadTitle(R.string.free_name);
					mPreferentialName.setText("免费次数：");
					mValue.setText(discountData.getDiscountProperty());
					mUnit.setText("次");
					mDiscountTitleLayout.addView(mDiscountTitleView);
					if (Util.isNotEmpty(discountData.getRemarks())) {
						notice += discountData.getRemarks() + "\n";
					}
				} else if ("3".equals(discountData.getDiscountType())) {
					View mDiscountTitleView = LayoutInflater.from(this).inflate(
							R.layout.mc_discount_title, null);
					mPreferentialName = (TextView) mDiscountTitleView
							.findViewById(R.id.preferentialname);
					mValue = (TextView) mDiscountTitleView
							.findViewById(R.id.value);
					mUnit = (TextView) mDiscountTitleView
							.findViewById(R.id.unit);
					setHeadTitle(R.string.preferential_name);
					mPreferentialName.setText("优惠额度：");
					mValue.setText(discountData.getDiscountProperty());
					mUnit.setText("元");
					mDiscountTitleLayout.addView(mDiscountTitleView);
					if (Util.isNotEmpty(discountData.getRemarks())) {
						notice += discountData.getRemarks() + "\n";
					}
				} else {
					View mDiscountTitleView = LayoutInflater.from(this).inflate(
							R.layout.mc_discount_title, null);
					mPreferentialName = (TextView) mDiscountTitleView
							.findViewById(R.id.preferentialname);
					mValue = (TextView) mDiscountTitleView
							.findViewById(R.id.value);
					mUnit = (TextView) mDiscountTitleView
							.findViewById(R.id.unit);
					setHeadTitle(discountData.getDiscountProperty());
					mPreferentialName.setText(discountData.getDiscountProperty());
					mValue.setVisibility(View.GONE);
					mUnit.setVisibility(View.GONE);
					mDiscountTitleLayout.addView(mDiscountTitleView);
					if (Util.isNotEmpty(discountData.getRemarks())) {
						notice += discountData.getRemarks() + "\n";
					}
				}
			}

			// When nothing has been gathered, the notice is set to an empty string.
			if (Util.isNotNull(notice)) {
				mNotice.setText(notice);
			} else {
				mNotice.setText("");
			}
		} else {
			showToast("获取数据失败");
			finish();
		}
	}

	private void initUi() {
		// These lookups depend on R.layout.offer_description having been set in onCreate.
		mNotice = (TextView) findViewById(R.id.notice);
		mDiscountTitleLayout = (LinearLayout) findViewById(R.id.discount_title_lay);
	}
}
