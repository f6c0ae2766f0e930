/*
 * Builds the "more" screen: buttons that open other screens or start actions, two check boxes
 * backed by preferences, and a button that binds or unbinds a Weibo token. onCreate looks up the
 * views, attaches listeners and then applies stored settings, so the listeners are already live
 * when initSettings sets the boxes. Every button click lands in onClick, which dispatches on view
 * id. The sinaBound field links the bind button's label, the unbind confirmation dialog and
 * onActivityResult, which sets it after a successful authorization.
 */
package cn.com.altara.client12580.presentation.view.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ActivityRegistry;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.ConnectivityHelper;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.myloginmember.MyRecommendActivity;
import cn.com.altara.client12580.presentation.view.activities.settings.ClearCacheConfirmListener;
import cn.com.altara.client12580.presentation.view.activities.settings.MySkinActivity;
import cn.com.altara.client12580.presentation.view.activities.settings.UpdateCheckTask;

public class MoreActivity extends BaseActivity {


    private CheckBox checkBox;
    private CheckBox pushCheckBox;

    private Button updateButton;
    private Button clearCacheButton;
    private Button feedbackButton;
    private Button aboutButton;
    private Button responseButton;

    private Button recommendSmsButton;
    private Button themeButton;
    private Button appButton;
    private Button recommendOtherButton;

    /**
     * Same object as this; kept for showClearCacheDialog, which builds its dialog from it.
     */
    Context context;
    /**
     * True while a Weibo token counts as bound. It is read from weiboManager at creation and then
     * changed by the unbind dialog and by onActivityResult. It decides both the bind button's
     * label and what a click on that button does.
     */
    Boolean sinaBound = false;
    Button sinaButton;
    ConnectivityHelper weiboManager = ConnectivityHelper.getInstance();

