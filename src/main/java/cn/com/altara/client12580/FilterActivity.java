/*
 * Holds eight public string constants, each equal to its own name, for use as keys by other code.
 */
package cn.com.altara.client12580;

import android.view.View;

public class FilterActivity extends BaseActivity implements View.OnClickListener {
	public static final String REGION_ID = "REGION_ID";
	public static final String DISTANCE_ID = "DISTANCE_ID";
	public static final String COMMENT_ORDER = "COMMENT_ORDER";
	public static final String DISCOUNT_ID = "DISCOUNT_ID";
	public static final String SORT_ID = "SORT_ID";
	public static final String GRADE_ID = "GRADE_ID";
	public static final String SHOP_FILTER = "SHOP_FILTER";
	public static final String SEARCH = "SEARCH";
}
