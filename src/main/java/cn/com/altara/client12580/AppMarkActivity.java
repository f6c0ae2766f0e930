package cn.com.altara.client12580;

/**
 * 首页弹出的评分页：与设置中的评分页 SettingAppMarkActivity 是同一页面（From 区分来源）。
 */
public class AppMarkActivity extends SettingAppMarkActivity {
}
