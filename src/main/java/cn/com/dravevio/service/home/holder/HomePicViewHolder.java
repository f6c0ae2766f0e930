/*
 * Shows a looping banner pager with up to six indicator dots inside a recycler row. bindView takes
 * the banner list from the model, gives it to an ImagePagerAdapter, positions the pager, registers
 * this holder as page listener and sets which dots are visible; onPageSelected then reduces each
 * page index modulo the list size to pick the focused dot. The touch listener pauses auto-scroll
 * while a finger is down or moving and resumes it on release when there is more than one banner,
 * relaying move and release to the TouchLis given to the constructor. The list field is set only
 * by bindView and read by initDot, the touch listener and onPageSelected.
 */
package cn.com.dravevio.service.home.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.common.ImagePagerAdapter;
import cn.com.dravevio.service.home.model.entity.HomePicListModel;
import cn.com.dravevio.service.home.model.entity.IndexBanner;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AutoScrollViewPager;

import java.util.List;

public class HomePicViewHolder extends BaseRecyclerViewHolder implements ViewPager.OnPageChangeListener {

    private static View curView;
    @Bind(R.id.vp)
    AutoScrollViewPager vp;
    @Bind(R.id.v_dot0)
    View vDot0;
    @Bind(R.id.v_dot1)
    View vDot1;
    @Bind(R.id.v_dot2)
    View vDot2;
    @Bind(R.id.v_dot3)
    View vDot3;
    @Bind(R.id.v_dot4)
    View vDot4;
    @Bind(R.id.v_dot5)
    View vDot5;

    private List<IndexBanner> list;
    /**
     * Optional callback for touches on the pager; every use checks it for null.
     */
    private TouchLis mTouchLis;

    /**
     * The listener is stored before ButterKnife binds the annotated fields from the row view.
     */
    public HomePicViewHolder(Context context, View convertView, TouchLis touch) {
        super(context, convertView);
        mTouchLis = touch;
        ButterKnife.bind(this, convertView);
    }

    /**
     * Inflates the row without keeping it; initDot searches this holder's own itemView for the
     * dot views.
     */
    public static View getCurrentView(ViewGroup viewGroup, Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.auto_scorll_ad_view, viewGroup, false);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // A null model or a null or empty banner list returns without touching any view, so a
        // recycled row keeps whatever adapter and dots it showed before.
        HomePicListModel homePicListModel = (HomePicListModel) model;
        if (homePicListModel != null) {
            if (homePicListModel.list != null && !homePicListModel.list.isEmpty()) {
                list = homePicListModel.list;
                vp.setOnTouchListener(mOnTouchListener);
                ImagePagerAdapter mAdapter = new ImagePagerAdapter(context, list);
                mAdapter.setInfiniteLoop(true);
                vp.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // Auto-scroll advances one page every 2000 ms.
                vp.setInterval(2000);
                // Starts on the largest multiple of the list size not above Integer.MAX_VALUE / 2;
                // for 4 banners, 1073741823 % 4 = 3, so the pager opens at 1073741820, whose index
                // modulo 4 is 0, the first banner.
                vp.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % list.size());
                vp.setOnPageChangeListener(this);
                initDot();
                // With a single banner, auto-scroll is stopped and setIsCanScroll(false) is passed
                // to the pager; with more, both are turned on.
                if (list.size() > 1) {
                    vp.startAutoScroll();
                    vp.setIsCanScroll(true);
                } else {
                    vp.stopAutoScroll();
                    vp.setIsCanScroll(false);
                }

            }
        }
    }

    /**
     * Returns false in every case, so the pager still receives the touch and can be swiped by
     * hand.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 本次事件小手按在了广告区
                    vp.stopAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 本次事件小手从广告区移开/于广告区抬起
                    if (list != null && list.size() > 1) {
                        vp.startAutoScroll();
                    }
                    if (mTouchLis != null) {
                        mTouchLis.cancel();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 本次事件小手在广告区内移动
                    if (mTouchLis != null) {
                        mTouchLis.touch();
                    }
                    vp.stopAutoScroll();
                    break;
            }
            return false;
        }
    };

    /**
     * Shows one dot per banner up to six, looking each dot up by the id that Util.getIdByString
     * gives for the names v_dot0 to v_dot5.
     */
    private void initDot() {
        int size = list.size();
        // With zero or one banner, all six dots are hidden, and any exception raised while doing
        // so is ignored.
        if (size <= 1) {
            try {
                // 关闭点显示
                for (int i = 0; i < 6; i++) {
                    int idByString = Util.getIdByString(context, "v_dot" + i);
                    itemView.findViewById(idByString).setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

        } else {
            // For 3 banners, dots 0 to 2 become visible and 3 to 5 are hidden.
            for (int i = 0; i < 6; i++) {
                int idByString = Util.getIdByString(context, "v_dot" + i);
                if (i >= size) {
                    itemView.findViewById(idByString).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(idByString).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the ever-growing page index back into the list; for 4 banners page 1073741822 gives
        // 2, so only vDot2 gets the focused background.
        int size = list.size();
        position = position % size;
        vDot0.setBackgroundResource(position == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot1.setBackgroundResource(position == 1 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot2.setBackgroundResource(position == 2 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot3.setBackgroundResource(position == 3 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot4.setBackgroundResource(position == 4 ? R.drawable.dot_focused : R.drawable.dot_normal);
        // With more than six banners, positions 6 and above leave every dot unfocused.
        vDot5.setBackgroundResource(position == 5 ? R.drawable.dot_focused : R.drawable.dot_normal);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Callback from the banner's touch listener: touch is called on each move and cancel on
     * release or cancel.
     */
    public interface TouchLis {
        public void touch();

        public void cancel();
    }
}
