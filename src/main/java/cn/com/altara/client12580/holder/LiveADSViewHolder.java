/*
 * Shows an ad carousel inside a row. bindView either builds a fresh looping banner from the
 * model's ad list and inserts it into the viewAd container, or removes any banner and hides the
 * container when the list is empty. mHeadView tracks the banner currently inserted, so each rebind
 * replaces it instead of stacking another. The touch listener lets the banner keep horizontal
 * drags while handing vertical ones back to the scrolling parent.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.entity.ADsModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickObjectListener;
import cn.com.altara.client12580.widget.LooperViewPager;

import java.util.List;

public class LiveADSViewHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.view_ad)
    LinearLayout viewAd;

    private final RecyclerViewItemClickObjectListener listener;
    static View view;

    private View mHeadView;

    public LiveADSViewHolder(Context context, View itemView, RecyclerViewItemClickObjectListener listener) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    @Override
    public void bindView(BaseRecyclerModel data) {
        // data must be a non-null ADsModel, since the cast and the read of adModelList happen
        // outside the try.
        ADsModel aDsModel = (ADsModel) data;
        List<ADModel> adModelList = aDsModel.adModelList;
        if (adModelList != null && adModelList.size() > 0) {
            try {
                // Any exception while building the banner is only logged with its message.
                setADBannerView(adModelList);
            } catch (Exception e) {
                LogUtil.e("", e.getMessage());
            }
        } else {
            if (mHeadView != null) {
                viewAd.removeView(mHeadView);
            }
            viewAd.setVisibility(View.GONE);
        }
    }

    /**
     * downP holds where the current gesture started and curP the latest point; both are reused for
     * every touch.
     */
    PointF downP = new PointF();
    PointF curP = new PointF();
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            curP.x = event.getX();
            curP.y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    downP.x = event.getX();
                    downP.y = event.getY();
                    // 通知父容器不要拦截触摸事件
                    mHeadView.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mHeadView.getParent().requestDisallowInterceptTouchEvent(false);

                    break;

                case MotionEvent.ACTION_MOVE:
                    // 横向滑动时由轮播图处理，竖直滑动时交还给父容器
                    float dx = curP.x - downP.x;
                    float dy = curP.y - downP.y;
                    // For example dx 30 and dy 10 count as horizontal, so the parent is kept from
                    // intercepting; a tie counts as vertical.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        mHeadView.getParent().requestDisallowInterceptTouchEvent(
                                true);
                    } else {
                        mHeadView.getParent().requestDisallowInterceptTouchEvent(
                                false);
                    }

                    break;

                default:
                    break;
            }
            return false;
        }
    };

    private void setADBannerView(List<ADModel> adModelList) {

        if (mHeadView != null) {
            viewAd.removeView(mHeadView);
        }
        viewAd.setVisibility(View.VISIBLE);
        mHeadView = new LooperViewPager(context).getCurView(null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.px_home125));
        mHeadView.setLayoutParams(lp);
        // Inserting at index 1 needs viewAd to already hold at least one child, otherwise addView
        // throws IndexOutOfBoundsException; a banner removed on rebind goes back into the same
        // slot.
        viewAd.addView(mHeadView, 1);
        mHeadView.setOnTouchListener(mOnTouchListener);
        // A second LooperViewPager instance then loads the ads into the view that the first one
        // returned.
        new LooperViewPager(context).getLooperView(adModelList, mHeadView, null);
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_life_ads, parent, false);
        return view;
    }

}
