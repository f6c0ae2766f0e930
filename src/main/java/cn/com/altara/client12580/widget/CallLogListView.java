/*
 * Builds the dialer page: a call-history list with swipe-to-delete, an on-screen number keypad
 * that feeds a T9 contact search, and voice, video or plain calling. getContent must run first: it
 * inflates the layout, wires every view in initView, prepares the search service, registers a
 * call-log ContentObserver and a broadcast receiver, and starts two HTTP requests;
 * unRegisterReceiver undoes both registrations. Call-log rows are read on a worker thread and
 * handed to the main looper, and mHandler messages then notify the shared adapter. HTTP replies
 * come back through the HttpTaskListener callbacks, which decide whether the image button shows
 * and which free-time values later media calls receive.
 */
package cn.com.altara.client12580.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.AddContactsActivity;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.ContactsDetailActicity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.SelectContactActivity;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.adapter.CallLogListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ContactsModel;
import cn.com.altara.client12580.model.RecordEntity;
import cn.com.altara.client12580.search.AbstractSearchService;
import cn.com.altara.client12580.search.SearchCallback;
import cn.com.altara.client12580.search.SearchService;
import cn.com.altara.client12580.search.adapter.T9Adapter;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.AsynContactNameLoader;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.utils.ContactsOperatorUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SerializableUtil;
import cn.com.altara.client12580.utils.UserContractsChangeUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.utils.WidgetUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the keypad and delete keys, and as the callback for all three
 * HTTP tasks; onSuccess tells the replies apart by the request id each task was built with.
 */
public class CallLogListView implements View.OnClickListener, HttpTaskListener {
    public final static String LOG_TAG = "CallLogListView";

    /**
     * Broadcast actions that the inner receiver handles once getContent has registered it for both
     * filters.
     */
    public static String ACTION_T9ITEM_CLICK = "Action.CallLogListView.ClickT9";
    public static String ACTION_UPDATE_CONTACTS = "Action.CallLogListView.Update.Contacts";

