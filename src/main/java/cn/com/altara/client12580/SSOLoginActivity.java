/*
 * Declares an activity that adds nothing to what BaseActivity provides.
 */
package cn.com.altara.client12580;

public class SSOLoginActivity extends BaseActivity {}
