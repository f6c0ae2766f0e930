/*
 * Lists a car's maintenance dates and lets the user add one through a date-picker dialog or delete
 * one by swiping a row. The list, add and delete requests all go through the single task field
 * with this activity as listener, and onSuccess tells them apart by task id. Adding reloads the
 * whole list from the server, while deleting removes the entry locally. The shared date field
 * carries the date for an add or delete; getDate or the swiped row sets it just before the request
 * is built. When anything changed, the return button sets result code 101 for the caller.
 */
package cn.com.altara.client12580;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.CarKeepAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保养记录列表
 *
 */
public class CarKeepListActivity extends BaseActivity implements SwipeMenuListView.OnMenuItemClickListener, SwipeMenuCreator, HttpTaskListener {

    /**
     * Created on the first non-empty list and then kept; because it shares the list object, later
     * refreshes only need to notify it.
     */
    private CarKeepAdapter adapter;
    private SwipeMenuListView menuListView; // 侧滑listview
    /**
     * Each new request cancels the previous one held here.
     */
    private HttpTask task;
    /**
     * Maintenance dates in server order; swipe positions index into this list.
     */
    private ArrayList<String> list;
    private LinearLayout llList, llEmpty;
    private static final int TASK_LIST = 0;
    private static final int TASK_ADD = 1;
    private static final int TASK_DELETE = 2;
    /**
     * Read from the launching intent's carId extra and sent with every request.
     */
    private String carId; // 车的id
    /**
     * Date of the record being added or deleted; after a successful delete, onSuccess removes this
     * value from list.
     */
    private String date;
    private Dialog dialog;
    private DatePicker datePicker;
    /**
     * Set after a successful add or delete so the return button reports result code 101.
     */
    private boolean isUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_keep_list);
        setHeadTitle("保养记录"); // 设置头部
        setRightText("添加");
        // The dialog must exist before any click, since tvRight only calls dialog.show().
        initDialog();

        list = new ArrayList<String>();
        carId = getIntent().getStringExtra("carId");

        findViewById(R.id.tvRight).setOnClickListener(this);

        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        llList = (LinearLayout) findViewById(R.id.llList);

        // 侧滑listView
        this.menuListView = (SwipeMenuListView) findViewById(R.id.smlvAddress);
        this.menuListView.setMenuCreator(this);
        this.menuListView.setOnMenuItemClickListener(this);

        requestList();
    }

    /**
     * 查询保养记录
     */
    public void requestList() {
        showInfoProgressDialog(); // loading

        if (task != null) {
            task.cancel(true);
        }
        // The id passed to HttpTask comes back in onSuccess or onException and selects the branch
        // that handles the reply.
        task = new HttpTask(TASK_LIST, this);

        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", AccountInfo.mallUserId);
            jsonObject.put("carId", carId);
            task.execute("https://api.example:8080/client_new/v1/likecar/keep", jsonObject.toString(), kw, sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                // Without a change, the result stays at its default.
                if (isUpdate) {
                    this.setResult(101);
                }
                finish();
                break;
            case R.id.tvRight:
                dialog.show();
                break;
            case R.id.tvSave:
                // add reads the picked date before the dialog is dismissed.
                add();
                dialog.dismiss();
                break;
            case R.id.tvCancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    public void initDialog() {
        dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);// 创建自定义样式dialog
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_car_add_keep, null);
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        TextView tvSave = (TextView) view.findViewById(R.id.tvSave);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        datePicker.init(year, month, day, null);
        // Future dates cannot be picked, so a new record never lies after the current time.
        datePicker.setMaxDate(System.currentTimeMillis()); // 设置为不可选将来日期
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Widens the dialog to the width returned by Util.getWidth.
        lp.width = Util.getWidth(this);
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Formats the picker's value as the year followed by a two-digit month and day. The picker's
     * month is zero-based, so month index 2 and day 5 become "03" and "05", giving the year
     * followed by "0305".
     */
    public void getDate() {
        String year = String.valueOf(datePicker.getYear());
        String month = String.valueOf(datePicker.getMonth() + 1); // month 是从0开始的
        String day = String.valueOf(datePicker.getDayOfMonth());
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        date = year + month + day;
    }

    /**
     * 添加保养记录
     */
    public void add() {
        showInfoProgressDialog(); // loading
        getDate();
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(TASK_ADD, this);

        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", AccountInfo.mallUserId);
            jsonObject.put("carId", carId);
            jsonObject.put("keepDate", date);
            task.execute("https://api.example:8080/client_new/v1/likecar/addkeep", jsonObject.toString(), kw, sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除保养记录
     */
    public void delete() {
        showInfoProgressDialog(); // loading

        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(TASK_DELETE, this);

        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", AccountInfo.mallUserId);
            jsonObject.put("carId", carId);
            jsonObject.put("keepDate", date);
            task.execute("https://api.example:8080/client_new/v1/likecar/delkeep", jsonObject.toString(), kw, sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // create adds only one menu item, so index is not checked; the swiped row's date becomes
        // the date to delete.
        date = list.get(position);
        delete();
        return true;
    }

    @Override
    public void create(SwipeMenu menu) {
        // Called for each swipe menu; adds one white-titled "删除" item 90 dp wide.
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        // set item background
        deleteItem.setBackground(R.color.friends_confirm);
        // set item width
        deleteItem.setWidth(cn.com.dravevio.service.util.Util.dp2px(this, 90));
        // set item title
        deleteItem.setTitle("删除");
        // set item title fontsize
        deleteItem.setTitleSize(18);
        // set item title font color
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);

    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        String flag = jsonObject.optString("flag");
        String msg = jsonObject.optString("msg");

        // "00-00" is the success flag; any other flag shows the server's msg and leaves the list
        // as it is.
        if ("00-00".equals(flag)) {
            switch (id) {
                case TASK_LIST:
                    // The list is rebuilt in place rather than replaced, because the adapter holds
                    // this same object.
                    list.clear();
                    JSONArray array = jsonObject.optJSONArray("data");
                    int length = array.length();
                    JSONObject json;
                    for (int i = 0; i < length; i++) {
                        json = array.optJSONObject(i);
                        list.add(json.optString("keepDate"));
                    }
                    refreshList();
                    break;
                case TASK_ADD:
                    // The new record is not inserted locally; the list is fetched again so it
                    // matches the server's order.
                    requestList();
                    isUpdate = true;
                    break;
                case TASK_DELETE:
                    // Removes the first entry equal to date, so if the same date appears twice
                    // only one copy goes.
                    list.remove(date);
                    isUpdate = true;
                    refreshList();
                    break;

                default:
                    break;
            }
        } else {
            showToast(msg);
        }

        // Runs for every task id, whether or not the flag reported success.
        hideInfoProgressDialog();
    }

    @Override
    public void onException(int id) {
        // A failed request ends the loading indicator and shows a generic network toast; the list
        // is left unchanged.
        hideInfoProgressDialog();
        showToast("网络异常");
    }

    /**
     * Toggles between the list and the empty view; an empty list hides the list container even
     * when the adapter already exists.
     */
    public void refreshList() {
        if (list.size() > 0) {
            if (adapter == null) {
                adapter = new CarKeepAdapter(this, list);
                menuListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetInvalidated();
            }
            llList.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            llList.setVisibility(View.GONE);
        }

    }

}
