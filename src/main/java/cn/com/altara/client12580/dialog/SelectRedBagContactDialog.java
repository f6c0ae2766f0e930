/*
 * Shows a full-screen dialog in which the user browses contacts group by group and ticks contacts
 * for a red packet. The list starts at the root contacts from RedBagContactsProvider; picking a
 * group swaps in its members, and back() moves up a level, restoring the scroll position saved for
 * that level. Tick state lives in the adapter's three maps. Submit copies them into this class's
 * maps, and showDialog copies those back into the adapter, so unsubmitted changes are dropped when
 * the dialog reopens. initDialog must run before showDialog, back or onClick, because it builds
 * the views, list and adapter.
 */
package cn.com.altara.client12580.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.ContactListAdapter;
import cn.com.altara.client12580.model.Contact;
import cn.com.altara.client12580.task.RedBagContactsProvider;
import cn.com.altara.client12580.task.SelectContactListener;
import cn.com.altara.client12580.task.SelectGroupListener;
import cn.com.altara.client12580.task.SubmitContactListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * 红包-选择联系人
 *
 */
public class SelectRedBagContactDialog implements SelectGroupListener, SelectContactListener, View.OnClickListener,
        android.content.DialogInterface.OnKeyListener {
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, then the adapter
     * is notified.
     */
    List<Contact> list;
    RedBagContactsProvider provider;
    ContactListAdapter adapter;
    ListView lvContacts;
    // 当前层级组织机构
    private Contact currentGroup;
    private TextView tvRight;
    private LinearLayout llSubmitLayout;
    FinalDb db;
    // 当前层级
    private int currentLevel;
    /**
     * Last submitted selection, copied from the adapter on submit and pushed back into it by
     * showDialog.
     */
    private Map<String, Contact> selectContactMap;
    private Map<String, Contact> selectGroupMap;
    /**
     * Per-group counts of ticked members, keyed by group id, which setCurrentVisibility compares
     * with the group's total.
     */
    private Map<String, Integer> selectGroupCountMap;
    // 记录当前位置
    private Integer currentScrollPosition = 0;
    // 记录各层级位置
    private Map<Integer, Integer> currentScrollPositionMap;

    private Context context;

    private View currentView;

    private Dialog selectRedBagDialog;

    /**
     * 提交联系人完毕监听器
     */
    private SubmitContactListener submitContactListener;

    @SuppressWarnings("deprecation")
    public SelectRedBagContactDialog(Context context) {
        this.context = context;
        selectContactMap = new HashMap<String, Contact>();
        selectGroupMap = new HashMap<String, Contact>();
        selectGroupCountMap = new HashMap<String, Integer>();
        currentScrollPositionMap = new HashMap<Integer, Integer>();
    }

    public void initDialog() {
        currentView = LayoutInflater.from(context)
                .inflate(R.layout.activity_selectredbagcontacts, null);
        selectRedBagDialog = new Dialog(context, R.style.loadingdialogHalfTranslucent);
        selectRedBagDialog.setContentView(currentView);
        WindowManager.LayoutParams lp = selectRedBagDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        selectRedBagDialog.getWindow().setAttributes(lp);
        // Not cancelable, so the system back key does not close the dialog; onKey routes it
        // through back() instead.
        selectRedBagDialog.setCancelable(false);
        selectRedBagDialog.setCanceledOnTouchOutside(false);
        selectRedBagDialog.setOnKeyListener(this);

        initView();

        list = new ArrayList<Contact>();

        // The adapter gets this class as both its group and its contact listener, so taps call
        // onOrgChanged and onChecked here.
        provider = new RedBagContactsProvider(context);
        adapter = new ContactListAdapter(list, context, this, this, provider);
        lvContacts.setAdapter(adapter);
    }

    private void initView() {
        setHeadTitle("选择联系人");
        tvRight = (TextView) currentView.findViewById(R.id.tvRight);
        llSubmitLayout = (LinearLayout) currentView.findViewById(R.id.llSubmitLayout);
        setCurrentVisibility();

        lvContacts = (ListView) currentView.findViewById(R.id.lvContacts);

        currentView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        currentView.findViewById(R.id.tvRight).setOnClickListener(this);
        currentView.findViewById(R.id.btn_return).setOnClickListener(this);

        lvContacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Recording only when the list comes to rest saves a settled row rather than every
                // intermediate position.
                if (scrollState == SCROLL_STATE_IDLE) {
                    currentScrollPosition = lvContacts.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

            }
        });
    }

    /**
     * Returns to the top level; for example, if level 0 had been left at row 12, the list jumps
     * back to row 12. The saved positions are then discarded because no deeper level remains open.
     */
    private void setRootData() {
        list.clear();
        list.addAll(provider.queryRootContacts());
        adapter.notifyDataSetChanged();
        currentGroup = null;
        setCurrentVisibility();

        // A null result means nothing was saved for level 0, and the list keeps its current
        // position.
        currentScrollPosition = currentScrollPositionMap.get(0);
        if (currentScrollPosition != null) {
            lvContacts.setSelection(currentScrollPosition == null ? 0 : currentScrollPosition);
        }

        currentScrollPositionMap.clear();

        currentLevel = 0;
        setCurrentVisibility();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                back();
                break;
            case R.id.tvRight:
                // The label decides the action: "全选" ticks every member of the current group,
                // otherwise all of them are unticked, and the label is then recomputed.
                if ("全选".equals(tvRight.getText())) {
                    adapter.checked(currentGroup);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.unchecked(currentGroup);
                    adapter.notifyDataSetChanged();
                }
                setCurrentVisibility();
                break;
            case R.id.btnSubmit:
                // The clear comes before putAll so contacts unticked since the last submit do not
                // linger in the saved selection.
                selectContactMap.clear();
                selectGroupMap.clear();
                selectGroupCountMap.clear();
                selectContactMap.putAll(adapter.getSelectContactMap());
                selectGroupMap.putAll(adapter.getSelectGroupMap());
                selectGroupCountMap.putAll(adapter.getSelectGroupCountMap());
                // 联系人选择完毕
                if (submitContactListener != null) {
                    submitContactListener.onSubmitContact();
                }
                selectRedBagDialog.dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * Switches to a group's members only if it has any. Unlike onOrgChanged, it does not change
     * the level, the saved scroll positions or the header state.
     */
    private void queryByGroup(Contact currentGroup) {
        List<Contact> resultList = provider.queryByGroup(currentGroup);
        if (resultList.size() > 0) {
            this.currentGroup = currentGroup;
            list.clear();
            list.addAll(resultList);
            adapter.notifyDataSetChanged();
            lvContacts.setSelection(0);
        }
    }

    @Override
    public void onChecked(Contact contact, boolean isChecked) {
        setCurrentVisibility();
    }

    /**
     * At the root the submit bar and select-all label are hidden. Inside a group the label reads
     * "取消全选" only when the ticked count equals the group's total, for example 5 of 5. With 3 of 5,
     * or with no entry, it reads "全选".
     */
    private void setCurrentVisibility() {
        if (currentGroup != null) {
            llSubmitLayout.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            if (adapter.getSelectGroupCountMap().get(currentGroup.getId()) == null
                    || adapter.getSelectGroupCountMap().get(currentGroup.getId()) == 0) {
                tvRight.setText("全选");
            } else {
                int count = adapter.getSelectGroupCountMap().get(currentGroup.getId());
                if (count == currentGroup.getCount()) {
                    tvRight.setText("取消全选");
                } else {
                    tvRight.setText("全选");
                }
            }
        } else {
            llSubmitLayout.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOrgChanged(Contact currentGroup) {
        List<Contact> resultList = provider.queryByGroup(currentGroup);
        if (resultList.size() > 0) {
            currentScrollPositionMap.put(currentLevel, currentScrollPosition == null ? 0 : currentScrollPosition);
            currentLevel++;
            currentScrollPosition = 0;
            this.currentGroup = currentGroup;
            list.clear();
            list.addAll(resultList);
            adapter.notifyDataSetChanged();
            lvContacts.setSelection(0);

            setCurrentVisibility();
        }
    }

    /**
     * There are three cases: at the root the dialog closes, a level-0 group returns to the root
     * list, and a deeper group returns to its parent group. If the parent yields no rows, nothing
     * changes.
     */
    public void back() {
        if (currentGroup == null) {
            selectRedBagDialog.dismiss();
        } else if (currentGroup.getLevel() == 0) {
            setRootData();
        } else {
            Contact groupContact = provider.queryParentGroup(currentGroup);
            List<Contact> resultList = provider.queryByGroup(groupContact);
            if (resultList.size() > 0) {
                list.clear();
                list.addAll(resultList);
                adapter.notifyDataSetChanged();
                currentGroup = groupContact;
                setCurrentVisibility();
                currentLevel--;
                // Reads the position saved when this level was left by onOrgChanged; 0 is used if
                // none was stored.
                currentScrollPosition = currentScrollPositionMap.get(currentLevel);
                // 滚动到暂存位置
                lvContacts.setSelection(currentScrollPosition == null ? 0 : currentScrollPosition);
            }
        }
    }

    public void setHeadTitle(String title) {
        // Any exception is ignored, including the one thrown when this is called before initDialog
        // has inflated currentView.
        try {
            TextView tv = (TextView) currentView.findViewById(R.id.head_title);
            tv.setText(title);
        } catch (Exception e) {

        }
    }

    /**
     * 设置右边按钮文字
     */
    public void setRightText(String rightText) {
        try {
            tvRight.setText(rightText);
        } catch (Exception e) {

        }
    }

    public void showDialog() {
        // The list is reset to the root every time the dialog opens, whatever level it was closed
        // at.
        setRootData();
        // When the map was replaced with null through setSelectContactMap, the adapter keeps its
        // current tick state.
        if (selectContactMap != null) {
            // 清空列表
            adapter.getSelectContactMap().clear();
            adapter.getSelectGroupMap().clear();
            adapter.getSelectGroupCountMap().clear();
            // 加入已选联系人
            adapter.getSelectContactMap().putAll(selectContactMap);
            adapter.getSelectGroupMap().putAll(selectGroupMap);
            adapter.getSelectGroupCountMap().putAll(selectGroupCountMap);
        }
        selectRedBagDialog.show();
        // Runs after the adapter maps are restored, so the header reflects the restored counts.
        setCurrentVisibility();
    }

    public boolean isShowing() {
        return selectRedBagDialog.isShowing();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on key release stops a single press from stepping back twice. Returning
        // false lets other handlers still see the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            back();
        }
        return false;
    }

    /**
     * Clears the submitted selection, so the next showDialog starts the adapter with nothing
     * ticked.
     */
    public void clearData() {
        selectContactMap.clear();
        selectGroupMap.clear();
        selectGroupCountMap.clear();
    }

    public SubmitContactListener getSubmitContactListener() {
        return submitContactListener;
    }

    public void setSubmitContactListener(SubmitContactListener submitContactListener) {
        this.submitContactListener = submitContactListener;
    }

    public Map<String, Contact> getSelectContactMap() {
        return selectContactMap;
    }

    /**
     * Replaces the map by reference. The next submit or clearData then writes into the caller's
     * map.
     */
    public void setSelectContactMap(Map<String, Contact> selectContactMap) {
        this.selectContactMap = selectContactMap;
    }

}
