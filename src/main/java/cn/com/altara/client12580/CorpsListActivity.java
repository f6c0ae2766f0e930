/*
 * Shows one team's header (name, member count, vitality, coins, avatar) above a swipeable member
 * list, and lets the user join, quit, kick a member or dissolve the team through HTTP requests.
 * Each request is an HttpTask built with a task id constant and this activity as listener. Results
 * come back to onSuccess or onException, which switch on that id to update shared fields such as
 * captainId, isJoin and corpslist. The list reloads in onResume and on pull-to-refresh, and the
 * intent's "type" value decides which header controls and swipe actions appear. Swipe and scroll
 * callbacks decide when the refresh layout may start a pull.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.talreza.MyLevelTaskActivity;
import cn.com.altara.client12580.adapter.CorpsListAdapter;
import cn.com.altara.client12580.dialog.QuitConfirmDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CorpsModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity itself is the listener for HTTP results, clicks, swipe-menu creation and clicks,
 * refresh, swipe and menu state, and item clicks, so one instance wires every callback in initUI.
 */
public class CorpsListActivity extends BaseActivity implements HttpTaskListener, View.OnClickListener, SwipeMenuCreator, SwipeMenuListView.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuListView.OnSwipeListener, SwipeMenuListView.OnMenuStateChangeListener, AdapterView.OnItemClickListener,CorpsListAdapter.requestClick {


