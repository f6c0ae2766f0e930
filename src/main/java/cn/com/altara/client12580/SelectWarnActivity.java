/*
 * Lets the user pick a maintenance reminder interval from five rows worth 3, 4, 5, 6 and 12, marks
 * the row matching the incoming "code" extra, and returns the picked value as "code" with result
 * code 101.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class SelectWarnActivity extends BaseActivity {
	private ImageView ivTwo, ivThree, ivFour, ivFive, ivSix;
	private ArrayList<ImageView> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_chose_warn_time);
		setHeadTitle("选择保养间隔");

		findId();
		initList();
		// The default 0 matches no tag, so nothing is marked when the extra is absent.
		int code = getIntent().getIntExtra("code", 0);

		for (ImageView iv : list) {
			// initList must run after findId, since it tags the views findId binds; the matching
			// view gets the selected image.
			if ((Integer) iv.getTag() == code) {
				iv.setImageResource(R.drawable.txxz_1080);
			}
		}
	}

	public void initList() {

		// Each image is tagged with the same value its row click returns, so passing that value
		// back in marks the row that produced it.
		list = new ArrayList<ImageView>(5);
		ivTwo.setTag(3);
		list.add(ivTwo);

		ivThree.setTag(4);
		list.add(ivThree);
		ivFour.setTag(5);
		list.add(ivFour);

		ivFive.setTag(6);
		list.add(ivFive);
		ivSix.setTag(12);
		list.add(ivSix);
	}

	public void findId() {
		findViewById(R.id.llTwo).setOnClickListener(this);
		findViewById(R.id.llThere).setOnClickListener(this);
		findViewById(R.id.llFour).setOnClickListener(this);
		findViewById(R.id.llFive).setOnClickListener(this);
		findViewById(R.id.llSix).setOnClickListener(this);
		ivTwo = (ImageView) findViewById(R.id.ivTwo);
		ivThree = (ImageView) findViewById(R.id.ivThree);
		ivFour = (ImageView) findViewById(R.id.ivFour);
		ivFive = (ImageView) findViewById(R.id.ivFive);
		ivSix = (ImageView) findViewById(R.id.ivSix);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.llTwo:
			resultData(3);

			break;
		case R.id.llThere:
			resultData(4);

			break;
		case R.id.llFour:
			resultData(5);
			break;
		case R.id.llFive:
			resultData(6);
			break;

		case R.id.llSix:
			resultData(12);
			break;

		default:
			break;
		}
	}

	public void resultData(int code) {
		Intent intent = new Intent();
		intent.putExtra("code", code);
		// Callers receive 101, not RESULT_OK, and must check for that code.
		setResult(101, intent);
		finish();
	}
}
