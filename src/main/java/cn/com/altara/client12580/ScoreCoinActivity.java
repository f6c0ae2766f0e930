/*
 * Empty activity that only inherits BaseActivity's behaviour.
 */
package cn.com.altara.client12580;

public class ScoreCoinActivity extends BaseActivity {

}
