/*
 * Declares one callback that receives a SwipeMenu to build.
 */
package cn.com.altara.client12580.widget;

/**
 * 加滑动删除控件
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
