/*
 * Searches the contacts stored in the local FinalDb table of LinkManDbModel rows and fills the
 * inherited manList. initView loads every row once into models, so every later search runs only
 * over that in-memory snapshot. The text watcher, the search button and the keyboard search action
 * all feed searchLocalFriends, which rebuilds manList from scratch and then refreshes manAdapter.
 */
package cn.com.altara.client12580.home.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.com.talreza.util.StrToPinYin;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.model.entity.LinkManDbModel;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 本地好友搜索
 */

public class LocalFriendSearchActivity extends BaseSearchManActivity {
    private final String LOG_TAG = "LocalFriendSearchActivity";

    private StrToPinYin strToPinYin;
    private FinalDb finalDb;
    private List<LinkManDbModel> models;

    @Override
    public void initView() {
        super.initView();
        strToPinYin = StrToPinYin.getInstance();
        etSearchLinkMan.setHint("请输入联系人姓名或手机号码");
        etSearchLinkMan.addTextChangedListener(watcher);
        etSearchLinkMan.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)}); // 限制输入的字符的个数
        etSearchLinkMan.setOnEditorActionListener(this);
        finalDb = FinalDb.create(this);
        // findAll may return null; it is replaced with an empty list so the search loop never has
        // to check models.
        models = finalDb.findAll(LinkManDbModel.class);
        if (models == null)
            models = new ArrayList<LinkManDbModel>();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgLinkManClear:
                etSearchLinkMan.setText("");
                Util.uMengLog(this, "本地联系人查找", "清除文字");
                break;

            case R.id.tvLinkManSearch:
                String search = etSearchLinkMan.getText().toString();
                searchLocalFriends(search);
                Util.uMengLog(this, "本地联系人查找", "搜索文字:" + search);
                break;
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        super.onEditorAction(v, actionId, event);
        String search;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                search = v.getText().toString();
                searchLocalFriends(search);
                Util.uMengLog(this, "本地联系人查找", "搜索文字:" + search);
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling of it
        // still runs after the search.
        return false;
    }

    /**
     * 查找本地好友
     */
    private void searchLocalFriends(String search) {
        // Empty input only shows a toast and leaves the previous results on screen; non-empty
        // input clears manList first, so results never accumulate across searches.
        if (Util.isNotEmpty(search)) {
            manList.clear();
            for (LinkManDbModel linkMan : models) {
                String linkManName = linkMan.getName();
                String linkManMobile = linkMan.getMobile();
                String simpleName = linkMan.getShortName().toUpperCase();
                String fullName = linkMan.getFullName().toUpperCase();

                // The pinyin forms come from the search text, not the contact, so they are the
                // same on every pass; index 0 is compared with the upper-cased full name, and
                // index 1 with the mobile and the upper-cased short name.
                String[] quanpin = strToPinYin.getSort(search);
                String shortLetter = quanpin[0].toUpperCase();
                String simpleLetter = quanpin[1].toUpperCase();
                // Text that Util.checkChinese accepts is matched only as a substring of the
                // contact's name; any other text goes through the pinyin and mobile comparisons,
                // where upper-casing both sides makes letter case irrelevant.
                if (Util.checkChinese(search)) {
                    if (linkManName.contains(search)) {
                        manList.add(linkMan);
                    }
                } else {
                    if (linkManMobile.contains(simpleLetter)||simpleName.contains(simpleLetter)||fullName.contains(shortLetter)) {
                        manList.add(linkMan);
                    }
                }
            }
            manAdapter.notifyDataSetChanged();
            setLayout();
        } else {
            Util.showToast(this, "请输入姓名或手机号码");
        }
    }


    TextWatcher watcher = new TextWatcher() {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change to non-empty text reruns the full search, so results follow each
            // keystroke; clearing the field hides the clear button and viewTop and empties the
            // list without the toast that searchLocalFriends would show.
            if (s.length() > 0) {
                imgLinkManClear.setVisibility(View.VISIBLE);
                searchLocalFriends(s.toString());
            } else {
                imgLinkManClear.setVisibility(View.GONE);
                manList.clear();
                manAdapter.notifyDataSetChanged();
                viewTop.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


}
