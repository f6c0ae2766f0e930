/*
 * Shows a form that binds a user's personal details to an organisation. The organisation is picked
 * from a popup list fetched when the popup opens, its required fields are fetched and drawn as
 * label and input rows, and the filled values are sent as one JSON string. Each request goes
 * through the presenter with a request code and this fragment as listener, and onSuccess switches
 * on that code to update the views. operateType from the launching intent chooses between "update"
 * mode, which loads the current binding read-only, and submit mode. editTextList and inputList are
 * kept in step by index.
 */
package cn.com.altara.client12580.social_fund.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.social_fund.activity.SelfMsgBindActivity;
import cn.com.altara.client12580.social_fund.activity.SocialFundActivity;
import cn.com.altara.client12580.social_fund.model.OrgListModel;
import cn.com.altara.client12580.social_fund.model.RecyclerItemModel;
import cn.com.altara.client12580.social_fund.model.SelfBindDataModel;
import cn.com.altara.client12580.social_fund.model.vo.InputBindDataVo;
import cn.com.altara.client12580.social_fund.model.vo.InputSelfOrgListVo;
import cn.com.altara.client12580.social_fund.presenter.SelfInfoBindPresenter;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

public class SelfMsgBindFragment extends BaseFragment implements HttpTaskListener {
    public static final String LOG_TAG = "SelfMsgBindFragment";
    /**
     * Request codes given to the presenter and returned in onSuccess; they must differ from each
     * other because each one selects a response branch.
     */
    private static final int BIND_INFO = 10;
    private static final int ORG_LIST = 11;
    private static final int ORG_BIND_DATA = 12;
    @Bind(R.id.btn_return)
    LinearLayout btnReturn;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.tv_change_info)
    TextView tvChangeInfo;
    @Bind(R.id.ll_check_on)
    LinearLayout llCheckOn;
    @Bind(R.id.tv_choose_org)
    TextView tvChooseOrg;
    @Bind(R.id.ll_choose_org)
    LinearLayout llChooseOrg;
    @Bind(R.id.llInputContainer)
    LinearLayout llInputContainer;
    private View view;
    private ListView listView;
    private ImageView mProgressBar;
    private TextView noData;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private PopupWindow popupWindow;
    private PopListAdapter popListAdapter;
    private SelfInfoBindPresenter presenter;
    /**
     * "update" shows existing data disabled and becomes "modify" after the first tap on the action
     * button; any other value, null included, takes the submit paths.
     */
    private String operateType;
   /**
    * Id of the chosen organisation; 0 means none is chosen, and dataCheck refuses to build a
    * request then.
    */
   private int bindID;
    private AnimationDrawable mPAnimation;
    private List<OrgListModel> orgList;
    private String password;
    private boolean mofityClick = false;
    private String showOrgMsg;
    /**
     * One EditText per entry of inputList, in the same order, each tagged with its entry's key.
     */
    private List<EditText> editTextList;
    private List<RecyclerItemModel> inputList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to come before init and setView, since both use bound fields such as
        // headTitle and llChooseOrg.
        view = inflater.inflate(R.layout.activity_self_msg_bind, container, false);
        ButterKnife.bind(this, view);
        // Created before setView, which in update mode starts a request whose response clears and
        // refills this list.
        editTextList = new ArrayList<>();
        init();
        setView();
        return view;
    }

    private void init() {
        headTitle.setText("个人信息绑定");
        // Both values come from the hosting activity's intent; bindID is 0 when its extra is
        // absent.
        operateType = getActivity().getIntent().getStringExtra("000");
        bindID = getActivity().getIntent().getIntExtra("001",0);
        orgList = new ArrayList<>();
        presenter = new SelfInfoBindPresenter();
        popListAdapter = new PopListAdapter();
        // The popup content is inflated once and reused each time the list opens; its progress
        // image, empty-state text and list are kept in fields for the ORG_LIST response.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_org_list, null);
        mProgressBar = (ImageView) popView.findViewById(R.id.pull_to_refresh_progress);
        noData = (TextView) popView.findViewById(R.id.no_data);
        listView = (ListView) popView.findViewById(R.id.lv_org_sort);
        // Passing true makes the popup focusable, so it takes touches and key events while shown.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    private void setView() {
        // In update mode the organisation can't be changed, and the current binding for bindID is
        // loaded at once.
        if ("update".equals(operateType)) {
            tvChangeInfo.setText("修改");
            llChooseOrg.setEnabled(false);
            requestBindData( bindID);
        } else {
            tvChangeInfo.setText("提交");
        }

        tvChooseOrg.setTextSize(15);
        tvChooseOrg.setTextColor(Color.parseColor("#999999"));
        tvChooseOrg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.org_down, 0);
        listView.setOnItemClickListener(clickListener);
        llChooseOrg.setOnClickListener(this);
        listView.setAdapter(popListAdapter);
        // On the older platform versions this code targets, a background drawable is needed for
        // outside touches to dismiss the popup together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 监听关闭
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvChooseOrg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.org_down, 0);
            }
        });
    }


    /**
     * The answer arrives in onSuccess under ORG_BIND_DATA, where it rebuilds the input rows for
     * the organisation with this id.
     */
    private void requestBindData(int id) {
        InputBindDataVo bindDataVo = new InputBindDataVo();
        bindDataVo.setCompanyId(id);
        showInfoProgressDialog();
        subscriptionList.add(presenter.requestBindData(ORG_BIND_DATA, bindDataVo, this));
    }

    @OnClick({R.id.btn_return, R.id.ll_check_on, R.id.ll_choose_org})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                this.getActivity().finish();
                break;
            case R.id.ll_choose_org:
                // The arrow turns up only when the popup opens; the dismiss listener turns it back
                // down.
                if (!popupWindow.isShowing()) {
                    tvChooseOrg.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.org_up, 0);
                }
                showOrgListPop();
                break;
            case R.id.ll_check_on:
                // In update mode the first tap does not submit: it switches to "modify", clears
                // the loaded rows, allows choosing again, and resets bindID and the label, so an
                // organisation must be picked anew. Later taps take the submit path.
                if ("update".equals(operateType)) {
                    operateType = "modify";
                    editTextList.clear();
                    if (inputList != null) {
                        inputList.clear();
                    }
                    llInputContainer.removeAllViews();
                    llChooseOrg.setEnabled(true);
                    bindID = 0;
                    tvChooseOrg.setText("请选择");
                    tvChangeInfo.setText("提交");
                }else{
                    // The placeholder label text doubles as the marker that no organisation is
                    // chosen yet.
                    if ("请选择".equals(tvChooseOrg.getText().toString())) {
                        showToast("请选择具体机构！");
                    } else {
                        String requestStr = dataCheck();
                        // dataCheck returns "" after showing its own message when a check fails,
                        // so nothing is sent then.
                        if (Util.isNotEmpty(requestStr)) {
                            requestCheckOn(requestStr);
                        }
                    }
                }
                break;
        }
    }

    // 提交绑定信息
    private void requestCheckOn(String requestStr) {
        showInfoProgressDialog();
        subscriptionList.add(presenter.requestCheckOn(BIND_INFO, requestStr, this));
    }

    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Picking the organisation already in bindID only closes the popup. Picking another
            // sets the label, stores its id and requests its fields. Example: bindID 5, tapped
            // item id 7, so the label changes, bindID becomes 7 and requestBindData(7) runs.
            if (bindID!=orgList.get(position).getId()) {
                tvChooseOrg.setText(orgList.get(position).getCompanyName());
                tvChooseOrg.setTextColor(Color.parseColor("#333333"));
                popupWindow.dismiss();

                showInfoProgressDialog();
                bindID=orgList.get(position).getId();
                requestBindData(bindID);
            } else {
                popupWindow.dismiss();
            }
        }
    };


    // 展示机构列表
    private void showOrgListPop() {

        InputSelfOrgListVo selfOrgListVo = new InputSelfOrgListVo();
        // The list is fetched again each time the popup opens; the progress animation runs until
        // the ORG_LIST answer or onException stops it.
        presenter.requestOrgList(ORG_LIST, selfOrgListVo, this);

        // mPAnimation is only set here, and the ORG_LIST branch of onSuccess stops it, so that
        // branch depends on this method having run first.
        mPAnimation = (AnimationDrawable) mProgressBar.getBackground();
        mPAnimation.setOneShot(false);
        mPAnimation.start();
        mProgressBar.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        popupWindow.showAsDropDown(tvChooseOrg);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int requesCode = msg.what;
        }
    };

    @Override
    public void onSuccess(int requesCode, Object obj) {
        // The progress dialog is hidden for every request code before branching.
        hideInfoProgressDialog();
        switch (requesCode) {
            // 绑定信息返回
            case BIND_INFO:
                OutBaseVo outBaseVo = (OutBaseVo) obj;
                // Only the flag "00-00" takes the success path; any other flag shows the server's
                // message.
                if ("00-00".equals(outBaseVo.getFlag())) {
                    // After a successful bind the next screen depends on the host: inside
                    // SocialFundActivity it switches to fragment 0; from SelfMsgBindActivity it
                    // starts SocialFundActivity with CLEAR_TOP, which reuses an existing instance
                    // and closes the activities above it.
                    if (activity instanceof SocialFundActivity) {
                        ((SocialFundActivity) getActivity()).toFragment(0);
                    } else if (activity instanceof  SelfMsgBindActivity){
                        Intent intent = new Intent(activity,SocialFundActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    showToast(outBaseVo.getMsg());
                }
                break;
            // 显示绑定机构
            case ORG_LIST:
                mPAnimation.stop();
                mProgressBar.setVisibility(View.GONE);
                // The old entries are cleared and the adapter notified before the response is
                // read, so stale organisations disappear even when the answer fails or is empty.
                orgList.clear();
                popListAdapter.notifyDataSetChanged();

                OutBaseListVo<OrgListModel> listVo = (OutBaseListVo<OrgListModel>) obj;
                if ("00-00".equals(listVo.getFlag())) {
                    // An empty success shows noData with its layout text; a failure flag shows the
                    // server's message in noData instead.
                    if (listVo.getDatas().size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        orgList.addAll(listVo.getDatas());
                        popListAdapter.notifyDataSetChanged();
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    noData.setVisibility(View.VISIBLE);
                    noData.setText(listVo.getMsg());
                }
                break;
            // 机构绑定信息
            case ORG_BIND_DATA:
                OutBaseDataVo<SelfBindDataModel> bindData = (OutBaseDataVo<SelfBindDataModel>) obj;
                if ("00-00".equals(bindData.getFlag())) {
                    SelfBindDataModel selfBindDataModel = bindData.getData();
                    // Rows are rebuilt only when userInfo is non-empty; with a null or empty list
                    // the container stays empty and the label keeps its old text.
                    inputList = selfBindDataModel.getUserInfo();
                    editTextList.clear();
                    llInputContainer.removeAllViews();
                    if (inputList != null) {
                        if (inputList.size() > 0) {
                            tvChooseOrg.setText(selfBindDataModel.getCompanyName());
                            initInputView(selfBindDataModel.getRegisterUrl());
                        }
                    }
                } else {
                    // On failure the rows shown before stay in place; only the message is shown
                    // and stored.
                    showToast(bindData.getMsg());
                    showOrgMsg = bindData.getMsg();
                }
                break;
        }
    }

    /**
     * For each entry of inputList it inflates a row, sets the label, tags the EditText with the
     * entry's key, fills it with the value if there is one, and appends the EditText to
     * editTextList so the indexes match inputList. In update mode the fields are grey and
     * disabled.
     */
    private void initInputView(final String url) {
        llInputContainer.removeAllViews();
        editTextList.clear();

        for (RecyclerItemModel model : inputList){
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_input_view, null);
            TextView tv = (TextView) itemView.findViewById(R.id.tv_text1);
            EditText editText = (EditText) itemView.findViewById(R.id.tv_input_text);
            editText.setTag(model.getKey());
            editTextList.add(editText);
            tv.setText(model.getText());
            if (Util.isNotEmpty(model.getValue())) {
                editText.setText(model.getValue());
            }
            if ("update".equals(operateType)) {
                editText.setTextColor(Color.parseColor("#999999"));
                editText.setTextSize(16);
                editText.setEnabled(false);
            }

            llInputContainer.addView(itemView);
        }
        // When the answer carries a registration url, a centred text row with 10dp margins above
        // and below is added after the inputs; tapping it passes the url to
        // HandlerEventActivity.handlerEvent.
        if (Util.isNotEmpty(url)){
            final TextView tv = new TextView(activity);
            tv.setText("还没有社保局账号，现在注册？");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HandlerEventActivity.handlerEvent(activity, 0x0c, url);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = Util.dip2px(activity,10);
            params.bottomMargin = Util.dip2px(activity,10);
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            llInputContainer.addView(tv);
        }

    }

    /**
     * Walks the inputs by index and pairs index i with inputList.get(i) for key and label. The
     * first empty field stops the walk with a message naming its label and makes the result "".
     * Otherwise each value goes into a JSON object under its key, plus companyId. Example: keys a
     * and b with "x" and "y" and bindID 7 give an object holding a:"x", b:"y" and companyId:7.
     * With no inputs only companyId is sent.
     */
    private String dataCheck() {
        String requestStr;
        boolean result = true;
        JSONObject js = new JSONObject();
        for (int i=0;i<editTextList.size();i++){
            EditText editText = editTextList.get(i);
            String strI = editText.getText().toString();
            if(Util.isEmpty(strI)){
                showToast("请输入" + inputList.get(i).getText());
                result = false;
                break;
            }else {
                RecyclerItemModel model = inputList.get(i);
                js.put(model.getKey(), strI);
            }
        }

        if (result) {
            // A bindID of 0 gives "" even when every field is filled.
            if (bindID != 0) {
                js.put("companyId", bindID);
                requestStr = js.toString();
            } else {
                showToast("请选择具体机构！");

                requestStr = "";
            }
        } else {
            requestStr = "";
        }
        return requestStr;
    }

    @Override
    public void onException(int requesCode) {
        if(mPAnimation!= null){
            mPAnimation.stop();
        }
        hideInfoProgressDialog();
        mProgressBar.setVisibility(View.GONE);
        boolean isNetwork = UtilCommon.isNetworkAvailable(getActivity().getApplicationContext());
        if (!isNetwork) {
            showToast("巧妇难为\"无网\"之炊，请连接网络！");
        } else {
            showToast("喝杯茶稍作休息，马上回来");
        }

    }


    /**
     * Caches the name view on a recycled row, so getView looks it up only when it inflates a new
     * row.
     */
    class ViewHolder {
        TextView tvName;
    }

    /**
     * Reads orgList directly, so any change to that list needs notifyDataSetChanged, as onSuccess
     * does.
     */
    class PopListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orgList.size();
        }

        @Override
        public Object getItem(int position) {
            return orgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; clickListener also finds the organisation by position
            // in orgList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.org_list_pop, null);
                viewHolder = new ViewHolder();

                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final OrgListModel orgListModel = orgList.get(position);
            viewHolder.tvName.setText(orgListModel.getCompanyName());

            return convertView;
        }
    }
}
