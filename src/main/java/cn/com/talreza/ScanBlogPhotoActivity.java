/*
 * Full-screen pager over image URLs passed as "list", opening at "index". Each page is a GIF view
 * or a zoomable PhotoView, and tapping it leaves the screen. A check box per page marks which
 * images to keep. Unchecked URLs collect in mUrlDelList, which goes back as the "list" result on
 * exit. The like button downloads the current image to external storage, and savedIndexs disables
 * it for pages already saved or still saving. onSuccess and onException handle replies for the
 * BLOG_LIKE and BLOG_UNLIKE request ids.
 */
package cn.com.talreza;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.talreza.widget.GifViewManager;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ScanBlogPhotoActivity extends BaseActivity implements View.OnClickListener,HttpTaskListener{

	private static final int BLOG_LIKE = 12;
	private static final int BLOG_UNLIKE = 11;
	/**
	 * Built once per instance. saveImageToLocal creates the directory if it is missing.
	 */
	private final String SAVE_PATH = Environment.getExternalStorageDirectory()+"/12580/download";
	private ViewPager mViewPager;
	private int mCurrentIndex;
	private SamplePagerAdapter mAdapter;
	/**
	 * Holds the page indexes whose download has started and not failed. onPageSelected disables
	 * the like button for them, and a failed download removes its entry.
	 */
	private List<Integer> savedIndexs;
	private CheckBox check;
	private TextView num;
	private int position;
	private BlogModel blog;
	/**
	 * mUrlList holds every image shown. mUrlDelList holds the URLs the user unchecked, and it is
	 * the result returned to the caller.
	 */
	private ArrayList<String> mUrlDelList,mUrlList;
	private HttpTask taskUnLike,task;
	private TextView comment_btn;
	private TextView  like_btn;
	private boolean isLoading;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.shq_activity_scan_blog_photo);
		comment_btn = (TextView) findViewById(R.id.comment_btn);
		like_btn = (TextView) findViewById(R.id.like_btn);
		mUrlList = new ArrayList<String>();
		mUrlDelList= new ArrayList<String>();
		savedIndexs = new ArrayList<Integer>();
		Intent intent = getIntent();
		mCurrentIndex = intent.getIntExtra("index", 0);
		position = intent.getIntExtra("position", 0);
		blog = (BlogModel) intent.getSerializableExtra("blog");
		// The extra replaces the empty list created above.
		mUrlList = (ArrayList<String>)getIntent().getSerializableExtra("list");
		like_btn.setOnClickListener(this);
		comment_btn.setOnClickListener(this);
		check = (CheckBox)findViewById(R.id.check);
		num = (TextView)findViewById(R.id.num);
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		
		
		findViewById(R.id.bt_done).setOnClickListener(this);

		mAdapter = new SamplePagerAdapter();
		mViewPager.setAdapter(mAdapter);
		
		if (blog != null) {
			comment_btn.setText(""+blog.getCommentCount());
		}
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				mCurrentIndex=position;
				// The counter is 1-based, so index 2 of 5 URLs shows "3/5".
				num.setText((mCurrentIndex+1)+"/"+mUrlList.size());
				// Restores the box for the new page. The listener it may fire only adds or removes
				// the URL in agreement with this state, so the list does not change.
				check.setChecked(!mUrlDelList.contains(mUrlList.get(mCurrentIndex)));
				boolean isSave = false;
				for (int i = 0; i < savedIndexs.size(); i++) {
					if (savedIndexs.get(i).intValue()==mCurrentIndex) {
						isSave = true;
						break;
					}
				}
				
				if (isSave) {
					like_btn.setTextColor(Color.parseColor("#6d6d6d"));
					like_btn.setEnabled(false);
				}else {
					like_btn.setTextColor(Color.parseColor("#ffffff"));
					like_btn.setEnabled(true);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking removes the URL. Unchecking adds it only if absent, so repeated toggles
				// never duplicate an entry.
				if (isChecked) {
					mUrlDelList.remove(mUrlList.get(mCurrentIndex));
				}else if (!mUrlDelList.contains(mUrlList.get(mCurrentIndex))) {
					mUrlDelList.add(mUrlList.get(mCurrentIndex));
				}
				
			}
		});
        // The counter is also set here so the starting page shows it without waiting for a page
        // change.
        mViewPager.setCurrentItem(mCurrentIndex);
        num.setText((mCurrentIndex+1)+"/"+mUrlList.size());
	}
	
	
  /**
   * Every exit path returns the deletion list with RESULT_OK: back, bt_done and a tap on an image.
   */
  @Override
public void onBackPressed() {
  Intent data = new Intent();
  data.putStringArrayListExtra("list", mUrlDelList);
  setResult(RESULT_OK, data);
  finish();
}


