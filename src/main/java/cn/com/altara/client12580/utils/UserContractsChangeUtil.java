/*
 * Detects added, deleted and modified raw contacts by comparing a saved snapshot with a fresh
 * query of the contacts provider. queryIdAndVersion stores the snapshot in the "sd" preferences as
 * two '#'-joined strings of ids and versions, and it must run once before any comparison.
 * registerContentObservers hooks a provider observer, whose onChange posts a message so that
 * bChange runs on mHandler's thread. bChange fills the three id lists, sets the
 * USER_CONTRACTS_CHANGE preference and broadcasts the change type. ischange reports the lists from
 * the latest bChange.
 */
package cn.com.altara.client12580.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;

/**
 * 用户通过查询数据库查看通讯录是否有修改（增、删、改）。
 * 
 * <pre>
 * 使用方法：
 * 1、在程序刚开始时要注册监听数据库的监听器registerContentObservers();
 * 2、并且在注册一次以后一定要查询一次id和version();
 * 3、在使用通讯录的地方在执行onResume()里面。要取消监听然后执行后面的代码，onPause()里要开启监听。
 * 并执行ischange()方法查看通讯录是否改变。并执行好完成功能。最后重新的插入系统通讯录的id和version
 * </pre>
 */
public class UserContractsChangeUtil {

    private final static String LOG_TAG = "MainActivity";

    /**
     * 常量声明
     */
    private static final int CONTACT_CHANGE = 1;
    /**
     * Values sent under CONTACTS_MODIFY_TYPE in the broadcast; 0 means no change was found.
     */
    public static final int CONTACT_CHANGE_DELETE = 1;
    public static final int CONTACT_CHANGE_MODIFY = 2;
    public static final int CONTACT_CHANGE_ADD = 3;

    public static String CONTACTS_MODIFY_TYPE = "modifyType";
    public static String CONTACTS_ID = "contactId";

    /**
     * 需要查询的字段
     */
    private static final String[] PHONES_PROJECTION = new String[] { Phone._ID, RawContacts.VERSION };

    /**
     * 成员变量声明
     */
    private Context context;
    /**
     * Each entry is "id#version"; bChange clears and refills all three lists on every run.
     */
    ArrayList<String> changedContacts = new ArrayList<String>();// 修改的通讯录的id
    ArrayList<String> deletedContacts = new ArrayList<String>();// 删除的通讯录id
    ArrayList<String> addedContacts = new ArrayList<String>();// 新增的通讯录id

