package com.altara.canyin.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 评论图片大图：左右滑动浏览 "image_urls" 中的图片，从第 "image_index" 张开始，点图片关闭。
 */
public class ImagePagerActivity extends Activity {

	private List<String> urls = new ArrayList<String>();
	private TextView indexText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<CharSequence> extra = getIntent().getCharSequenceArrayListExtra("image_urls");
		if (extra != null) {
			for (CharSequence url : extra) {
				urls.add(url.toString());
			}
		}
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(this);
		root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		indexText = new TextView(this);
		indexText.setTextColor(Color.WHITE);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		indexText.setPadding(pad, pad, pad, pad);
		root.addView(indexText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoView photoView = new PhotoView(container.getContext());
				photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
					@Override
					public void onViewTap(View view, float x, float y) {
						finish();
					}
				});
				Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(photoView);
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
				showIndex(position);
			}
		});
		int index = getIntent().getIntExtra("image_index", 0);
		pager.setCurrentItem(index);
		showIndex(index);
	}

	private void showIndex(int position) {
		indexText.setText((position + 1) + "/" + urls.size());
	}
}
