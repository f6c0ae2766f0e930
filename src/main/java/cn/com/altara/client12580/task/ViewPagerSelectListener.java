/*
 * Callback contract for view pager scroll and page-selection events.
 */
package cn.com.altara.client12580.task;

public interface ViewPagerSelectListener {
    void onPageScrollStateChanged(int arg0);

    void onPageScrolled(int arg0, float arg1, int arg2);

    void onPageSelected(int position);
}
