/*
 * Declares an empty class with no fields or methods.
 */
package cn.com.altara.client12580.fragment;

public class MySaveBusinessCateFragment {
}
