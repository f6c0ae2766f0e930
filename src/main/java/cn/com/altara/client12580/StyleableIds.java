package cn.com.altara.client12580;

/**
 * 自定义视图读取的属性组(下标即代码里 TypedArray 的下标,属性 id 由小到大)
 */
public final class StyleableIds {

	private StyleableIds() {
	}

	/** 0 activeColor, 1 inactiveColor, 2 radius, 3 fadeOut, 4 autoMode, 5 inactiveType, 6 activeType, 7 spacing, 8 highlightExtra */
	public static final int[] CircleFlowIndicator = R.styleable.CircleFlowIndicator;
}
