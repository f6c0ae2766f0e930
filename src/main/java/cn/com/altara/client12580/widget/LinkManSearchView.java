/*
 * Shows a contact search panel in which each edit of the search box filters the supplied contact
 * list into a result list backed by SyAddressBookAdapter. Each edit also toggles a clear icon and
 * a no-match panel. The view tree is inflated once in initView, which the constructor calls, and
 * the text watcher drives filterLinkMan on every edit. Cancel taps, and taps on the result area
 * while the list is not shown, go to LinkManSearchInterface.cancel. The adapter's invite callback
 * opens an SMS dialog for the chosen contact's number.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talreza.util.StrToPinYin;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.SyAddressBookAdapter;
import cn.com.altara.client12580.dialog.SendSmsDialog;
import cn.com.altara.client12580.model.AddressBook;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录搜索View
 */
public class LinkManSearchView implements View.OnClickListener, SyAddressBookAdapter.OnSyAddressBookListener {

    private Context context;
    private EditText etLinkManSearch;
    private TextView tvLinkManCancel;
    private ImageView imgLinkManClear;
    /**
     * Full contact list searched on every keystroke; only the reference is stored, so later
     * changes to the caller's list show up in the next search.
     */
    private List<AddressBook> list;
    private ListView lvLinkManSearch;
    private LinearLayout llResult, llLinkManNone;
    /**
     * Result list shared with searchAdapter; it is only cleared and refilled in place, because
     * assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<AddressBook> searchList;
    private SyAddressBookAdapter searchAdapter;
    private StrToPinYin strToPinYin;
    private View linkManView;
    private LinkManSearchInterface linkManInterface;

    public LinkManSearchView(Context cxt, List<AddressBook> list, LinkManSearchInterface listener) {
        this.context = cxt;
        this.list = list;
        this.linkManInterface = listener;
        initView();
    }

    public View getAdView() {
        if (linkManView == null) {
            initView();
        }
        return linkManView;
    }

    /**
     * Instance field initializers such as watcher run before the constructor body, so the watcher
     * is already set when this method registers it.
     */
    private void initView() {
        searchList = new ArrayList<AddressBook>();
        strToPinYin = StrToPinYin.getInstance();
        searchAdapter = new SyAddressBookAdapter(context, searchList);
        searchAdapter.setListener(this);
        linkManView = LayoutInflater.from(context).inflate(R.layout.link_man_search, null);
        etLinkManSearch = (EditText) linkManView.findViewById(R.id.etLinkManSearch);
        etLinkManSearch.requestFocus();

        tvLinkManCancel = (TextView) linkManView.findViewById(R.id.tvLinkManCancel);
        imgLinkManClear = (ImageView) linkManView.findViewById(R.id.imgLinkManClear);
        lvLinkManSearch = (ListView) linkManView.findViewById(R.id.lvLinkManSearch);
        lvLinkManSearch.setAdapter(searchAdapter);
        llResult = (LinearLayout) linkManView.findViewById(R.id.llLinkManResult);
        llLinkManNone = (LinearLayout) linkManView.findViewById(R.id.llLinkManNone);
        llResult.setOnClickListener(this);
        etLinkManSearch.addTextChangedListener(watcher);
        tvLinkManCancel.setOnClickListener(this);
        imgLinkManClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLinkManClear:
                // Setting empty text also fires the watcher, which filters on an empty string; the
                // explicit clear and notify below reset the list as well.
                etLinkManSearch.setText("");
                searchList.clear();
                searchAdapter.notifyDataSetChanged();
                Util.uMengLog(context, "清除搜索内容按钮", "通讯录搜索View");
                break;
            case R.id.tvLinkManCancel:
                Util.uMengLog(context, "取消", "通讯录搜索View");
                if (linkManInterface != null) {
                    linkManInterface.cancel();
                }
                break;
            case R.id.llLinkManResult:
                // Closes the search only when the result list is not currently shown, so taps on
                // this area while results are visible do nothing.
                if (linkManInterface != null && !lvLinkManSearch.isShown()) {
                    linkManInterface.cancel();
                }
                break;
        }
    }

    /**
     * 搜索监听事件
     */
    private TextWatcher watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The query is trimmed before filtering but the clear icon uses the raw length, so
            // typing two spaces empties the results yet still shows the icon.
            filterLinkMan(s.toString().trim());
            if (s.length() > 0) {
                imgLinkManClear.setVisibility(View.VISIBLE);
            } else {
                imgLinkManClear.setVisibility(View.GONE);
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /*
     *  对联系人列表进行过滤
     * */
    private void filterLinkMan(String filterStr) {
        // An empty query clears the results and shows the result panel rather than the no-match
        // panel.
        if (TextUtils.isEmpty(filterStr)) {
            searchList.clear();
            searchAdapter.notifyDataSetChanged();
            llResult.setVisibility(View.VISIBLE);
            llLinkManNone.setVisibility(View.GONE);
        } else {
            searchList.clear();
            for (AddressBook linkMan : list) {
                String linkManName = linkMan.getName();
                String linkManMobile = linkMan.getMobile();
                String[] name = strToPinYin.getSort(linkManName);
                String fullName = name[0].toUpperCase();
                String simpleName = name[1].toUpperCase();
                String[] quanpin = strToPinYin.getSort(filterStr);
                String shortLetter = quanpin[0].toUpperCase();
                String simpleLetter = quanpin[1].toUpperCase();
                // When Util.checkChinese accepts the query, only a plain substring match on the
                // name counts. Otherwise the query and the name both go through
                // strToPinYin.getSort and are compared uppercased. A contact matches if its mobile
                // contains the query's second element, or its own second element contains that
                // value, or its first element contains the query's first element.
                if (Util.checkChinese(filterStr)) {
                    if (linkManName.contains(filterStr)) {
                        searchList.add(linkMan);
                    }
                } else {
                    if (linkManMobile.contains(simpleLetter) || simpleName.contains(simpleLetter) || fullName.contains(shortLetter)) {
                        searchList.add(linkMan);
                    }
                }
            }

            llResult.setVisibility(View.VISIBLE);
            llLinkManNone.setVisibility(View.GONE);
            searchAdapter.notifyDataSetChanged();
            // The panels are reset to the result view first and switched to the no-match view with
            // a toast only when nothing matched, so each search leaves one of the two panels
            // visible.
            if (searchList == null || searchList.size() == 0) {
                Util.showToast(context, "暂未找到相关联系人");
                llResult.setVisibility(View.GONE);
                llLinkManNone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void invite(AddressBook addressBook) {
        // Called back from the adapter; the dialog gets the contact's mobile number and the invite
        // text from Util.getInviteShareInfo.
        SendSmsDialog sendSmsDialog = new SendSmsDialog(context, addressBook.getMobile(), Util.getInviteShareInfo(context));
        sendSmsDialog.show();
    }

    public interface LinkManSearchInterface {
        public void cancel();
    }
}
