/*
 * Searches for another user by mobile number and shows the matches in the contact list inherited
 * from BaseSearchManActivity. A search starts from the keyboard's search action or the search
 * button. It is checked for network and number format, then sent through searchPresenter with
 * request id TASK_SEARCH. onSuccess and onException handle that request's result: they hide the
 * progress dialog, rebuild or empty manList, refresh manAdapter and call setLayout. The clear icon
 * is visible only while the field holds text.
 */
package cn.com.altara.client12580.home.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.model.entity.LinkManDbModel;
import cn.com.altara.client12580.home.model.entity.OutSearchModel;
import cn.com.altara.client12580.home.model.vo.AllFriendSearchInPutVo;
import cn.com.altara.client12580.home.model.vo.AllFriendSearchOutPutVo;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 12580好友搜索页面
 */
public class AllFriendSearchActivity extends BaseSearchManActivity implements HttpTaskListener {
    /**
     * Tag for the error logged when converting search results fails.
     */
    private final String LOG_TAG = "AllFriendSearchActivity";
    /**
     * Request id passed to SearchFriend and matched in onSuccess; it is the only id this class
     * sends.
     */
    private final int TASK_SEARCH = 1;
    /**
     * Toggles the clear icon on each change, so setting empty text from the clear button also
     * hides it.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                imgLinkManClear.setVisibility(View.VISIBLE);
            } else {
                imgLinkManClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void initView() {
        super.initView();
        etSearchLinkMan.addTextChangedListener(watcher);
        // A number keyboard plus an 11-character length filter keep input in line with the
        // 11-digit prompt in searchMobile.
        etSearchLinkMan.setInputType(InputType.TYPE_CLASS_NUMBER);
        etSearchLinkMan.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Base handling runs first, and returning false leaves the action unconsumed.
        super.onEditorAction(v, actionId, event);
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // Spaces are removed everywhere, not only at the ends, so "123 4567 8901" is
                // searched as "12345678901".
                String etString = v.getText().toString().replace(" ", "").trim();
                searchMobile(etString);
                Util.uMengLog(this, "12580好友搜索页面", "搜索文字:" + etString);
                break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; only the search button and the clear icon
        // are handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvLinkManSearch:
                String etString = etSearchLinkMan.getText().toString().replace(" ", "").trim();
                searchMobile(etString);
                Util.uMengLog(this, "12580好友搜索页面", "搜索文字:" + etString);
                break;
            case R.id.imgLinkManClear:
                etSearchLinkMan.setText("");
                Util.uMengLog(this, "12580好友搜索页面", "清除文字");
                break;
        }
    }

    /**
     * 寻找对应的用户
     */
    private void searchMobile(String string) {
        // The network is checked before the number, so an offline user sees the network message
        // even for a badly formed number.
        if (Util.isNetworkAvailable(AllFriendSearchActivity.this)) {
            // Empty input and input rejected by Util.isMobileNOContainVirtual both get the same
            // prompt, and no request is sent.
            if (Util.isNotEmpty(string) && Util.isMobileNOContainVirtual(string)) {
                // The dialog is shown only when a request is actually sent; the callbacks hide it
                // again.
                showInfoProgressDialog();
                AllFriendSearchInPutVo inPutVo = new AllFriendSearchInPutVo();
                // Repeats the space stripping, so the keywords are the same whichever caller
                // passed the string.
                inPutVo.keyWords = string.trim().replace(" ", "");
                searchPresenter.SearchFriend(TASK_SEARCH, inPutVo, this);
            } else {
                Util.showToast(AllFriendSearchActivity.this, "请输入11位手机号码");
            }
        } else {
            Util.showToast(AllFriendSearchActivity.this, "当前网络状况不佳,请检查后重试");
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // Nothing is done once the activity is finishing, including hiding the dialog.
        if (!isFinishing()) {
            switch (requestId) {
                case TASK_SEARCH:
                    hideInfoProgressDialog();
                    AllFriendSearchOutPutVo intputVo = (AllFriendSearchOutPutVo) object;
                    // Only flag "00-00" replaces the list; any other flag shows the reply's
                    // message and leaves manList as it was.
                    if ("00-00".equals(intputVo.getFlag())) {
                        // Old results are cleared before datas is checked, so a reply with no data
                        // leaves an empty list.
                        manList.clear();
                        if (intputVo.datas != null && intputVo.datas.size() > 0) {
                            try {
                                // Results are built in a separate list and added in one step, so a
                                // failure partway through adds none of them.
                                List<LinkManDbModel> data = new ArrayList<LinkManDbModel>();
                                for (int i = 0; i < intputVo.datas.size(); i++) {
                                    LinkManDbModel model = new LinkManDbModel();
                                    OutSearchModel item = intputVo.datas.get(i);
                                    model.setImg(item.getAvatar());
                                    model.setMobile(item.getTerminalId());
                                    model.setName(item.getNickName());
                                    int status = item.getStatus();
                                    model.setStatus(status);
                                    // Every converted result is marked to show its image.
                                    model.setShowImg(true);
                                    data.add(model);
                                }
                                manList.addAll(data);
                                manAdapter.notifyDataSetChanged();
                                setLayout();
                            } catch (Exception e) {
                                // Any error while copying fields is logged, and the list is left
                                // empty.
                                LogUtil.e(LOG_TAG, e.toString());
                                manList.clear();
                                manAdapter.notifyDataSetChanged();
                                setLayout();
                            }
                        } else {
                            // manList was already cleared above, so this refresh shows no results.
                            manAdapter.notifyDataSetChanged();
                            setLayout();
                        }
                    } else {
                        Util.showToast(AllFriendSearchActivity.this, intputVo.getMsg());
                        setLayout();
                    }
                    break;
            }
        }
    }

    @Override
    public void onException(int requestId) {
        // The dialog is hidden before the finishing check, unlike in onSuccess.
        hideInfoProgressDialog();
        if (!isFinishing()) {
            // Clears and refreshes only when there is something to remove; setLayout and the toast
            // run either way.
            if (manList != null && manList.size() > 0) {
                manList.clear();
                manAdapter.notifyDataSetChanged();
            }
            setLayout();
            Util.showToast(AllFriendSearchActivity.this, "当前网络状况不佳,请检查后重试");
        }
    }
}
