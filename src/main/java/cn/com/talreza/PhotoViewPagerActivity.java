package cn.com.talreza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.com.altara.client12580.BaseActivity;
import uk.co.senab.photoview.PhotoView;

/**
 * 预览已选图片：左右滑动查看 "list" 中的图片，可取消勾选；点“完成”或返回时把取消勾选的路径放在 "list" 里返回。
 */
public class PhotoViewPagerActivity extends BaseActivity {

	private List<String> mPaths;
	private final ArrayList<String> mRemoved = new ArrayList<String>();
	private TextView mIndex;
	private CheckBox mCheck;
	private int mCurrent;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object extra = getIntent().getSerializableExtra("list");
		mPaths = extra instanceof List ? new ArrayList<String>((List<String>) extra) : new ArrayList<String>();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		bar.setPadding(pad, pad, pad, pad);
		mIndex = new TextView(this);
		mIndex.setTextColor(Color.WHITE);
		bar.addView(mIndex, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mCheck = new CheckBox(this);
		mCheck.setText("选择");
		mCheck.setTextColor(Color.WHITE);
		bar.addView(mCheck);
		Button done = new Button(this);
		done.setText("完成");
		bar.addView(done);
		root.addView(bar);
		ViewPager pager = new ViewPager(this);
		root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mPaths.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoView photoView = new PhotoView(container.getContext());
				Glide.with(PhotoViewPagerActivity.this).load(new File(mPaths.get(position))).into(photoView);
				container.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				return photoView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				show(position);
			}
		});
		mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (mCurrent >= mPaths.size()) {
					return;
				}
				String path = mPaths.get(mCurrent);
				if (isChecked) {
					mRemoved.remove(path);
				} else if (!mRemoved.contains(path)) {
					mRemoved.add(path);
				}
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});
		show(0);
	}

	private void show(int position) {
		mCurrent = position;
		mIndex.setText(mPaths.isEmpty() ? "0/0" : (position + 1) + "/" + mPaths.size());
		mCheck.setChecked(position < mPaths.size() && !mRemoved.contains(mPaths.get(position)));
	}

	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("list", mRemoved);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}
}
