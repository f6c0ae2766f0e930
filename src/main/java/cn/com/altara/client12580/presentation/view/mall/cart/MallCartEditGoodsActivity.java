/*
 * Edits the quantity of one cart item and hands the item back to the screen that opened it.
 * onCreate takes the goods object from the launching intent and puts its quantity into the number
 * field. One click listener serves all four buttons. On each click it parses the field, then
 * reduce and add step the count, cancel closes the screen, and ensure returns the goods with
 * RESULT_OK under the same extra key it arrived with. A text watcher turns input that starts with
 * zero into 1 and enables the reduce button only above 1.
 */
package cn.com.altara.client12580.presentation.view.mall.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsInCartDto;

public class MallCartEditGoodsActivity extends Activity {

	Intent intent;
	MallGoodsInCartDto goods;
	EditText numberEdit;
	Button reduceButton;
	Button addButton;
	Button ensureButton;
	private Button cancelButton;

	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Empty text counts as quantity 1 here, so add on an empty field gives 2.
			String nums = numberEdit.getText().toString().trim();
			int numInt = 1;
			if (nums == null || nums.equals("")) {
				numInt = 1;
			} else {
				numInt = Integer.parseInt(nums);
			}

			switch (v.getId()) {
			case R.id.reduce_bt:
				// The lower bound is 1: from 2 a click gives 1, and a click at 1 changes nothing
				// but the button state.
				if (numInt > 1) {
					numInt--;
					// The buttons write goods.quantity at once; typed digits reach it on ensure.
					goods.quantity = numInt + "";
					numberEdit.setText(numInt + "");
					// Puts the cursor after the new digits, so for "10" it goes to index 2.
					numberEdit.setSelection((numInt + "").length());
					// setText has already run the watcher, which disables the button at 1, but
					// this line runs after it. At 1 the button therefore stays enabled until the
					// next reduce click disables it.
					reduceButton.setEnabled(true);
				} else {
					reduceButton.setEnabled(false);
				}
				break;
			case R.id.add_bt:
				numInt++;
				goods.quantity = numInt + "";
				numberEdit.setText(numInt + "");
				numberEdit.setSelection((numInt + "").length());
				reduceButton.setEnabled(true);
				break;
			case R.id.cancle_bt:
				finish();
				break;
			case R.id.ensure_bt:
				// The value comes from the field, so digits typed by hand are saved here rather
				// than by the watcher.
				goods.quantity = numInt + "";
				if (goods.quantity==null||goods.quantity.equals("")) {
					goods.quantity = "0";
				}
				// The result travels under the same key the opener used, and MallCartFragment
				// reads it back under that key.
				Intent intent = new Intent();
				intent.putExtra("intent_key_update_goods", goods);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_cart_edit_goods);
		initViews();

		// goods must arrive with a non-null quantity, because the two lines after the if block
		// read it.
		intent = getIntent();
		if (intent != null) {
			goods = (MallGoodsInCartDto) intent
					.getSerializableExtra("intent_key_update_goods");
		}
		numberEdit.setText(goods.quantity);
		numberEdit.setSelection(goods.quantity.length());
	}

	private void initViews() {
		reduceButton = (Button) findViewById(R.id.reduce_bt);
		addButton = (Button) findViewById(R.id.add_bt);
		numberEdit = (EditText) findViewById(R.id.num_edt);
		cancelButton = (Button) findViewById(R.id.cancle_bt);
		ensureButton = (Button) findViewById(R.id.ensure_bt);

		reduceButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		ensureButton.setOnClickListener(clickListener);

		numberEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is treated as 1 only for the button state below; the field itself
				// stays empty.
				String str = s.toString();
				if (str == null || str.equals("")) {
					str = "1";
				}
				// Text such as "0" or "05" is replaced by "1". That setText runs this watcher
				// again, and the second pass sees "1" and stops.
				if (str.startsWith("0")) {
					str = "1";
					numberEdit.setText(str);
				}
				numberEdit.setSelection(numberEdit.getText().toString().length());
				if (Integer.parseInt(str) > 1) {
					reduceButton.setEnabled(true);
				} else {
					reduceButton.setEnabled(false);
				}
			}
		});
	}

}
