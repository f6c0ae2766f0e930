/*
 * Shows the phone's contacts in a list, where each row can open an SMS invite, and lets the user
 * lay a search overlay over that list. onCreate reads the contacts once into list, and the adapter
 * and every LinkManSearchView built later share that same list. Tapping llRight adds a search view
 * to the FrameLayout that holds root_address. The search view closes through the cancel callback
 * or the back key, and both remove linkView from that frame. Network callbacks only show error
 * toasts; onSuccess does nothing.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.adapter.SyAddressBookAdapter;
import cn.com.altara.client12580.dialog.SendSmsDialog;
import cn.com.altara.client12580.model.AddressBook;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.LinkManSearchView;

import java.util.ArrayList;

import org.json.JSONObject;

public class SyAddressBookActivity extends BaseActivity implements SyAddressBookAdapter.OnSyAddressBookListener,HttpTaskListener,LinkManSearchView.LinkManSearchInterface {

    public static final String LOG_TAG = "SyAddressBookActivity";
    private SyAddressBookAdapter syAddressBookAdapter;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.emptyView)
    LinearLayout emptyView;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.llRight)
    LinearLayout llRight;
    private LinkManSearchView linkManView;
    private View linkView;
    private FrameLayout frameLayout;
    /**
     * This one list is passed to both the adapter and the search view, so both show the same
     * entries.
     */
    private ArrayList<AddressBook> list = new ArrayList<AddressBook>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sy_address_book);
        ButterKnife.bind(this);
        headTitle.setText("通讯录");
        llRight.setVisibility(View.VISIBLE);
        // Contacts are read only here and are not reloaded during the activity's life.
        list.addAll(Util.getPhoneContacts(this));
        syAddressBookAdapter = new SyAddressBookAdapter(this,list);
        syAddressBookAdapter.setListener(this);
        listView.setAdapter(syAddressBookAdapter);
        //数据显示
        if(list != null && list.size() != 0){
            listView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {

    }

    /**
     * 发送短信
     */
    @Override
    public void invite(AddressBook addressBook) {
        Util.uMengLog(this,"邀请","SyAddressBookActivity");
        SendSmsDialog sendSmsDialog = new SendSmsDialog(this, addressBook.getMobile(), Util.getInviteShareInfo(this));
        sendSmsDialog.show();
    }

    @Override
    public void onException(int id) {
        if (!isFinishing()) {
            hideInfoProgressDialog();
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");
            } else {
                showToast("服务器忙，请稍后再来");
            }
        }
    }
    @Override
    @OnClick({R.id.llRight, R.id.btn_return})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.llRight:
                Util.uMengLog(this,"通讯录搜索","SyAddressBookActivity");
                // The overlay needs root_address to sit inside a FrameLayout; if the view is
                // missing or its parent is another type, the tap only logs the event.
                View viewRoot = getWindow().getDecorView().findViewById(R.id.root_address);
                if (viewRoot != null) {
                    ViewParent viewParent = viewRoot.getParent();
                    if (viewParent instanceof FrameLayout) {
                        frameLayout = (FrameLayout) viewParent;
                        // A new search view is built on each tap over the current list, and
                        // linkView then points to the newest one.
                        linkManView = new LinkManSearchView(this, list, this);
                        linkView = linkManView.getAdView();
                        frameLayout.addView(linkView);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard so the user can start typing in the search box
                        // right away.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            break;
            default:
                // Every other id, including btn_return, goes to BaseActivity's handler.
                super.onClick(view);
                break;
        }
    }

    @Override
    public void cancel() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        frameLayout.removeView(linkView);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an overlay that is on screen; only when none is shown does it leave
        // the activity.
        if (linkView != null && linkView.isShown()) {
            frameLayout.removeView(linkView);
        } else {
            super.onBackPressed();
        }
    }
}