@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			// Returns the same result as onBackPressed.
			Intent data = new Intent();
			data.putStringArrayListExtra("list", mUrlDelList);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.bt_done:
			onBackPressed();
			break;
		case R.id.like_btn:
			// The button is disabled and the index recorded before the download starts, so repeat
			// taps cannot start a second download. The failure callback undoes both.
			like_btn.setTextColor(Color.parseColor("#6d6d6d"));
			like_btn.setEnabled(false);
			savedIndexs.add(mCurrentIndex);
			saveImageToLocal(mUrlList.get(mCurrentIndex));
			break;
		case R.id.comment_btn:
			Intent intent = new Intent(this, PublishCommentActivity.class);
			intent.putExtra("index", position);
			intent.putExtra("blogId", blog.getBlogId());
			startActivityForResult(intent, 115);
			break;
		default:
			break;
		}
	}
	private void saveImageToLocal(String imgUrl) {
		// The index is captured so the callbacks refer to the page that was tapped, even if the
		// user swipes away meanwhile.
		final int index = mCurrentIndex;
		if (!Util.isEmpty(imgUrl) && imgUrl.startsWith("http")) {
			File dir=new File(SAVE_PATH);
			if(!dir.exists()){
				dir.mkdirs();
			}
			FinalHttp fh = new FinalHttp();
			// The name keeps its leading slash. For example, ".../img/b.jpg" gives "/b.jpg", so
			// the file lands at SAVE_PATH/b.jpg.
			String fileName = imgUrl.substring(imgUrl.lastIndexOf("/"));
			fh.download(imgUrl,
					SAVE_PATH + fileName, new AjaxCallBack<File>() {

				@Override
				public void onFailure(Throwable t, int errorNo,
						String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					savedIndexs.remove(Integer.valueOf(index));
					// The button is re-enabled only if the user is still on that page. Otherwise
					// onPageSelected reads the updated savedIndexs when the page is shown again.
					if (index == mCurrentIndex) {
						like_btn.setTextColor(Color.parseColor("#ffffff"));
						like_btn.setEnabled(true);
					}
					showToast("图片下载失败");
				}

				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
				}

				@Override
				public void onSuccess(File t) {
					super.onSuccess(t);
					showToast("图片成功保存到"+SAVE_PATH);
					// The media scanner broadcast makes the saved file visible to gallery apps.
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(t);
					intent.setData(uri);
					sendBroadcast(intent);
				}
				
			});
		}
	}
	/**
	 * Builds each page's view afresh and removes it in destroyItem. Because instantiateItem
	 * returns the view itself, isViewFromObject is an identity check.
	 */
	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUrlList != null ? mUrlList.size() : 0;
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			

			View mImageView;
			// A ".gif" suffix selects a GifViewManager inside a centered LinearLayout. Any other
			// entry gets a PhotoView.
			if (mUrlList.get(position).endsWith(".gif")) {
				LinearLayout layout = new LinearLayout(container.getContext());
				mImageView = layout;
				layout.setGravity(Gravity.CENTER);
				GifViewManager gifView = new GifViewManager(container.getContext(),
						layout);
				gifView.setResource(mUrlList.get(position));
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onBackPressed();
					}
				});
				container.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			} else {
				PhotoView photoView = new PhotoView(ScanBlogPhotoActivity.this);
				mImageView = photoView; 
				photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					
					@Override
					public void onPhotoTap(View view, float x, float y) {
						onBackPressed();
					}
				});
				// URLs starting with "http" load remotely with a default placeholder. Other
				// entries are treated as drawable resource names.
				if (mUrlList.get(position).startsWith("http")) {
					ImageLoadUtil.loadImg(ScanBlogPhotoActivity.this, mUrlList.get(position), photoView, R.drawable.shq_blog_default_img);
				}else {
					photoView.setImageResource(Util.getImgIdByImgName(ScanBlogPhotoActivity.this, mUrlList.get(position)));
				}
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}

			return mImageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		

	}


	@Override
	public void onSuccess(int id, String result) {
		isLoading = false;
		// The reply is parsed once before the switch, for both request ids.
		OutputBaseVo likeResult = JSON.parseObject(result, OutputBaseVo.class);
        switch (id) {
		case BLOG_UNLIKE:
			if (ErrorCode.SUCCESS.getCode().equals(likeResult.getFlag())) {
				LogUtil.e("ScanBlogPhotoActivity BLOG_UNFAV onSuccess ", result);
				// The like count, the background and the liked flag change only on the success
				// flag. The server message is shown either way.
				blog.setLikeCount(blog.getLikeCount()-1);
				like_btn.setBackgroundResource(R.drawable.shq_scan_unlike_bg);
				blog.setLiked(false);
				Util.showToast(this,likeResult.getMsg());
			}else {
				Util.showToast(this,likeResult.getMsg());
			}
			break;
        case BLOG_LIKE:
			if (ErrorCode.SUCCESS.getCode().equals(likeResult.getFlag())) {
				LogUtil.e("ScanBlogPhotoActivity BLOG_FAV onSuccess ", result);
				blog.setLikeCount(blog.getLikeCount()+1);
				like_btn.setBackgroundResource(R.drawable.shq_scan_like_bg);
				blog.setLiked(true);
				Util.showToast(this,likeResult.getMsg());
			}else {
				Util.showToast(this,likeResult.getMsg());
			}
			break;

		default:
			break;
		}
		
	}


	@Override
	public void onException(int id) {
		switch (id) {
		case BLOG_UNLIKE:
			Util.showToast(this,"网络异常");
			break;
		case BLOG_LIKE:
			Util.showToast(this,"网络异常");
			break;
		default:
			break;
		}
		
	}
}
