/*
 * Caches the logged-in User in a static field and persists it as a serialized string under
 * USERINFO in the community preferences file. saveUser updates both the cache and storage. getUser
 * reads storage only when the cache is null, and logout clears both. Every method is synchronized
 * on the class, so the cache and the stored copy change together.
 */
package cn.com.dravevio.service.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.login.model.vo.ResponseLoginVo;
import cn.com.altara.client12580.utils.SerializableUtil;
import cn.com.altara.client12580.StoreAllianceApp;

import java.io.IOException;
import java.io.StreamCorruptedException;

public class UserUtil {

    private static User user;

    public synchronized static void readUserInfo(User user, ResponseLoginVo vo) {

    }

    public synchronized static void saveUser(User userInfo) {
        UserUtil.user = userInfo;
        SharedPreferences.Editor editor = StoreAllianceApp.getInstance().getSharedPreferences(CommunityConstants.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        // If serialization fails, str stays empty and is still written. This overwrites any
        // previously saved user.
        String str = "";
        try {
            str = SerializableUtil.obj2Str(userInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }

        editor.putString(Fields.USERINFO, str);
        editor.commit();
    }

    public synchronized static User getUser() {
        SharedPreferences sp = StoreAllianceApp.getInstance().getSharedPreferences(CommunityConstants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (user == null) {
            // A blank User is assigned first. If the stored text is empty, decodes to null or is
            // corrupt, callers therefore get an empty User rather than null, and that User stays
            // cached.
            user = new User();
            String str = sp.getString(Fields.USERINFO, "");
            if (Util.isEmpty(str)) {
                return user;
            }
            try {
                Object obj = SerializableUtil.str2Obj(str);
                if (obj != null) {
                    user = (User) obj;
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    public synchronized static void logout() {
        // Clearing the cache forces the next getUser call to reread preferences. Because the entry
        // is removed below, that call returns a new empty User.
        user = null;
        SharedPreferences.Editor editor = StoreAllianceApp.getInstance().getSharedPreferences(CommunityConstants.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(Fields.USERINFO);
        editor.commit();
    }
}
