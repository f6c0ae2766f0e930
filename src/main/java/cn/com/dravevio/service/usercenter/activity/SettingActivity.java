/*
 * Settings screen whose rows open the name change, password change and feedback screens, while the
 * photo row opens a bottom dialog built from dialog_upload_photo. Every click, including the
 * header's back button, goes through one onClick that switches on the view id.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.widget.FootDialog;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

/**
 * 设置
 */
public class SettingActivity extends CommunityBaseActivity implements View.OnClickListener {
    private HeaderLayout headerLayout;
    private FootDialog footDialog;
    /**
     * Reused for each navigation, so it holds only the last intent built.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle("设置");
        headerLayout.setLeftBtnListener(this);
        findViewById(R.id.llChangName).setOnClickListener(this);
        findViewById(R.id.llChangPassword).setOnClickListener(this);
        findViewById(R.id.llChangPhoto).setOnClickListener(this);
        findViewById(R.id.llFeedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed below do nothing.
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.llChangName://更改姓名
                intent = new Intent(this, ChangNameActivity.class);
                startActivity(intent);
                break;
            case R.id.llChangPassword://更改密码
                intent = new Intent(this, ChangPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.llChangPhoto://更改头像
                showFootDialog();
                break;
            case R.id.llFeedback://意见反馈
                intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 上传头像时弹出对话框
     */
    public void showFootDialog() {
        // The dialog is built on the first tap and kept, so later taps show the same instance with
        // its 0.4 alpha already set.
        if (footDialog == null) {
            final View view = getLayoutInflater().inflate(R.layout.dialog_upload_photo, null);
            footDialog = new FootDialog(this, view);
            footDialog.setAlpha(0.4f);
        }
        footDialog.show();
    }
}
