package cn.com.dravevio.service.usercenter.activity;

import cn.com.altara.client12580.ModifyUserPasswordActivity;

/**
 * 更改密码：社区设置页进入的改密页面，沿用会员的改密页面。
 */
public class ChangPasswordActivity extends ModifyUserPasswordActivity {
}