    private TextView tvRight;
	/**
	 * One task per request kind; each request method cancels the previous task of its kind before
	 * starting a new one, so at most one of each is in flight.
	 */
	private HttpTask memberlistTask,deletememberTask,quitTask,joinTask,dissolutionTask;
	SwipeRefreshLayout refresh;
	/**
	 * Backing list shared with the adapter. After a successful load that returned members, it
	 * holds one CorpsModel per member plus one trailing empty CorpsModel, which the size checks
	 * and the page handling both count.
	 */
	private ArrayList<CorpsModel> corpslist;
	private CorpsListAdapter corpsListAdapter;
	SwipeMenuListView swlist;
    private LinearLayout llErrorView,lltrueView,ll_listtitle,ll_footview,ll_nohandle,ll_handle,ll_join;
    private Button btn_retry;
    private TextView tv_member,tv_memberNum,tv_captain,tv_gold,tv_addmember,tv_join,tv_translate;
    private ImageView img_corps;
    /**
     * Page sent to the list loader; onRefresh resets it to 1, which makes onSuccess clear the list
     * instead of appending.
     */
    private int page=1;
    /**
     * Task ids passed to HttpTask and read back in onSuccess and onException to tell which request
     * finished.
     */
    private static final int TASK_DELETEMEMBER =100;
    private static final int TASK_REQUESTLIST=200;
    private static final int TASK_DQUIT=300;
    private static final int TASK_JOIN=400;
    private static final int TASK_DISSOLUTION=500;
    private String userId,teamId;
    /**
     * Copied from the intent extra "type" (0 if absent). 1 and 2 select fixed header layouts in
     * initLayout, any other value uses the captain and membership checks, and only 1 and 3 give
     * rows a swipe menu.
     */
    private int numchoose=0;
    private boolean CROP_HAS_TO_DO=false;
    private String hasToDo;
    private View oneview;
    /**
     * Set in initLayout; true only when the "type" value is neither 1 nor 2 and the server's
     * captainId equals the logged-in userId. It picks the swipe action: kick, dissolve or quit.
     */
    private boolean iscaptain=false;
    /**
     * True once the server reports a pending join request or the join call succeeds; while true,
     * taps on ll_join send nothing.
     */
    private boolean isJoin=false;
    /**
     * Server's "isTeamMember" value; "1" means the user is in the team. It is also copied into the
     * adapter.
     */
    private String isTeamMember="0";
    private String teamName;
    private String captainId;
    private String memberNum;
    private View V_line;
    private View v_nohandleview;
    private ImageView img;
    /**
     * Index into corpslist of the row whose swipe menu was used; the delete request and its
     * success handler both read it.
     */
    private int delPosition;
    private String teamVitality,jinbiAmount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUI only binds views and listeners; the first load starts from onResume, which runs
		// after onCreate.
		setContentView(R.layout.activity_corps_teamcaptain);
		initUI();
	}

    //点击事件
    @Override
    public void requestclick(String captainID,String teamId) {
    }

    //初始化控件
    @SuppressWarnings("deprecation")
	private void initUI() {
        tvRight = (TextView)findViewById(R.id.tvRight);
        // Label text for the help button in the title bar; its click opens the rules page.
        tvRight.setText("帮助");
        tvRight.setTextColor(getResources().getColor(R.color.unzan));
        // getDimension returns pixels, so the value is converted before setTextSize, which takes
        // scaled units by default.
        tvRight.setTextSize(Util.px2dip(this, getResources().getDimension(R.dimen.font32)));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);

		// A null account id is replaced by an empty string, so requests send "" and the captain
		// check in initLayout compares against "".
		userId = (null == AccountInfo.mallUserId) ? "" : AccountInfo.mallUserId;
        teamId=getIntent().getStringExtra("corps_teamId");
        numchoose=getIntent().getIntExtra("type", 0);
        corpslist=new ArrayList<CorpsModel>();
        llErrorView=(LinearLayout)findViewById(R.id.llErrorView);
        lltrueView=(LinearLayout)findViewById(R.id.lltrueView);
        btn_retry=(Button)findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(this);

        ll_listtitle=(LinearLayout)findViewById(R.id.ll_listtitle);
        ll_listtitle.setVisibility(View.GONE);

        ll_footview =(LinearLayout)findViewById(R.id.ll_footview);
        img=(ImageView)findViewById(R.id.loading_img);
		swlist = (SwipeMenuListView) findViewById(R.id.smlvinfo);
        // The team header is a list header, so it scrolls with the rows and takes adapter position
        // 0; every list position is one above its corpslist index.
        oneview=getLayoutInflater().inflate(R.layout.corps_title, null);
        //设置列表的HeaderView
        swlist.addHeaderView(oneview);

        img_corps=(ImageView)oneview.findViewById(R.id.img_corps);

        tv_translate =(TextView)oneview.findViewById(R.id.tv_translate);
        tv_translate.setOnClickListener(this);

        tv_member=(TextView)oneview.findViewById(R.id.tv_member);
        tv_memberNum=(TextView)oneview.findViewById(R.id.tv_memberNum);
        tv_captain=(TextView)oneview.findViewById(R.id.tv_captain);
        tv_gold=(TextView)oneview.findViewById(R.id.tv_gold);

        tv_addmember=(TextView)findViewById(R.id.tv_addmember);
        tv_addmember.setOnClickListener(this);

        ll_nohandle=(LinearLayout)findViewById(R.id.ll_nohandle);
        ll_nohandle.setOnClickListener(this);
        v_nohandleview=findViewById(R.id.v_nohandleview);

        tv_join=(TextView)findViewById(R.id.tv_join);
        V_line=findViewById(R.id.V_line);
        ll_handle=(LinearLayout)findViewById(R.id.ll_handle);
        ll_join=(LinearLayout)findViewById(R.id.ll_join);
        ll_join.setOnClickListener(this);

        // 下拉刷新
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // The adapter receives the same list object, so clearing or adding to corpslist here shows
        // up after notifyDataSetChanged.
        corpsListAdapter = new CorpsListAdapter(CorpsListActivity.this, corpslist,this,numchoose);
        swlist.setAdapter(corpsListAdapter);
        swlist.setOnItemClickListener(this);
        //设置滑动栏
        swlist.setMenuCreator(this);
        // listener menu item click event
        swlist.setOnMenuItemClickListener(this);
        swlist.setOnSwipeListener(this);
        // set MenuStateChangeListener
        swlist.setOnMenuStateChangeListener(this);

        //滚动监听
        swlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        //显示加载动画
                        ll_footview.setVisibility(View.VISIBLE);
                        img.setImageResource(R.drawable.loading);
                        AnimationDrawable animationDrawable = (AnimationDrawable) img
                                .getDrawable();
                        animationDrawable.start();

                        ll_footview.setVisibility(View.GONE);
                    }else{
                        ll_footview.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Position 0 is the header, so the sticky column titles appear only once the
                // header has scrolled partly off screen.
                if (firstVisibleItem > 0) {
                    ll_listtitle.setVisibility(View.VISIBLE);
                } else {
                    ll_listtitle.setVisibility(View.GONE);
                }
                // Pull-to-refresh is allowed only when the list is at its very top: position 0 is
                // first visible and its top edge sits at 0. An empty list leaves it disabled.
                boolean enable = false;
                if (swlist != null && swlist.getChildCount() > 0) {
                    // check if the first item of the list is visible

                    boolean firstItemVisible;
                    if (swlist.getFirstVisiblePosition() == 0) {
                        firstItemVisible = true;
                    } else {
                        firstItemVisible = false;
                    }
                    // check if the top of the first item is visible

                    boolean topOfFirstItemVisible;
                    if (swlist.getChildAt(0).getTop() == 0) {
                        topOfFirstItemVisible = true;
                    } else {
                        topOfFirstItemVisible = false;
                    }
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refresh.setEnabled(enable);
            }
        });
        // Shows the progress dialog before the first load; onSuccess or onException hides it.
        showInfoProgressDialog();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from the invite,
        // pending-request or other screens opened from here.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page=1;
        requestMemberList(page);
    }

    /**
     * Sends the logged-in userId and the current teamId as a JSON body, together with a verify
     * string and the stored SID, as the four task parameters in order: URL, body, verify string,
     * SID.
     */
    private void requestMemberList(int page) {
		// Cancelling the older request keeps an earlier reply from arriving after a newer one and
		// overwriting the list.
		if (memberlistTask != null) {
			memberlistTask.cancel(true);
		}
		memberlistTask = new HttpTask(TASK_REQUESTLIST, this);
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("teamId", teamId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			// executeOnExecutor exists only from Honeycomb on; there the thread pool lets this
			// task run alongside other AsyncTasks instead of waiting in the default serial queue.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				memberlistTask.execute("https://teams.example:8080/client-teams/teams/myTeam",json.toString(),kw,sid);
			} else {
				memberlistTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://teams.example:8080/client-teams/teams/myTeam",json.toString(),kw,sid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Sends the userId of the member at delPosition, which onMenuItemClick has already set, along
     * with teamId and captainId. The reply arrives in onSuccess under TASK_DELETEMEMBER.
     */
    private void requestdeletemember() {
        showInfoProgressDialog();
        if (deletememberTask != null) {
            deletememberTask.cancel(true);
        }
        deletememberTask = new HttpTask(TASK_DELETEMEMBER, this);
        JSONObject json = new JSONObject();
        try {
            json.put("userId", corpslist.get(delPosition).getUserId());
            json.put("teamId", teamId);
            json.put("captianId",captainId);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                deletememberTask.execute("https://teams.example:8080/client-teams/teams/kickOutTeam",json.toString(),kw,sid);
            } else {
                deletememberTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://teams.example:8080/client-teams/teams/kickOutTeam",json.toString(),kw,sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onClick(View v) {
		// Each case opens another screen or starts a request; tv_translate goes to the task screen
		// only when isLogon() is true and to the login screen otherwise.
		switch (v.getId()) {
			//返回
			case R.id.btn_return:
				finish();
				break;
            //帮助
            case R.id.tvRight:
                Intent intent=new Intent(CorpsListActivity.this,WebViewActivity.class);
                intent.putExtra("URL", "http://teams.example/h5-market-activity/teams/rule.html?h=0&l=3&r=2");
                startActivity(intent);
                Util.uMengLog(this, "规则", "WebViewActivity");
                break;
			//添加成员
			case R.id.tv_addmember:
				Intent tv_addmemberintent=new Intent(CorpsListActivity.this,SyInviteActivity.class);
				startActivity(tv_addmemberintent);
                Util.uMengLog(this, "添加成员", "SyAddressBookActivity");
				break;
            //待处理
            case R.id.ll_nohandle:
                Intent ll_nohandleintent=new Intent(CorpsListActivity.this,PendingTreatmentActivity.class);
                // The pending-request screen gets the current teamId and captainId, both taken
                // from the last successful list reply.
                ll_nohandleintent.putExtra("teamId",teamId);
                ll_nohandleintent.putExtra("captainId", captainId);
                startActivity(ll_nohandleintent);
                Util.uMengLog(this, "待处理", "PendingTreatmentActivity");
                break;
            //申请加入
            case R.id.ll_join:
                // Ignores the tap once a join request is known to be pending, so repeated taps do
                // not send duplicates.
                if (!isJoin){
                    requestJoin();
                }
                break;
            //重试
			case R.id.btn_retry:
                // Retry from the error view reloads page 1, the same path as pull-to-refresh.
                onRefresh();
				break;
            //跳转到做贡献
            case R.id.tv_translate:
                Intent translateintent;
                if (isLogon()) {
                    Util.uMengLog(CorpsListActivity.this, "做贡献", "MyLevelTaskActivity");
                    translateintent = new Intent(CorpsListActivity.this,MyLevelTaskActivity.class);
                } else {
                    translateintent = new Intent(CorpsListActivity.this,LoginActivity.class);
                }
                startActivity(translateintent);
                break;
		}
	}

    //滑动菜单项点击
    @Override
    public boolean onMenuItemClick(int postion, SwipeMenu menu, int index) {
        // Subtracts one for the header view so delPosition indexes corpslist; for example, a swipe
        // on list position 3 acts on corpslist.get(2).
        delPosition=postion-1;
        switch (index) {
            case 0:
                if (iscaptain){
                    // Size counts the trailing empty entry, so size 2 means the captain is the
                    // only member. For example, members captain+A+B give size 4, and the captain's
                    // swipe kicks; captain alone gives size 2, and it dissolves. The same test
                    // picks the menu title in create(), so label and action match.
                    if (corpslist.size() <= 2){
                        //解散
                        showDissolutionDialog();
                    }else {
                        //踢人
                        showDeleteDialog();
                    }
                }else {
                    //离开
                    showQuitDialog();
                }
                break;
        }
        return false;
    }
    //解散群
    private void requestdissolution() {
        showInfoProgressDialog();
        if (dissolutionTask != null) {
            dissolutionTask.cancel(true);
        }
        dissolutionTask = new HttpTask(TASK_DISSOLUTION, this);
        JSONObject json = new JSONObject();
        try {
            json.put("teamId", teamId);
            json.put("captainId",captainId);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                dissolutionTask.execute("https://teams.example:8080/client-teams/teams/dissolution",json.toString(),kw,sid);
            } else {
                dissolutionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://teams.example:8080/client-teams/teams/dissolution",json.toString(),kw,sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //弹出解散对话对话框
    private void showDissolutionDialog(){
        // The confirm button dismisses the dialog before the request starts, so the progress
        // dialog shown by requestdissolution is the only dialog on screen.
        final QuitConfirmDialog comfimDialog = new QuitConfirmDialog(CorpsListActivity.this,
                "确定要将该好友团解散吗?");
        comfimDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
                requestdissolution();
            }
        });
        comfimDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
            }
        });
        comfimDialog.showDialog();
    }

    //弹出踢人对话框
    private void showDeleteDialog(){
        // Same flow as the dissolve dialog, but confirming sends the kick request for the row at
        // delPosition.
        final QuitConfirmDialog comfimDialog = new QuitConfirmDialog(CorpsListActivity.this,
                "确定要将该团员踢出么，踢出后该团员的金币将不计入团队金币池中。");
        comfimDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
                requestdeletemember();
            }
        });
        comfimDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
            }
        });
        comfimDialog.showDialog();
    }

    //用来禁止下拉栏
    private boolean stateClose=false,stateOpen=false,stateStart=false,stateEnd=false;
    @Override
    public void onMenuOpen(int position) {
        stateOpen=true;
        // While a row's menu is open, pull-to-refresh stays off so a downward drag is not taken as
        // a refresh.
        refresh.setEnabled(false);
    }
    @Override
    public void onMenuClose(int position) {
        stateClose=true;
        refresh.setEnabled(true);
    }
    @Override
    public void onSwipeStart(int position) {
        // A horizontal swipe turns pull-to-refresh off right away so the two gestures do not
        // compete.
        stateStart=true;
        refresh.setEnabled(false);
    }
    @Override
    public void onSwipeEnd(int position) {
        stateEnd=true;
        // Refresh comes back on when the gesture opened and then closed a menu, or when it opened
        // none. If a menu is left open, refresh stays off until onMenuClose. setEnable also clears
        // the flags for the next gesture.
        if (stateStart && stateOpen && stateClose){
            setEnable();
        }else if (stateStart && !stateOpen){
            setEnable();
        }else {
            refresh.setEnabled(false);
        }
    }
    /**
     * Turns pull-to-refresh back on and resets the per-gesture flags; stateEnd is not reset here.
     */
    private void setEnable(){
        refresh.setEnabled(true);
        stateStart=false;
        stateOpen=false;
        stateClose=false;
    }



    //初始化滑动栏
    private SwipeMenuItem deleteItem;
    @Override
    public void create(SwipeMenu menu) {
        // Only type 1 or 3 gets a swipe action; for other types the menu stays empty. iscaptain
        // and the list size are read when the menu is built, so the title follows the data loaded
        // by then.
        if (numchoose==1 || numchoose==3){
        deleteItem = new SwipeMenuItem(
                getApplicationContext());
        deleteItem.setBackground(R.color.friends_confirm);
        // The width is given in dp and converted to pixels, because SwipeMenuItem widths are in
        // pixels.
        deleteItem.setWidth(cn.com.dravevio.service.util.Util.dp2px(this, 72));
        if (iscaptain) {
            if (corpslist.size() > 2) {
                deleteItem.setTitle("踢出");
            } else {
                deleteItem.setTitle("解散");
            }
        }else {
            deleteItem.setTitle("退出");
        }
        deleteItem.setTitleSize(16);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * A static helper with its own parameter list; it does not replace Activity.getIntent(), which
     * initUI calls to read the extras. It packs the given id and number under the keys "id" and
     * "position".
     */
    public static Intent getIntent(Context context, String activityId, int num) {
        Intent intent = new Intent(context, CorpsListActivity.class);
        intent.putExtra("id", activityId);
        intent.putExtra("position", num);
        return intent;
    }

	@Override
	public void onSuccess(int taskId, JSONObject jsonObject) {
		// The footer is hidden for every reply; the refresh spinner and progress dialog are
		// cleared after the switch, so every task id ends with them hidden.
		ll_footview.setVisibility(View.GONE);
		switch (taskId) {
		//初始化
        case TASK_REQUESTLIST:
            lltrueView.setVisibility(View.VISIBLE);
            llErrorView.setVisibility(View.GONE);
            // Page 1 starts a fresh list. A later page only drops the trailing empty entry before
            // new rows are added after it.
            if (page == 1) {
                corpslist.clear();
            } else {
                if (corpslist.size() > 0) {
                    corpslist.remove(corpslist.size() - 1);
                }
            }
            try {
                // Only the exact flag "00-00" counts as success; otherwise the server's msg is
                // shown. The list has already been cleared above, so a failed page-1 load leaves
                // it empty.
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    JSONObject json=jsonObject.optJSONObject("data");
                    teamName=json.optString("teamName");
                    captainId=json.optString("captainId");
                    // teamId is replaced with the server's value, so later join, quit, kick and
                    // dissolve requests use it rather than the intent extra.
                    teamId=json.optString("teamId");
                    memberNum=json.optString("memberNum");

                    //队长请求处理
                    hasToDo=json.optString("hasToDo");
                    // "1" shows the marker on the pending-requests entry; any other value,
                    // including a missing one, hides it while keeping its space.
                    if ("1".equals(hasToDo)){
                        v_nohandleview.setVisibility(View.VISIBLE);
                    }else {
                        v_nohandleview.setVisibility(View.INVISIBLE);
                    }

                    isTeamMember=json.optString("isTeamMember");
                    corpsListAdapter.isTeamMember=isTeamMember;

                    String teamAvatar=json.optString("teamAvatar");
                    //是否申请加入
                    isJoin =json.optBoolean("isJoin");
                    if (isJoin){
                        tv_join.setText("已申请");
                        tv_join.setTextColor(getResources().getColor(R.color.mylife_circle_expre_do));
                    }else {
                        tv_join.setText("申请加入");
                        tv_join.setTextColor(getResources().getColor(R.color.movie_text_select));
                    }
                    ImageLoadUtil.loadCircleImg(this, teamAvatar, img_corps, R.drawable.bg_corps_xem);
                    //活力值
                    teamVitality=json.optString("teamVitality");
                    //金币
                    jinbiAmount=json.optString("jinbiAmount");

                    // Fills the header and sets iscaptain before the rows are built, so swipe
                    // menus created afterwards see the current role.
                    initLayout();
                    JSONArray array = json.optJSONArray("teamsMembers");
                    int len=0;
                    // A missing "teamsMembers" array is treated as zero members, which skips both
                    // the rows and the trailing empty entry.
                    if(array!=null){ len = array.length();}
                    if (len!=0){
                        for (int i = 0; i < len; i++) {
                        CorpsModel CorpsModel = new CorpsModel();
                        String userId = array.optJSONObject(i).optString("userId");
                        String userName = array.optJSONObject(i).optString("userName");
                        boolean isCaptain = array.optJSONObject(i).optBoolean("captain");
                        String  userContribution=array.optJSONObject(i).optString("userContribution");
                        String  userJinBiAmount=array.optJSONObject(i).optString("userJinBiAmount");
                        // A missing or empty coin amount shows as "0" rather than blank.
                        if (Util.isEmpty(userJinBiAmount)){
                            userJinBiAmount="0";
                        }
                        CorpsModel.setUserId(userId);
                        // A blank name falls back to a label built from the id; userId "123"
                        // displays as "用户_123".
                        if (StringUtils.isBlank(userName)){
                            CorpsModel.setUserName("用户_"+userId);
                        }else {
                            CorpsModel.setUserName(userName);
                        }
                        CorpsModel.setUserJinBiAmount(userJinBiAmount);
                        CorpsModel.setIsCaptain(isCaptain);
                        CorpsModel.setUserContribution(userContribution);
                        corpslist.add(CorpsModel);
                    }
                            // One empty model is appended after the members; the page handling
                            // above removes it and the size checks in onMenuItemClick and create()
                            // count it.
                            CorpsModel model=new CorpsModel();
                        corpslist.add(model);
                            corpsListAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            corpsListAdapter.notifyDataSetChanged();
            break;

		//删除
		case TASK_DELETEMEMBER:
            try {
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    showToast("已成功踢出");
                    // The row is dropped locally right away, then onRefresh reloads page 1, so the
                    // shown list ends up matching the server.
                    corpslist.remove(delPosition);
                    swlist.setAdapter(corpsListAdapter);
                    corpsListAdapter.notifyDataSetChanged();
                    onRefresh();
                } else {
                    showToast(jsonObject.optString("msg"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
			break;

        //退出
        case TASK_DQUIT:
            try {
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    showToast("退出成功");
                    // After a successful quit the user is no longer in this team, so the screen
                    // closes.
                    finish();
                } else {
                    showToast(jsonObject.optString("msg"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        //申请加入
        case TASK_JOIN:
            try {
                // Join success uses its own flag value; only then are isJoin and the button text
                // updated, which blocks further join taps.
                if ("07-03".equals(jsonObject.optString("flag"))) {
                    showToast(jsonObject.optString("msg"));
                    isJoin=true;
                    tv_join.setText("已申请");
                    tv_join.setTextColor(getResources().getColor(R.color.mylife_circle_expre_do));
                } else {
                    showToast(jsonObject.optString("msg"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        //解散
        case TASK_DISSOLUTION:
            try {
                // On this flag the team is gone: the cached team data in AccountInfo is cleared,
                // the caller gets result code 4000, and the screen closes.
                if ("236-00".equals(jsonObject.optString("flag"))) {

                    showToast(jsonObject.optString("msg"));

                    AccountInfo.clearTeamInfo();

                    setResult(4000);

                    finish();



                } else {
                    showToast(jsonObject.optString("msg"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
}
		refresh.setRefreshing(false);
		hideInfoProgressDialog();
	}

    /**
     * Reads teamName, memberNum, teamVitality, jinbiAmount, isTeamMember and captainId as set by
     * the last list reply. It must run after those fields are filled.
     */
    private void initLayout() {
        tv_member.setText(teamName);
        tv_memberNum.setText("("+memberNum+"人)");
        tv_captain.setText("活力值：" + teamVitality);
        // An empty coin total is stored back as "0", so later reads of jinbiAmount also see "0".
        if (Util.isEmpty(jinbiAmount)){
            jinbiAmount="0";
        }
        tv_gold.setText("金币：" + jinbiAmount);

        // Type 1: a contribution view with no join or pending-request controls, and the user is
        // never treated as captain.
        if (numchoose==1){
            setHeadTitle("活力值详情");
            iscaptain=false;

            V_line.setVisibility(View.GONE);
            ll_handle.setVisibility(View.GONE);
            ll_join.setVisibility(View.GONE);
            tv_translate.setVisibility(View.VISIBLE);
        }else if (numchoose==2){
            setHeadTitle(teamName);

            V_line.setVisibility(View.GONE);
            ll_handle.setVisibility(View.GONE);
            ll_join.setVisibility(View.GONE);

            tv_translate.setVisibility(View.GONE);
        }else {
            //判断是否是队长
            if (captainId.equals(userId)){
                iscaptain=true;
            }else {
                iscaptain=false;
            }
            // Members see the pending-request area and the contribute link; non-members see only
            // the join button.
            if ("1".equals(isTeamMember)){
                //团成员
                setHeadTitle("团队贡献详情");
                ll_join.setVisibility(View.GONE);
                ll_handle.setVisibility(View.VISIBLE);
                tv_translate.setVisibility(View.VISIBLE);
            }else {
                //非团成员
                setHeadTitle(teamName);
                ll_join.setVisibility(View.VISIBLE);
                ll_handle.setVisibility(View.GONE);
                tv_translate.setVisibility(View.GONE);
            }

        }
    }


    @Override
	public void onException(int taskId) {
		// Skipped while the activity is finishing. Any failed task, not only the list load, swaps
		// the content for the error view with its retry button.
		if (!isFinishing()) {
			hideInfoProgressDialog();
			refresh.setRefreshing(false);
            lltrueView.setVisibility(View.GONE);
            llErrorView.setVisibility(View.VISIBLE);
			boolean isNetwork = UtilCommon.isNetworkAvailable(getApplicationContext());
			// The toast tells a device with no network apart from one that has network but could
			// not complete the request.
			if (!isNetwork) {
				UtilCommon.showSToast(CorpsListActivity.this,R.string.connect_server_failed);
			} else {
				UtilCommon.showSToast(CorpsListActivity.this,R.string.error_msg_34);
			}
		}
	}

    //弹出退出对话对话框
    private void showQuitDialog() {
        // Confirming dismisses the dialog and then sends the quit request; cancelling only
        // dismisses.
        final QuitConfirmDialog comfimDialog = new QuitConfirmDialog(CorpsListActivity.this, "确定要离开该好友团么，退出后将不再享受该好友团金币奖励。");
        comfimDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
                requestQuit();
            }
        });
        comfimDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
            }
        });
        comfimDialog.showDialog();
    }

    /**
     * Sends userId and teamId; the reply is handled under TASK_JOIN. Cancelling an earlier join
     * task keeps only the latest one able to report back.
     */
    private void requestJoin() {
        showInfoProgressDialog();
        if (joinTask != null) {
            joinTask.cancel(true);
        }
        joinTask = new HttpTask(TASK_JOIN, this);
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("teamId", teamId);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                joinTask.execute("https://teams.example:8080/client-teams/teams/joinTeam",json.toString(),kw,sid);
            } else {
                joinTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://teams.example:8080/client-teams/teams/joinTeam",json.toString(),kw,sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the logged-in userId, teamId and captainId; on success onSuccess closes the screen.
     */
    private void requestQuit() {
        showInfoProgressDialog();
        if (quitTask != null) {
            quitTask.cancel(true);
        }
        quitTask = new HttpTask(TASK_DQUIT, this);
        JSONObject json = new JSONObject();
        try {
            json.put("userId",userId );
            json.put("teamId", teamId);
            json.put("captianId",captainId);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                quitTask.execute("https://teams.example:8080/client-teams/teams/exitTeams",json.toString(),kw,sid);
            } else {
                quitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://teams.example:8080/client-teams/teams/exitTeams",json.toString(),kw,sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
