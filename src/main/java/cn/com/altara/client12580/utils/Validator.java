package cn.com.altara.client12580.utils;

import android.text.TextUtils;

public class Validator {

    /**
     * 验证密码格式是否正确(6--20位)
     * 
     * @param password
     *            提交的密码
     * @return true 为正确，false 格式不正确
     */
    public static final boolean isValidPassword(String password) {

        // Length is counted in chars, 6 to 20 inclusive. "." does not match line terminators, so
        // input containing a newline fails.
        return !TextUtils.isEmpty(password) && password.matches(".{6,20}");
    }

    /**
     * 验证用户名或手机号码是否为空
     * 
     * @param usernName
     *            提交的 用户输入的 用户名 or 手机号码
     * @return true 不为空，false 为空
     */
    public static final boolean isValidUserNumber(String usernName) {
        // Only checks non-empty; null counts as empty. The two methods below apply the same rule.
        return !TextUtils.isEmpty(usernName);
    }
    
    public static final boolean isValidUserName(String userNamber){
    	return !TextUtils.isEmpty(userNamber);
    }
    public static final boolean isValid(String str){
        return !TextUtils.isEmpty(str);
    }
}