    /**
     * Runs on the main thread, so work that reads the contacts provider is moved onto a new
     * thread, and only the list refresh comes back through mHandler.
     */
    public class CallLogListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (null != intent) {
                String action = intent.getAction();
                if (!Util.isEmpty(action)) {
                    if (action.equals(ACTION_T9ITEM_CLICK)) {
                        String id = intent.getStringExtra("id");
                        String num = intent.getStringExtra("number");
                        if (Util.isNotEmpty(id) && Util.isNotEmpty(num)) {
                            // Both extras must be non-empty, otherwise the broadcast is ignored.
                            toContactsDetail(id, num);
                        }
                    }  else if (action.equals(ACTION_UPDATE_CONTACTS)) {
                        // updateContactInfo queries contacts, so it runs off the main thread; a
                        // refresh message is sent only when it returns true.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                if (updateContactInfo(intent)) {
                                    mHandler.sendEmptyMessage(UPDATE_LIST_SECOND);
                                }

                            }
                        }).start();

                    }
                }
            }
        }

    }

    private ImageView deletess;
    /** 更新列表 1 从数据库读取最新呼叫记录 */
    private static final int REFRESH_LIST = 1;
    /** 刷新adapter 2 */
    private static final int REFRESH_ADAPTER = 2;
    /** 更新列表 3 从呼叫记录记录变化，读取最新的呼叫记录 */
    private static final int UPDATE_LIST = 3;

    private static final int CLEAR_LIST = 4;

    /**
     * Asks only for a redraw of the existing rows, without reloading the call log; the
     * contact-change receiver uses it after stale names have been blanked.
     */
    private static final int UPDATE_LIST_SECOND = 5;

    private ImageView add_contacts;
    /** 呼叫记录调用的第三方号码拨号盘 */
    private EditText nums;
    private LinearLayout bohaopan, bohao, bohao1;
    /**
     * Upper bound on the hits the T9 search service is asked to return for one query.
     */
    public final static int MAX_HITS = 100;
    private AbstractSearchService mSearchService;
    private T9Adapter mT9Adapter;

    /** 获取上下文 */
    private Context mContext;
    private BaseActivity baseActivity;

    private CallLogListAdapter mAdapter;
    private SwipeMenuListView mListView;
    /**
     * Backing list that mAdapter was built with, so every change must be followed by
     * notifyDataSetChanged; the shown code changes it in main-thread posts, handler messages and
     * UI callbacks.
     */
    private List<RecordEntity> mRecordList = new ArrayList<RecordEntity>();

    private CallLogListReceiver callLogListReceiver;
    private ContentObserver mContactObserver;
    private ImageView iv_jianpan_tobuttom;
    private RelativeLayout rl_jianpan;
    private ImageView icon_call;
    private ListView searchListView;
    private LinearLayout ll_searchListView;
    private StoreAllianceApp application;
    private TextView tv_empty_data;

    /**
     * Bound to the main looper whatever thread builds this object, so background threads and
     * search callbacks can post UI work through it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public String terminalId = "";
    /**
     * Request ids for the two button-related HTTP calls; they differ from GET_VOIP_REST_TIME so
     * onSuccess can route each reply.
     */
    private final int NET_REQUEST_VOIP_BUTTON = 10;
    private final int NET_REQUEST_GET_TIME = 11;
    private String jumpUrl;
    private String msg1;
    private String msg2;
    private boolean isVoipBtn = false;

    private OperatorDialDialog operatorDialDialog;
    private OperatorUndefineNumDialog operatorUndefineNumDialog;

    /**
     * Entry point that returns the inflated page. initView must run before initData and the
     * requests, because search and requestVoipButton use views that initView looks up.
     */
    public View getContent(final Context ct, BaseActivity activity) {
        Log.e("12580", "CallLogListView getContent start");
        application = StoreAllianceApp.getInstance();
        mContext = ct;
        baseActivity = activity;
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_list, null, false);
        initView(view);
        initData();
        registerContactObserver();

        // The same receiver instance is registered once per action; a single unregisterReceiver
        // call in unRegisterReceiver removes both registrations.
        callLogListReceiver = new CallLogListReceiver();
        mContext.registerReceiver(callLogListReceiver, new IntentFilter(ACTION_T9ITEM_CLICK));
        mContext.registerReceiver(callLogListReceiver, new IntentFilter(ACTION_UPDATE_CONTACTS));

        // The button request hides img_button until a reply arrives; the rest-time request resets
        // freeTime to -1 until its reply comes in.
        requestVoipButton();
        requestVoipRestTime();

        Log.e("CallLogListView", "CallLogListView getContent end");

        return view;
    }

    /**
     * Needs mContext to be an Activity, because T9Adapter is built from a cast. search(null) takes
     * the blank branch and only hides the result list.
     */
    private void initData() {
        mT9Adapter = new T9Adapter((Activity) mContext);
        mSearchService = SearchService.getInstance(mContext);
        search(null);
    }

    /**
     * Meant to be paired with getContent; it needs both the receiver and the observer to have been
     * registered first.
     */
    public void unRegisterReceiver() {
        mContext.unregisterReceiver(callLogListReceiver);
        mContext.getContentResolver().unregisterContentObserver(mContactObserver);
    }

    /**
     * Returns false only when a positive contact id yields no phone numbers. Add and delete
     * events, and a missing or zero id, all return true, so the list is redrawn in those cases.
     */
    private boolean updateContactInfo(Intent intent) {
        if (null != intent) {
            int contactsId = intent.getIntExtra(UserContractsChangeUtil.CONTACTS_ID, 0);
            String type = intent.getStringExtra("type");
            if ("delete".equals(type) || "add".equals(type)) {
                return true;
            }
            // For an edited contact, each of its numbers is dropped from the avatar and name
            // caches so the next bind loads them again.
            if (contactsId > 0) {

                List<String> phoneNumList = ContactsOperatorUtils.readContactNumsById(baseActivity, contactsId + "");
                if (null == phoneNumList || 0 == phoneNumList.size())
                    return false;
                for (String phone : phoneNumList) {
                    AsyncContactsImageLoader.getInstance(baseActivity).removeItem(phone);
                    AsynContactNameLoader.getInstance(baseActivity).removeItem(phone);
                }
                final List<String> changedNumList = phoneNumList;
                // mRecordList is touched only on the main thread, so blanking the names is posted
                // there. Each record whose number equals one of the contact's numbers gets an
                // empty name, which makes its name load again when the row is next bound.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (String phone : changedNumList) {
                            for (RecordEntity recordEntity : mRecordList) {
                                if (phone.equals(recordEntity.getNumber())) {
                                    recordEntity.setName("");
                                }
                            }
                        }
                    }
                });

            }
        }

        return true;
    }

    /**
     * Fires for any change under the call-log URI, sub-paths included because the flag is true.
     */
    private void registerContactObserver() {
        mContactObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // StoreAllianceApp.type works as a one-shot switch: when it is "0" the whole log
                // is reloaded, and any other value makes UPDATE_LIST prepend only the newest call
                // of that type and then set it back to "0".
                if (StoreAllianceApp.type.equals("0")) {
                    mHandler.sendEmptyMessage(REFRESH_LIST);
                } else {
                    mHandler.sendEmptyMessage(UPDATE_LIST);
                }
            }
        };
        mContext.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, mContactObserver);
    }

    /**
     * Reads the full call log on a new thread and replaces the list on the main thread. If the
     * read throws, the trace is printed and no refresh is posted.
     */
    private void requestData() {
        if (isFirst) {
            isFirst = false;
        }
        new Thread() {
            public void run() {
                try {
                    final List<RecordEntity> recordList = ContactsOperatorUtils.readAllRecords(mContext);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null result leaves the current rows as they are; the
                            // adapter is still refreshed so the empty-state label tracks the list.
                            if (null != recordList && recordList.size() > 0) {
                                mRecordList.clear();
                                mRecordList.addAll(recordList);
                            }
                            mHandler.sendEmptyMessage(REFRESH_ADAPTER);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

    /**
     * Created in a field initializer without a looper argument, so it handles messages on the
     * looper of the thread that constructs this object.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST:
                    requestData();
                    break;
                // Shows the empty-data label when there are no rows, then re-attaches the T9
                // adapter and its scroll listener through initnumarg on every refresh.
                case REFRESH_ADAPTER:
                    if (mRecordList.size() == 0) {
                        tv_empty_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_empty_data.setVisibility(View.GONE);
                    }
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                    initnumarg();
                    break;
                // Runs the last-call query on this handler's thread. A null result adds nothing,
                // but the type is still reset to "0", so the next change does a full reload.
                case UPDATE_LIST:

                    RecordEntity recordEntity = ContactsOperatorUtils.qurylastCallLog(mContext, StoreAllianceApp.type);
                    if (mRecordList != null && recordEntity != null) {
                        mRecordList.add(0, recordEntity);
                    }
                    StoreAllianceApp.type = "0";
                    mHandler.sendEmptyMessage(REFRESH_ADAPTER);

                    break;

                case CLEAR_LIST:
                    if (null != mRecordList) {
                        mRecordList.clear();
                    }
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // No null check here; mAdapter is set in initView, which getContent runs before it
                // registers the receiver that sends this message.
                case UPDATE_LIST_SECOND:
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

        ;
    };
    private ImageView img_button;

    // 创建Menu
    private void initView(View view) {

        tv_empty_data = (TextView) view.findViewById(R.id.tv_empty_data);

        // The call icon passes an empty number to the dialog, so the voice and video listeners
        // fall back to the typed text in nums.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!nums.getText().toString().isEmpty()) {
                    showOperatorDialDialog("");
                } else {
                    Toast.makeText(mContext, "请填写号码", Toast.LENGTH_SHORT).show();
                }

            }
        };
        icon_call = (ImageView) view.findViewById(R.id.jieting);
        icon_call.setOnClickListener(onClickListener);
        iv_jianpan_tobuttom = (ImageView) view.findViewById(R.id.iv_jianpan_tobuttom);
        // Collapses the three keypad panels and shows the strip that reopens them; the rl_jianpan
        // click below reverses this.
        iv_jianpan_tobuttom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                bohaopan.setVisibility(View.GONE);
                bohao.setVisibility(View.GONE);
                bohao1.setVisibility(View.GONE);
                rl_jianpan.setVisibility(View.VISIBLE);

            }
        });
        bohaopan = (LinearLayout) view.findViewById(R.id.bohaopan);
        bohao = (LinearLayout) view.findViewById(R.id.bohao);
        bohao1 = (LinearLayout) view.findViewById(R.id.bohao1);

        // 默认显示输入号码 面板
        bohaopan.setVisibility(View.VISIBLE);
        bohao.setVisibility(View.VISIBLE);
        bohao1.setVisibility(View.VISIBLE);

        searchListView = (ListView) view.findViewById(R.id.contact_list);

        ll_searchListView = (LinearLayout) view.findViewById(R.id.ll_contact_list);

        // These listeners return false, so touches on the keypad panels are not consumed and still
        // reach the key buttons.
        bohaopan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return false;
            }
        });

        bohao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return false;
            }
        });

        bohao1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return false;
            }
        });
        rl_jianpan = (RelativeLayout) view.findViewById(R.id.rl_jianpan);
        rl_jianpan.setVisibility(View.GONE);
        rl_jianpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bohaopan.setVisibility(View.VISIBLE);
                bohao.setVisibility(View.VISIBLE);
                bohao1.setVisibility(View.VISIBLE);
                rl_jianpan.setVisibility(View.GONE);
            }
        });
        nums = (EditText) view.findViewById(R.id.nums);

        // The hint gets a 20 dp absolute-size span, while typed digits use 28 sp. The span is
        // needed because setTextSize alone would size the hint too.
        setHintTextSize(nums, nums.getHint().toString(), 20);

        nums.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

        // img_button, deletess and add_contacts are assigned further down in initView; this
        // watcher reads them only when the text changes, and nothing in initView changes it.
        nums.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search list container is visible only while there is text; search hides or
                // fills the inner list on the same rule.
                if (null != s && s.length() > 0) {
                    ll_searchListView.setVisibility(View.VISIBLE);
                } else {
                    ll_searchListView.setVisibility(View.GONE);
                }
                search(s.toString());
                if (s.length() > 0) {
                    img_button.setVisibility(View.GONE);
                    deletess.setVisibility(View.VISIBLE);
                    add_contacts.setVisibility(View.VISIBLE);
                } else {
                    // With the field empty, img_button returns only when the last button request
                    // succeeded and set isVoipBtn.
                    if (isVoipBtn) {
                        img_button.setVisibility(View.VISIBLE);
                    }
                    deletess.setVisibility(View.GONE);
                    add_contacts.setVisibility(View.GONE);
                }

                // Blank or whitespace-only input is sent as "NA", so receivers of the broadcast
                // never get an empty number.
                String bgss = "NA";

                if (null == s || "".equals(s.toString().trim())) {
                    bgss = "NA";
                } else {
                    bgss = s.toString();
                }

                Intent flagIntent = new Intent("com.roya.voipapp1");
                flagIntent.putExtra("type", 0);
                flagIntent.putExtra("nums", bgss);
                mContext.sendBroadcast(flagIntent);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // nums keeps focus and a cursor for input and delete, but the system keyboard is
        // suppressed because the on-screen keys do all the typing.
        disableShowSoftInput();// 禁止系统键盘输入
        img_button = (ImageView) view.findViewById(R.id.img_button);
        img_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickImgButton();
            }
        });
        add_contacts = (ImageView) view.findViewById(R.id.add_contacts);
        add_contacts.setVisibility(View.GONE);

        // Offers to create a contact or add to an existing one, but only when a number has been
        // typed.
        view.findViewById(R.id.view_add_contacts).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(nums.getText().toString())) {
                    showOperatorUndefineNumDialog(nums.getText().toString());
                }
            }
        });
        view.findViewById(R.id.view_botton_right).setOnClickListener(null);
        deletess = (ImageView) view.findViewById(R.id.deletess);
        deletess.setOnClickListener(this);
        // Long-pressing delete clears the whole field. It returns false, so the long press is not
        // marked as consumed.
        deletess.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                if (!(nums.getText() == null || nums.getText().toString().equals(""))) {
                    nums.setText("");
                }

                return false;
            }
        });
        // Assumes the ids dialNum1 to dialNum9 are consecutive integers in R, so dialNum1 + i
        // reaches each of the nine keys; 0, * and # are wired one by one after the loop.
        for (int i = 0; i < 9; i++) {
            View v = view.findViewById(R.id.dialNum1 + i);
            v.setOnClickListener(this);
        }
        view.findViewById(R.id.dialNum0).setOnClickListener(this);
        view.findViewById(R.id.dialj).setOnClickListener(this);
        view.findViewById(R.id.dialx).setOnClickListener(this);

        mListView = (SwipeMenuListView) view.findViewById(R.id.listView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Ignores further taps for one second. A Timer thread clears the flag and then
                // cancels itself, so double taps do not start two calls.
                if (!itemIsOnClick) {
                    itemIsOnClick = true;
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            itemIsOnClick = false;
                            timer.cancel();

                        }
                    }, 1000);
                    RecordEntity item = mRecordList.get(i);

                    // Media type "1" starts a voice call (isVideo false), "2" a video call, and
                    // anything else a normal phone call; the number is trimmed first in every
                    // case.
                    if ("1".equals(item.getCallMediaType())) {
                        toCallMedia(false, item.number.trim());
                    } else if ("2".equals(item.getCallMediaType())) {
                        toCallMedia(true, item.number.trim());
                    } else {
                        Util.call(baseActivity, item.number.trim());
                    }
                }

            }
        });

        mAdapter = new CallLogListAdapter(mRecordList, mContext);
        mListView.setAdapter(mAdapter);
        // Any touch on the history list collapses the keypad; returning false lets scrolling and
        // item clicks go on.
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                bohaopan.setVisibility(View.GONE);
                bohao.setVisibility(View.GONE);
                bohao1.setVisibility(View.GONE);
                rl_jianpan.setVisibility(View.VISIBLE);

                return false;
            }
        });
        // Starts the first load of the call log; its refresh reaches mHandler only after the
        // worker thread has finished and posted back.
        requestData();

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            // The menu holds one item, so index 0 is delete. The call-log row is deleted by its
            // lDate before the list row is removed; if anything throws, the exception is swallowed
            // and the rest of the steps are skipped.
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {

                RecordEntity item = mRecordList.get(position);
                switch (index) {
                    case 0:
                        // delete
                        try {
                            delete(item);
                            mRecordList.remove(position);
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        });
    }

    /**
     * The span covers the whole hint, from 0 to its length, and the second argument true of
     * AbsoluteSizeSpan makes textSize a dp value.
     */
    private void setHintTextSize(EditText editText, String hintText, int textSize) {
        SpannableString ss = new SpannableString(hintText);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    /**
     * 显示动能选择框 语音或者视频通话
     *
     * @param number
     */
    private void showOperatorDialDialog(String number) {
        // One dialog is reused; later calls only replace its number, which the voice and video
        // listeners read when tapped.
        if (operatorDialDialog == null) {
            operatorDialDialog = new OperatorDialDialog(mContext, number, onClickVoiceCallListener, onClickVideoCallListener);
        } else {
            operatorDialDialog.number = number;
        }
        operatorDialDialog.getWindow().setGravity(Gravity.CENTER);
        operatorDialDialog.show();
    }

    /**
     * Passes on the current free-time values, which are -1 and false while a rest-time request is
     * still pending or has failed. Afterwards the field is cleared and the keypad collapsed.
     */
    private void toCallMedia(boolean isVideo, String phoneNum) {
        Util.callMedia(baseActivity, phoneNum, isVideo, "", freeTime, hasRequstTimeSuccess);
        returnInitView();
    }

    /**
     * Clearing nums runs the text watcher, which hides the search results and sends the "NA"
     * broadcast.
     */
    private void returnInitView() {
        nums.setText("");
        bohaopan.setVisibility(View.GONE);
        bohao.setVisibility(View.GONE);
        bohao1.setVisibility(View.GONE);
        rl_jianpan.setVisibility(View.VISIBLE);
    }

    /**
     * 语音拨打或者视频通话
     */
    private View.OnClickListener onClickVoiceCallListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != operatorDialDialog) {
                operatorDialDialog.dismiss();
            }
            // An empty dialog number means the call icon opened the dialog, so the typed digits
            // are dialled instead.
            if (TextUtils.isEmpty(operatorDialDialog.number)) {
                toCallMedia(false, nums.getText().toString());
            } else {
                toCallMedia(false, operatorDialDialog.number);
            }
        }
    };

    private View.OnClickListener onClickVideoCallListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != operatorDialDialog) {
                operatorDialDialog.dismiss();
            }
            if (TextUtils.isEmpty(operatorDialDialog.number)) {
                toCallMedia(true, nums.getText().toString());
            } else {
                toCallMedia(true, operatorDialDialog.number);
            }
        }
    };

    /**
     * A blank query only hides the result list and leaves the T9 adapter's old items in place.
     * Otherwise the search service is asked for up to MAX_HITS matches and calls back
     * asynchronously.
     */
    private void search(String query) {
        if (StringUtils.isBlank(query)) {
            searchListView.setVisibility(View.GONE);
        } else {
            searchListView.setVisibility(View.VISIBLE);
            SearchCallback searchCallback = new SearchCallback() {
                private long start = System.currentTimeMillis();

                @Override
                public void onSearchResult(final String query, long hits, final List<Map<String, Object>> result) {
                    // Rows with a repeated "number" value are removed in place, keeping the first
                    // one. For numbers A, B, A, C: at i=2 the A row is removed and i drops to 1,
                    // so the loop next checks C at index 2 and the result is A, B, C.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            List<String> num = new ArrayList<String>();
                            for (int i = 0; i < result.size(); i++) {
                                String number = (String) result.get(i).get("number");
                                if (num.contains(number)) {
                                    result.remove(i);
                                    i--;
                                } else {
                                    num.add(number);
                                }
                            }
                            mT9Adapter.setItems(result);
                            mT9Adapter.notifyDataSetChanged();
                        }
                    });
                    // This log runs on the callback's thread, so it may count the rows before the
                    // posted dedupe has run. start is taken when the callback is built, so the
                    // time covers the whole query.
                    Log.v(SearchService.TAG, "query:" + query + ",result: " + result.size() + ",time used:" + (System.currentTimeMillis() - start));
                }
            };
            mSearchService.query(query, MAX_HITS, true, searchCallback);
        }
    }

    /**
     * Called on every REFRESH_ADAPTER, so the adapter and scroll listener are set again each time;
     * mT9Adapter must already exist, which initData ensures.
     */
    public void initnumarg() {

        searchListView.setAdapter(mT9Adapter);
        searchListView.setTextFilterEnabled(true);

        searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Only a finger-driven scroll while the keypad is open collapses it and sends the
                // broadcast with type 1 and isFlag 0; flings and idle states do nothing.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        && bohaopan.getVisibility() == View.VISIBLE) {

                    if (nums.getText() == null || "".equals(nums.getText().toString())) {
                        bohaopan.setVisibility(View.GONE);
                        bohao.setVisibility(View.GONE);
                        bohao1.setVisibility(View.GONE);
                        rl_jianpan.setVisibility(View.VISIBLE);
                    } else {
                        bohaopan.setVisibility(View.GONE);
                        bohao.setVisibility(View.GONE);
                        bohao1.setVisibility(View.GONE);
                        rl_jianpan.setVisibility(View.VISIBLE);
                    }

                    Intent flagIntent = new Intent("com.roya.voipapp1");
                    flagIntent.putExtra("type", 1);
                    flagIntent.putExtra("isFlag", 0);
                    mContext.sendBroadcast(flagIntent);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private boolean isFirst = true;
    private boolean itemIsOnClick = false;

    /**
     * Deletes the call-log entry that has this record's lDate and returns the helper's int result,
     * which the swipe handler ignores.
     */
    private int delete(RecordEntity item) {
        return ContactsOperatorUtils.deleteCallLog(mContext, item.lDate);
    }

    /**
     * Opens the contact detail only when the contact read by id lists the number, compared after
     * spaces are stripped. The model is sent as a serialized string extra. Any exception is
     * swallowed, so nothing opens.
     */
    private void toContactsDetail(String id, String num) {
        Intent intent = new Intent(mContext, ContactsDetailActicity.class);
        try {

            ContactsModel contactsModel = ContactsOperatorUtils.readContactsById(baseActivity, id);
            if (!TextUtils.isEmpty(num)) {
                num = num.replaceAll(" ", "");
            }
            if (null != contactsModel
                    && contactsModel.getPhoneList().contains(num)) {
                intent.putExtra("ContactsModel", SerializableUtil.obj2Str(contactsModel));
                baseActivity.startActivity(intent);

            }

        } catch (Exception e) {

        }
    }

    /**
     * Converts dp to pixels with the screen density and truncates. For example, 90 dp at density
     * 2.0 gives 180 px, the width of the delete menu item.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * On API 10 and lower, TYPE_NULL turns off the keyboard. Newer levels call the hidden setter
     * by reflection under two method names; each attempt swallows its own exception, so whichever
     * name exists takes effect.
     */
    public void disableShowSoftInput() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            nums.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(nums, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(nums, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Inserts at the cursor and not at the end, then restores the cursor one place to the right;
     * this assumes str is one character. For "138" with the cursor at 1, inserting "5" gives
     * "1538" with the cursor at 2.
     */
    private void input(String str) {
        img_button.setVisibility(View.GONE);
        deletess.setVisibility(View.VISIBLE);
        add_contacts.setVisibility(View.VISIBLE);

        bohaopan.setVisibility(View.VISIBLE);
        bohao.setVisibility(View.VISIBLE);
        bohao1.setVisibility(View.VISIBLE);
        rl_jianpan.setVisibility(View.GONE);

        int index = nums.getSelectionStart();
        Editable editable = nums.getText();
        editable.insert(index, str);
        // setText rebuilds the text, runs the watcher and moves the cursor, which is why
        // setSelection follows.
        nums.setText(editable.toString());
        nums.setSelection(index + 1);
    }

    /**
     * Removes the character before the cursor. For "1538" with the cursor at 2, it gives "138"
     * with the cursor at 1.
     */
    private void delete() {
        int index = nums.getSelectionStart();
        Editable editable = nums.getText();
        // A cursor at position 0 in non-empty text has nothing before it, so the key does nothing.
        if (editable.toString().length() > 0 && index < 1) {
            // do nothing
        } else {
            // Only reachable with empty text. It puts the idle button state back, showing
            // img_button only when isVoipBtn is set, and returns without editing.
            if (editable.toString().length() == 0 || index < 1) {
                if (isVoipBtn) {
                    img_button.setVisibility(View.VISIBLE);
                }
                deletess.setVisibility(View.GONE);
                add_contacts.setVisibility(View.GONE);
                return;
            }
            editable.delete(index - 1, index);
            nums.setText(editable.toString());
            nums.setSelection(index - 1);
        }
    }

    /**
     * Every key appends its view tag, which comes from the layout, only while fewer than 25
     * characters are present, so the field holds at most 25.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deletess:
                delete();
                break;
            case R.id.dialNum1:
                if (nums.getText().length() < 25) {
                    input(v.getTag().toString());
                }
                break;
            case R.id.dialNum2:
                if (nums.getText().length() < 25) {
                    input(v.getTag().toString());
                }
                break;
            case R.id.dialNum3:
                if (nums.getText().length() < 25) {
                    input(v.getTag().toString());
                }
                break;
            case R.id.dialNum4:
                if (nums.getText().length() < 25) {
                    input(v.getTag().toString());
                }
                break;
            case R.id.dialNum5:
                if (nums.getText().length() < 25) {
                    input(v.getTag().toString());
                }
                break;
            case R.id.dialNum6:
                if (nums.getText().length() < 25) {
                    input(v.getTag().toString());
                }
                break;
            case R.id.dialNum7:
                if (nums.getText().length() < 25) {
                    input(v.getTag().toString());
                }
                break;
            case R.id.dialNum8:
                if (nums.getText().length() < 25) {
                    input(v.getTag().toString());
                }
                break;
            case R.id.dialNum9:
                if (nums.getText().length() < 25) {
                    input(v.getTag().toString());
                }
                break;
            case R.id.dialx:
                if (nums.getText().length() < 25) {
                    input(v.getTag().toString());
                }
                break;
            case R.id.dialNum0:
                if (nums.getText().length() < 25) {
                    input(v.getTag().toString());
                }
                break;
            case R.id.dialj:
                if (nums.getText().length() < 25) {
                    input(v.getTag().toString());
                }
                break;
        }
    }


    /**
     * 新建联系人
     *
     * @param num
     */
    private void toEditContasts(String num) {
        Intent intent = new Intent(baseActivity, AddContactsActivity.class);
        intent.putExtra("PhoneNum", num);
        baseActivity.startActivity(intent);
    }

    /**
     * 显示动能选择框 新建或者选择联系人
     *
     * @param phoneNum
     */
    private void showOperatorUndefineNumDialog(String phoneNum) {
        // Built once with both listeners; the dialog's tag is overwritten with the current number
        // on every show, so the listeners always read the latest one.
        if (operatorUndefineNumDialog == null) {
            operatorUndefineNumDialog = new OperatorUndefineNumDialog(baseActivity, onClickNewContactsListener, onClickAddExistContactsListener);
        }
        operatorUndefineNumDialog.setTag(phoneNum);
        operatorUndefineNumDialog.getWindow().setGravity(Gravity.CENTER);
        operatorUndefineNumDialog.show();
    }

    private View.OnClickListener onClickNewContactsListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != operatorUndefineNumDialog) {
                operatorUndefineNumDialog.dismiss();
            }
            // The tag is read after dismiss, which relies on dismiss leaving the tag unchanged.
            toEditContasts((String) operatorUndefineNumDialog.getTag());
        }
    };

    private View.OnClickListener onClickAddExistContactsListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (null != operatorUndefineNumDialog) {
                operatorUndefineNumDialog.dismiss();
            }
            String phoneNum;
            phoneNum = (String) operatorUndefineNumDialog.getTag();
            Intent intent = new Intent(baseActivity, SelectContactActivity.class);
            intent.putExtra("PhoneNum", phoneNum);
            baseActivity.startActivity(intent);
        }
    };

    /**
     * 请求显示按钮的文件接口
     */
    private void requestVoipButton() {
        // Hides the button and clears isVoipBtn before the request, so the button reappears only
        // after a successful reply.
        isVoipBtn = false;
        img_button.setVisibility(View.GONE);
        terminalId = AccountInfo.terminalId;
        try {
            // httpTask is shared with requestGetFreeTime, so starting either request cancels
            // whichever of the two is still running.
            if (null != httpTask) {
                httpTask.cancel(true);
            }
            httpTask = new HttpTask(NET_REQUEST_VOIP_BUTTON, this);
            JSONObject jsonObject = new JSONObject();
            // Every request sends an empty JSON body, the verify string and the stored SID, which
            // defaults to an empty string.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(mContext, "store_alliance", "SID", "");
            httpTask.execute("http://voip.example:8080/client-call/v1/voip/button", jsonObject.toString(), kw, sid);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // A reply counts as success only when flag is "00-00". eventId comes from optInt, so a
        // missing value gives 0, and that sends img_button clicks to the local dialog.
        if (id == NET_REQUEST_VOIP_BUTTON && null != jsonObject) {
            if ("00-00".equals(jsonObject.optString("flag"))) {
                try {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    eventId = jsonData.optInt("eventId");
                    String imgUrl = jsonData.optString("imgUrl");
                    isVoipBtn = true;
                    // While digits are typed, the delete key keeps its place and the image button
                    // stays hidden; the text watcher swaps them back later using isVoipBtn.
                    if (nums.getText() == null || !Util.isNotEmpty(nums.getText().toString().trim())) {
                        deletess.setVisibility(View.GONE);
                        img_button.setVisibility(View.VISIBLE);
                    } else {
                        deletess.setVisibility(View.VISIBLE);
                        img_button.setVisibility(View.GONE);
                    }
                    FinalBitmap finalBitmap = FinalBitmap.create(mContext);
                    finalBitmap.display(img_button, imgUrl);

                    // Saved for showDialog: msg1 is the dialog text, msg2 the button label and
                    // jumpUrl the target of requestGetFreeTime.
                    msg1 = jsonData.optString("msg1");
                    msg2 = jsonData.optString("msg2");
                    jumpUrl = jsonData.optString("jumpUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == NET_REQUEST_GET_TIME && null != jsonObject) {
            // After a claim succeeds, both the button state and the remaining free time are
            // requested again so the page shows the new values.
            Toast.makeText(mContext, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            requestVoipButton();
            // 刷新剩余免费时长
            requestVoipRestTime();
        } else if (id == GET_VOIP_REST_TIME) {
            try {
                // Set before the flag is checked, so a reply with a failing flag still counts as
                // an answered request while freeTime stays at -1. A null jsonObject throws inside
                // this try and lands in the catch.
                hasRequstTimeSuccess = true;
                String flag = jsonObject.optString("flag");
                jsonObject.optString("msg");
                if ("00-00".equals(flag)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (null != data) {
                        freeTime = data.optInt("freeTime");
                        LogUtil.e(LOG_TAG, "freeTime = " + freeTime);
                    } else {
                        onException(id);
                    }
                } else {
                    onException(id);
                }
            } catch (Exception e) {
                LogUtil.e(LOG_TAG, "onSuccess()-GET_VOIP_REST_TIME", e);
                onException(id);
            }
        }
    }

    @Override
    public void onException(int id) {
        // Failures of the rest-time request are silent; every other request id shows a short
        // failure toast.
        if (id != GET_VOIP_REST_TIME) {
            Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 领取流量 或者 免费通话时间接口
     */
    private void requestGetFreeTime() {
        // Posts to the jumpUrl from the last button reply; showDialog calls it only when that URL
        // is non-empty.
        try {
            if (null != httpTask) {
                httpTask.cancel(true);
            }
            httpTask = new HttpTask(NET_REQUEST_GET_TIME, this);
            JSONObject jsonObject = new JSONObject();
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(mContext, "store_alliance", "SID", "");
            httpTask.execute(jumpUrl, jsonObject.toString(), kw, sid);
        } catch (Exception e) {
        }
    }

    private HttpTask httpTask;
    private int eventId;
    private Dialog dialog;

    private void onClickImgButton() {
        // Zero, the default or missing eventId, opens the local claim dialog; any other value goes
        // to HandlerEventActivity.
        if (eventId == 0) {
            showDialog();
        } else {
            HandlerEventActivity.handlerEvent(mContext, eventId);
        }

    }

    /**
     * 领取流量提示框
     */
    private void showDialog() {
        // The dialog is built only on first use, so its text and close-button visibility reflect
        // msg1, msg2 and jumpUrl at that moment; the button click reads jumpUrl again each time.
        if (null == dialog) {
            dialog = new Dialog(mContext, R.style.loadingdialogBlackTranslucent);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_get_freetime, null);
            TextView tv_button = (TextView) view.findViewById(R.id.tv_button);
            TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
            WidgetUtils.setTextViewContent(tv_button, msg2, "确定");
            WidgetUtils.setTextViewContent(tv_msg, msg1, "");
            if (Util.isNotEmpty(jumpUrl)) {
                tv_close.setVisibility(View.VISIBLE);
            } else {
                tv_close.setVisibility(View.GONE);
            }
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Util.isNotEmpty(jumpUrl)) {
                        requestGetFreeTime();
                    }
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Widens the dialog window to the width returned by Util.getWidth.
            lp.width = Util.getWidth(mContext);
            dialog.getWindow().setAttributes(lp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
    }

    /**
     * Refreshes both server values when the page is shown again; getContent already made the same
     * two calls at creation.
     */
    public void show() {
        Log.e("CallLogListView", "terminalId: " + terminalId + " account: " + AccountInfo.terminalId);
        requestVoipButton();

        // 获取剩余免费通话时长接口
        requestVoipRestTime();
    }

    /**
     * Shares the value 1 with REFRESH_LIST, but that constant goes to mHandler, while this one is
     * only an HttpTask id.
     */
    private final int GET_VOIP_REST_TIME = 1;
    private HttpTask getVoipRestTimeTask;
    /**
     * -1 means no value has been received yet; it goes to Util.callMedia together with
     * hasRequstTimeSuccess.
     */
    private int freeTime = -1;
    private boolean hasRequstTimeSuccess = false;// 是否请求剩余通话时间接口成功

    /**
     * 获取剩余免费通话时长
     */
    public void requestVoipRestTime() {
        try {
            // Both values are reset before the request, so a call placed while it is in flight
            // never uses an older result.
            freeTime = -1;
            hasRequstTimeSuccess = false;
            // Uses its own task field, so this request never cancels the button or claim request
            // on httpTask.
            if (null != getVoipRestTimeTask) {
                getVoipRestTimeTask.cancel(true);
            }
            getVoipRestTimeTask = new HttpTask(GET_VOIP_REST_TIME, this);
            JSONObject jsonObject = new JSONObject();
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(mContext, "store_alliance", "SID", "");
            getVoipRestTimeTask.execute("http://voip.example:8080/client-call/v1/voip/getVoipTime", jsonObject.toString(), kw, sid);
        } catch (Exception e) {
            // onException is silent for this id, so a failure here is only logged.
            LogUtil.e(LOG_TAG, "requestVoipRestTime()", e);
            onException(GET_VOIP_REST_TIME);
        }
    }
}
