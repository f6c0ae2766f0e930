/*
 * Shows a shop's images full screen in a ViewPager, starting at the index passed as IMG_POS, with
 * the image list passed as ARRAY. One placeholder ImageView per image is built before the adapter
 * is set, and the adapter only adds and removes those prebuilt views. The big image and title for
 * a position are loaded by setContent, which runs for the starting page and again each time a page
 * is selected, so images load only when first viewed. Pinch-zoom helpers compute a clamped scale
 * from oldDist and the screen centre.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.ShopImage;
import cn.com.altara.client12580.task.DrawableDownloadCacheListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopImageViewActivity extends BaseActivity implements
        View.OnClickListener, DrawableDownloadCacheListener {
    private ViewPager viewPager;
	private List<ImageView> imageViews;
    private TextView tv_title;
    private ArrayList<ShopImage> list = null;

    // 开始位置
    private PointF start = new PointF();
    // 中心点
    private PointF mid = new PointF();

    /**
     * Current page index, shared by setContent, showTishi and the page listener; it must stay
     * within the bounds of list.
     */
    private int postion;

    private float oldDist;

    private static int NONE = 0;
    private static int DRAG_MODE = 1;
    private static int ZOOM_MODE = 2;
    private int myMode = 0;

    private static final float MAX_ZOOM = 3f; // 最大的缩放比例
    private static final float MIN_ZOOM = 0.3f; // 最小的缩放比例
    /**
     * Set by midPoint to one third of the screen width.
     */
    private float dragXlength; // 用来限定拖行的最大极限位置
    private static int MESSAGE_TOAST = 0x2;
    private int switchFlag = 1; // 默认进入是1

    @Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_img_view);
        setHeadTitle(R.string.img_view);
		findViewById(R.id.btn_return).setOnClickListener(this);

        postion = getIntent().getExtras().getInt("IMG_POS");
        try {
            list = (ArrayList<ShopImage>) getIntent().getSerializableExtra(
                    "ARRAY");
        } catch (Exception e) {
            finish();
        }

        imageViews = new ArrayList<ImageView>();

        viewPager = (ViewPager) findViewById(R.id.shop_img);
        tv_title = (TextView) findViewById(R.id.title);

        initImageViews();
        viewPager.setAdapter(new PageViewAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int page) {
                // Keeps postion in step with the pager before setContent loads that page's image
                // and title.
                postion = page;
                LogUtil.e("storeSetting", "postion:" + postion);
                setContent();
                viewPager.setCurrentItem(postion);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setContent();

        viewPager.setCurrentItem(postion);

	}

    /**
     * Pages are the prebuilt imageViews: instantiateItem adds the one at the position and returns
     * it as the key, isViewFromObject matches by identity, and destroyItem removes it again.
     */
    private class PageViewAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            // Page count follows list, so imageViews must hold one view per entry of list.
            return list.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * Toasts at the first or the last image; a single-image list hits only the first-image case.
     */
    private void showTishi() {
        if (postion == 0) {
            Toast.makeText(this, "已经是第一张图片", Toast.LENGTH_SHORT).show();
        } else if (list.size() - 1 == postion) {
            Toast.makeText(this, "已经是最后一张图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the big image for postion into its view, lets the view size itself to the image,
     * stores the URL as its tag and shows the title, then tells the adapter to refresh.
     */
    private void setContent() {

        ImageLoadUtil.loadImg(this, list.get(postion).bigimg,
                imageViews.get(postion));
        imageViews.get(postion).setAdjustViewBounds(true);

        ViewPager.LayoutParams para = new ViewPager.LayoutParams();
        imageViews.get(postion).setLayoutParams(para);

        tv_title.setText(list.get(postion).title);

        imageViews.get(postion).setTag(list.get(postion).bigimg);

        viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Creates one centred placeholder view per list entry; a null list leaves imageViews empty.
     */
    private void initImageViews() {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.defaultpic_big);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageViews.add(imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return: {
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void returnDrawable(Drawable drawable, Object... objects) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
     * 判断是否可以缩放 return
     */
    private boolean isZoomable(float newDist) {
        // Zooming counts only when the finger distance moved more than 10 pixels from oldDist,
        // e.g. 100 to 115 qualifies but 100 to 105 does not.
        return (Math.abs(newDist - oldDist) > 10f);
    }

    /*
     * 设置比例
     */
    private float getScale(float newDist) {
        // Ratio of new to old distance, clamped to 0.3–3: 100 to 250 gives 2.5, 100 to 400 is held
        // at 3, 100 to 20 is raised to 0.3, and a zero ratio maps to 1.
        float scale = newDist / oldDist;
        if (scale == 0) {
            scale = 1.0f;
        } else {
            if (scale > MAX_ZOOM) {
                scale = MAX_ZOOM;
            }
            if (scale < MIN_ZOOM) {
                scale = MIN_ZOOM;
            }
        }
        return scale;
    }

    /*
     * 取屏幕的中心坐标
     */
    private void midPoint(PointF point) {
        // For a 720x1280 display the point becomes (360, 640) and dragXlength becomes 240.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        float x = wm.getDefaultDisplay().getWidth();
        float y = wm.getDefaultDisplay().getHeight();
        dragXlength = x / 3;
        point.set(x / 2, y / 2);
    }
	
}
