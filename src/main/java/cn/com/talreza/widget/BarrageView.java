/*
 * Shows scrolling bubbles over a layout, each holding a text and either an avatar or a fixed icon.
 * Each handler message makes generateItem inflate one bubble for the entry at index count, place
 * it on one of two alternating rows, and slide it from the right edge until it is past the left
 * edge. The handler then advances count and reschedules itself every 1.5 seconds until the list
 * has been shown once. Window visibility starts and stops the cycle, and setBarragesInfos and
 * removeBarrage adjust the shared index.
 */
package cn.com.talreza.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.dravevio.service.util.Util;
import cn.com.talreza.model.BarrageItem;
import cn.com.talreza.model.Vo.BarragesInfo;
import cn.com.altara.client12580.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义显示弹幕数据显示效果
 */
public class BarrageView extends RelativeLayout {

    /**
     * Entries to show, walked by count. A null or empty list makes generateItem do nothing.
     */
    private List<BarragesInfo> barragesInfos;
    /**
     * 上下文环境对象
     */
    private Context mContext;
    /**
     * 定时发送弹幕处理
     */
    private BarrageHandler mHandler = new BarrageHandler();
    /**
     * 控件高
     */
    private int lineHeight = 0;
    /**
     * 显示几行弹幕，本方案目前只实现了1行和2行
     */
    private int totalLine = 0;

    /**
     * Index of the next entry to show; it wraps to zero once it reaches textCount.
     */
    private int count =0;
    /**
     * List size captured in setBarragesInfos. The handler compares count against it, so changing
     * the list without the setter leaves this value stale.
     */
    private int textCount;

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Chains to the attribute constructors with null attrs and is the only constructor that calls
     * initData. Views built through the other constructors keep a null list until setBarragesInfos
     * is called.
     */
    public BarrageView(Context context) {
        this(context, null);
        this.mContext = context;
        initData();
    }

    /**
     * 设置弹幕数据
     */
    public void setBarragesInfos(List<BarragesInfo> barragesInfos) {
        // Resetting count when it is past the new size keeps get(count) in range: count 5 with a
        // new list of 3 restarts at 0.
        this.barragesInfos = barragesInfos;
        textCount = barragesInfos.size();
        if (count >= textCount) {
            count = 0;
        }
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 创建弹幕，一次一个弹幕view，两行交替显示，加入到容器中，执行动画
     */
    private void generateItem() {
        if (null != barragesInfos && barragesInfos.size()>0 ) {
            BarrageItem item = new BarrageItem();
            item.view = LayoutInflater.from(mContext).inflate(R.layout.barrage_item, null);
            item.content = (TextView) item.view.findViewById(R.id.content);
            item.head = (ImageView) item.view.findViewById(R.id.img);
            BarragesInfo barragesInfo = barragesInfos.get(count);
            item.content.setText(barragesInfo.getText());
            // Type 1 entries load the avatar through Glide with a circular crop and a placeholder;
            // every other type shows the fixed official icon.
            if (barragesInfo.getType() == 1) {
                Glide.with(mContext).load(barragesInfos.get(count).getAvatar())
                        .placeholder(R.drawable.shq_user_head)
                        .transform(new GlideCircleTransform(mContext))
                        .into(item.head);
            }else {
                item.head.setImageResource(R.drawable.icon_official_activities);
            }

            // Exit distance is the measured text bounds plus a fixed extra dimension, so the slide
            // ends past the left edge by that width.
            item.textMeasuredWidth = (int) getTextWidth(item, barragesInfo.getText()) + (int) mContext.getResources().getDimension(cn.com.alrirel.lib.R.dimen.space98);
            item.moveSpeed = 7000;
            lineHeight = Util.dip2px(mContext,32);
            // totalLine toggles between 0 and 1 on every item, so consecutive bubbles alternate
            // rows. One row has top margin 0 and the other 32dp plus 24dp, which is 56dp.
            if (totalLine == 0) {
                item.verticalPos = 0;
                this.totalLine = 1;
            }else{
                item.verticalPos = lineHeight + Util.dip2px(mContext,24);
                this.totalLine = 0;
            }

            showBarrageItem(item);

        }
    }

    public float getTextWidth(BarrageItem item, String str) {
        Rect bounds = new Rect();
        TextPaint paint;
        paint = item.content.getPaint();
        paint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.width();
    }

    /**
     * 为item设置动画效果,添加到父容器中
     *
     */
    private void showBarrageItem(BarrageItem item) {

        // The start x is the container width minus its left padding, read on every call, so a view
        // not yet laid out starts bubbles at 0.
        int containeWidth = getRight() - getLeft() - getPaddingLeft();

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) mContext.getResources().getDimension(cn.com.alrirel.lib.R.dimen.space64));
        lp.addRule(ALIGN_PARENT_TOP);
        lp.topMargin = item.verticalPos;

        addView(item.view ,lp);

        transAnimRun(item, containeWidth);
    }


    /**
     * 弹幕的动画执行
     *
     */
    private void transAnimRun(final BarrageItem item, int containeWidth) {
        // Animates translationX from that start to minus the bubble width over 7000 ms, slowing
        // toward the end.
        ObjectAnimator objAnim = ObjectAnimator.ofFloat(item.view, "translationX", containeWidth, -item.textMeasuredWidth).setDuration(item.moveSpeed);
        objAnim.setInterpolator(new DecelerateInterpolator());
        objAnim.start();

        objAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                item.view.clearAnimation();
                removeView(item.view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 监听状态
     *
     * @param visibility
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // GONE drops the pending tick and VISIBLE sends an immediate one, so each return to
        // visible resumes from the current count. INVISIBLE changes neither.
        if (visibility == GONE) {
            mHandler.removeMessages(0);
        } else if (visibility == VISIBLE) {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 初始化弹幕数据
     */

    private void initData() {
        barragesInfos = new ArrayList<>();
    }

    /**
     * Stops future ticks and rewinds to the first entry; bubbles already moving keep animating
     * until they remove themselves.
     */
    public void removeBarrage() {
        mHandler.removeMessages(0);
        count = 0;
    }


    /**
     * 处理事件
     * 通过Handler来生成一条弹幕信息，也可理解为弹幕数据源
     */
    class BarrageHandler extends Handler {

        /**
         * 处理完一条弹幕后再次处理
         *
         * @param msg
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick shows one bubble and then advances. After the last entry, count wraps to 0
            // and no new tick is scheduled. For example, with 3 entries the bubbles 0, 1 and 2
            // appear 1.5 s apart and then the cycle stops.
            int duration = 1500;
            generateItem();
            count++;
                if (count >= textCount) {
                    mHandler.removeMessages(0);
                    count = 0;
                }else {
                    sendEmptyMessageDelayed(0, duration);
                }

        }
    }

}