    /**
     * Stores the first box's state under act_str_preference: checked writes an empty string and
     * unchecked writes "a1". Both branches also record an action log entry.
     */
    CompoundButton.OnCheckedChangeListener checkBoxListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {

            if (isChecked) {
                ActionLogger.log("", getClass().getName());
                AppPreferences.getInstance().putString(MoreActivity.this,
                        "act_str_preference", "");
            } else {
                ActionLogger.log("", getClass().getName());
                AppPreferences.getInstance().putString(MoreActivity.this,
                        "act_str_preference", "a1");
            }
        }
    };

    /**
     * Keeps the "switch" preference in step with the push box, "yes" when checked and "no"
     * otherwise; initSettings reads the same key back and checks the box only for "yes".
     */
    CompoundButton.OnCheckedChangeListener pushListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {

            if (isChecked) {
                AppPreferences.getInstance().putString(MoreActivity.this,
                        "switch", "yes");
                ActionLogger.log("", getClass().getName());
            } else {
                AppPreferences.getInstance().putString(MoreActivity.this,
                        "switch", "no");
                ActionLogger.log("", getClass().getName());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_layout);
        context = this;

        initViews();
        bindListeners();
        // Runs after bindListeners, so any setChecked call there that changes a box's state also
        // fires that box's listener, which writes its preference again and logs.
        initSettings();

        // The label names the action a click will take: the unbind text while bound, the bind text
        // otherwise.
        sinaBound = weiboManager.isBound(getApplicationContext());
        if (sinaBound) {
            sinaButton.setText(getResources().getString(R.string.more_unBound_sina));
        } else {
            sinaButton.setText(getResources().getString(R.string.more_bound_sina));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // When bound, a confirmation dialog clears the stored token and relabels the button.
            // When not bound, any leftover token is cleared first and authorization starts; its
            // outcome is picked up in onActivityResult.
            case R.id.more_bound_sina:

                if (sinaBound) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.dialog_title_prompt))
                            .setMessage(R.string.cancle_weibo)
                            .setPositiveButton(getString(R.string.dialog_button_positive),
                                    new Dialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ConnectivityHelper.clearToken(getApplicationContext());
                                            sinaBound = false;
                                            sinaButton.setText(getResources().getString(R.string.more_bound_sina));
                                        }
                                    }).setNeutralButton(getString(R.string.public_cancel),
                            new Dialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog clearCacheDialog = builder.create();
                    clearCacheDialog.show();
                } else {
                    ConnectivityHelper.clearToken(MoreActivity.this);
                    weiboManager.authorize(MoreActivity.this);
                    ActionLogger.log("", getClass().getName());
                }
                break;
            case R.id.more_recommend_sms:
                ActionLogger.log("", getClass().getName());
                startActivity(new Intent(MoreActivity.this, MyRecommendActivity.class));
                break;
            // Hands an invitation text to whichever app the user picks in the system share sheet.
            case R.id.more_recomend_other:
                shareInvitation();
                break;
            case R.id.more_theme:
                startActivity(new Intent(MoreActivity.this, MySkinActivity.class));
                break;
            case R.id.more_app:
                startActivity(new Intent(MoreActivity.this, MoreAppActivity.class));
                break;
            case R.id.more_clear_cache:
                ActionLogger.log("", getClass().getName());
                showClearCacheDialog();
                break;
            case R.id.more_check_update:
                ActionLogger.log("", getClass().getName());
                new UpdateCheckTask(MoreActivity.this).check();
                break;
            case R.id.more_feedback:
                ActionLogger.log("", getClass().getName());
                startActivity(new Intent(MoreActivity.this,
                        MoreFeedBackActivity.class));
                break;
            case R.id.more_about:
                ActionLogger.log("", getClass().getName());
                startActivity(new Intent(MoreActivity.this, MoreAboutActivity.class));
                break;

            case R.id.more_response:
                ActionLogger.log("", getClass().getName());
                startActivity(new Intent(MoreActivity.this,
                        MoreResponseActivity.class));
                break;

            default:
                break;
        }

    }

    /**
     * super.onBackPressed finishes this screen first. If theme_change is set, the flag and
     * ActivityRegistry.initialized are reset and UmSlidingActivityGroup is started with
     * FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an existing instance of it in
     * the task. Otherwise only the back animation pair is applied.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (AppPreferences.getInstance().getBoolean(
                MoreActivity.this, "theme_change", false)) {
            ActivityRegistry.initialized = false;
            // Cleared before the restart, so a later back press from this screen takes the plain
            // animation branch.
            AppPreferences.getInstance().putBoolean(MoreActivity.this, "theme_change", false);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, UmSlidingActivityGroup.class);
            startActivity(intent);
        }else {
            overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
        }
    }

    /**
     * ClearCacheConfirmListener handles the positive button. The negative button has no listener,
     * so it only dismisses the dialog.
     */
    private void showClearCacheDialog() {
        new AlertDialog.Builder(context)
                .setTitle(
                        getResources().getString(R.string.dialog_title_prompt))
                .setMessage(
                        context.getResources()
                                .getString(R.string.dialog_message_clear_cache))
                .setPositiveButton(context.getString(R.string.dialog_button_positive),
                        new ClearCacheConfirmListener(this))
                .setNegativeButton(
                        context.getResources().getString(
                                R.string.dialog_button_negative), null).show();
    }

    /**
     * Handles only request code 22222, and only when a non-empty sina_weibo_token is stored.
     * resultCode is not checked, so the stored token alone decides success. Any other case leaves
     * sinaBound and the label unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==22222&& !"".equals(AppPreferences.getInstance().getString(this, "sina_weibo_token"))){
            sinaBound = true;
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.more_bound_sina_msg), Toast.LENGTH_SHORT).show();
            sinaButton.setText(getResources().getString(R.string.more_unBound_sina));
        }
    }

    /**
     * Fetches every widget once; bindListeners and initSettings use these fields, so this must run
     * first.
     */
    protected void initViews() {
        checkBox = (CheckBox) findViewById(R.id.more_checkbox);
        recommendSmsButton=(Button) findViewById(R.id.more_recommend_sms);
        recommendOtherButton=(Button) findViewById(R.id.more_recomend_other);
        themeButton=(Button) findViewById(R.id.more_theme);
        appButton=(Button) findViewById(R.id.more_app);
        sinaButton = (Button) findViewById(R.id.more_bound_sina);
        clearCacheButton = (Button) findViewById(R.id.more_clear_cache);
        feedbackButton = (Button) findViewById(R.id.more_feedback);
        aboutButton = (Button) findViewById(R.id.more_about);
        responseButton = (Button) (findViewById(R.id.more_response));
        pushCheckBox = (CheckBox) findViewById(R.id.more_checkbox_push);
        updateButton = (Button) findViewById(R.id.more_check_update);
    }

    /**
     * Each check box gets its preference listener, and every button shares this activity as click
     * handler, which routes by id in onClick.
     */
    protected void bindListeners() {
        checkBox.setOnCheckedChangeListener(checkBoxListener);
        pushCheckBox.setOnCheckedChangeListener(pushListener);
        sinaButton.setOnClickListener(this);
        recommendSmsButton.setOnClickListener(this);
        themeButton.setOnClickListener(this);
        appButton.setOnClickListener(this);
        clearCacheButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        responseButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        recommendOtherButton.setOnClickListener(this);
    }

    /**
     * The first box is checked when the lookup returns an empty string, and the push box when
     * "switch" holds "yes". Both branches of the first check also log an action.
     */
    private void initSettings() {
        AppPreferences videoAudioPreference = AppPreferences
                .getInstance();
        if ("".equals(videoAudioPreference.getStringOrDefault(this, "", ""))) {
            ActionLogger.log("", getClass().getName());
            checkBox.setChecked(true);
        } else {
            ActionLogger.log("", getClass().getName());
            checkBox.setChecked(false);
        }

        if (videoAudioPreference.getString(this, "switch").equals("yes")) {
            pushCheckBox.setChecked(true);
        } else {
            pushCheckBox.setChecked(false);
        }
    }

    /**
     * 通过系统分享发送邀请
     * */
    private void shareInvitation() {
        // FLAG_ACTIVITY_NEW_TASK is set on the inner send intent; the chooser wraps that intent
        // and is the one actually started.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The stored member_phone value is formatted into the invitation message resource.
        sendIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.invitation_send_message_system,
                AppPreferences.getInstance().getString(this, "member_phone")));

        Intent chooseIntent = Intent.createChooser(sendIntent, getString(R.string.friends_ecommended));
        startActivity(chooseIntent);
    }

}
