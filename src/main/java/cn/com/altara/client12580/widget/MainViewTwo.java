/*
 * Declares an empty public class with no fields or methods.
 */
package cn.com.altara.client12580.widget;

public class MainViewTwo {
}
