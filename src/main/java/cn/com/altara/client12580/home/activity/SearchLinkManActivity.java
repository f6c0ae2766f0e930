package cn.com.altara.client12580.home.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通过手机号码搜索联系人
 */
public class SearchLinkManActivity extends BaseSearchManActivity {
    private final String LOG_TAG = "SearchLinkManActivity";
    private boolean isTextChange = false;

    @Override
    public void initView() {
        super.initView();
        etSearchLinkMan.addTextChangedListener(watcher);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // The keyboard search trims the text, as the watcher does, so spaces typed
                // around the number are ignored.
                String mobile = etSearchLinkMan.getText().toString().trim();
                searchMobile(mobile);
                isTextChange = false;
                break;
        }
        return super.onEditorAction(v, actionId, event);
    }

    /**
     * 验证手机号码
     */
    private void searchMobile(String mobile) {
        // With matches(), the whole string must consist of digits. An empty string also passes and
        // goes on to the mobile check.
        String regEx = "[0-9]*$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(mobile);
        if (matcher.matches()) {
            // A valid number is only logged here, and no lookup is sent.
            if (Util.isMobileNOContainVirtual(mobile)) {
                LogUtil.e(LOG_TAG, mobile);
            } else {
                Util.showToast(this, "请输入11位手机号码");
            }
        } else {
            Util.showToast(this, "请输入数字");
        }
    }

    // 输入框输入改变
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is checked on every edit, but only a complete mobile number is searched,
            // so no toasts appear while a number is still being typed.
            if (s.length() > 0) { // 当输入框里面的值不为空
                String mobile = s.toString().trim();
                if (Util.isMobileNOContainVirtual(mobile)) {
                    searchMobile(mobile);
                }
                isTextChange = true;
            } else { // 当输入框为空
                manList.clear();
                manAdapter.notifyDataSetChanged();
            }
        }

    };


}
