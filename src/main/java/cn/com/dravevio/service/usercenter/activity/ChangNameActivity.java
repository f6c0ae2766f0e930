package cn.com.dravevio.service.usercenter.activity;

import cn.com.altara.client12580.ModifyUserNameActivity;

/**
 * 更改姓名：社区设置页进入的改名页面，沿用会员的改名页面。
 */
public class ChangNameActivity extends ModifyUserNameActivity {
}