    /**
     * 构造函数
     * 
     * @param context
     */
    public UserContractsChangeUtil(Context context) {
        this.context = context;
    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this object, and bChange runs there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case CONTACT_CHANGE:
                bChange();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Only posts a message and passes no Uri, so every provider change triggers a full comparison.
     */
    private ContentObserver mCallLogObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            mHandler.obtainMessage(CONTACT_CHANGE, "gaibian").sendToTarget();
        }

    };

    /**
     * 注册数据库监听器，监听通讯录的改变。
     */
    public void registerContentObservers() {
        LogUtil.e("UserContractsChangeUtil", "注册一个监听数据库的监听器。。。。。。");
        // Passing true also reports changes to URIs below RawContacts.CONTENT_URI.
        context.getContentResolver().registerContentObserver(RawContacts.CONTENT_URI, true, mCallLogObserver);
    }

    /**
     * 查询本地所有的id和新的修改
     */
    public void queryIdAndVersion() {
        LogUtil.e("UserContractsChangeUtil", "程序刚开始时运行，存入sd.xml后面使用。。。。。。");
        String id = "", version = ""; // id和version初始化为空字符串，否则字符串拼接会出现“null”
        ContentResolver cr = context.getContentResolver();
        Cursor phoneCursor = cr.query(RawContacts.CONTENT_URI, PHONES_PROJECTION, "deleted==0 and 1==dirty", null,
                null);// 查询出没有从Android通讯录里面删除的id和version
        // With a null cursor nothing is written and the previous snapshot stays in place.
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                // 得到id和version
                id += phoneCursor.getString(0) + "#";
                version += phoneCursor.getString(1) + "#";
            }

            // 保存id和version
            SharedPreferences sp = context.getSharedPreferences("sd", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("id", id);
            editor.putString("version", version);
            // commit writes synchronously, so a bChange that runs right after this call reads the
            // new snapshot.
            editor.commit();
            phoneCursor.close();
        }
    }

    /**
     * 数据库里有修改。
     */
    private void bChange() {
        LogUtil.d("UserContractsChangeUtil", "进一步判断是否修改通讯录。。。。。。");
        changedContacts.clear();// 在进行新的查询前一定要把旧的id和version全部清空
        deletedContacts.clear();
        addedContacts.clear();

        ArrayList<String> newid = new ArrayList<String>();// 存放新的id和version
        ArrayList<String> newversion = new ArrayList<String>();

        SharedPreferences sp = context.getSharedPreferences("sd", Context.MODE_PRIVATE);
        String idStr = sp.getString("id", "");// 取出本地所有的id和version
        String versionStr = sp.getString("version", "");
        // Without this check, "".split("#") would give one empty id, and an empty snapshot would
        // report a phantom deletion; an empty snapshot instead makes every current row an
        // addition.
        String[] mid = idStr.length() == 0 ? new String[0] : idStr.split("#");
        // split drops the trailing empty piece, so "3#1#" becomes ["3","1"], in step with the id
        // array.
        String[] mversion = versionStr.split("#");

        boolean mark;
        ContentResolver cr = context.getContentResolver();
        Cursor phoneCursor = cr.query(RawContacts.CONTENT_URI, PHONES_PROJECTION, "deleted==0 and 1==dirty", null,
                null);// 查询出没有从Android通讯录里面删除的id和version
        // Each detection overwrites this value, so the broadcast carries the last kind found, and
        // additions are checked last. A deletion never sets contactId.
        int modify_Type = 0;
        String contactId = "";
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                // 得到id和version
                newid.add(phoneCursor.getString(0));
                newversion.add(phoneCursor.getString(1));
            }
            phoneCursor.close();
        }

        // Example: stored ids "5#7#" and versions "3#1#", current rows (5,4) and (9,1). Id 5 has a
        // new version, giving changed "5#4". Id 7 is missing, giving deleted "7#1". Row 9 is left
        // over, giving added "9#1". The type ends as ADD with id "9".
        for (int i = 0; i < mid.length; i++) {
            mark = true;// 记录该id是否在新查询结果中找不到
            int k = newid.size();
            for (int j = 0; j < k; j++) {
                if (mid[i].equals(newid.get(j))) {
                    if (!mversion[i].equals(newversion.get(j))) {
                        changedContacts.add(newid.get(j) + "#" + newversion.get(j));
                        LogUtil.e("UserContractsChangeUtil", "通讯录修改：" + mid[i]);
                        modify_Type = CONTACT_CHANGE_MODIFY;
                        contactId = mid[i];
                    }
                    mark = false;
                    // Removing the matched row means that the rows left afterwards are exactly the
                    // new ones; the break follows at once, so the shifted indices and the stale k
                    // are never used.
                    newid.remove(j);
                    newversion.remove(j);
                    break;
                }
            }
            if (mark) {
                deletedContacts.add(mid[i] + "#" + mversion[i]);
                LogUtil.e("UserContractsChangeUtil", "通讯录删除：" + mid[i]);
                modify_Type = CONTACT_CHANGE_DELETE;
            }
        }
        int n = newid.size();
        for (int m = 0; m < n; m++) {
            addedContacts.add(newid.get(m) + "#" + newversion.get(m));
            LogUtil.e("UserContractsChangeUtil", "通讯录新增：" + newid.get(m));
            modify_Type = CONTACT_CHANGE_ADD;
            contactId = newid.get(m);
        }

        // bChange never rewrites the snapshot, so later observer callbacks keep comparing against
        // the same baseline until queryIdAndVersion runs again.
        if (addedContacts.size() > 0 || deletedContacts.size() > 0 || changedContacts.size() > 0) {
            PreferenceUtil.saveValue(context, "store_alliance", "USER_CONTRACTS_CHANGE",
                    true);
        } else {
            PreferenceUtil.saveValue(context, "store_alliance", "USER_CONTRACTS_CHANGE",
                    false);

        }

        // Sent on every observer callback, even when nothing differs, in which case the type is 0
        // and the id is "".
        Intent intent = new Intent("refresh.ContactsListView");
        intent.putExtra(CONTACTS_MODIFY_TYPE, modify_Type);
        intent.putExtra(CONTACTS_ID, contactId);
        context.sendBroadcast(intent);
    }

    /**
     * 通过返回值告诉调用者通讯录是否有修改。
     * 
     * @return
     */
    public boolean ischange() {
        // Always false before the first bChange, because the lists start empty.
        if (addedContacts.size() > 0 || deletedContacts.size() > 0 || changedContacts.size() > 0)
            return true;
        else
            return false;
    }

}
