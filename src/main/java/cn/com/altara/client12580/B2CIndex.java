/*
 * Hosts a bottom tab bar that swaps three content fragments in one container, along with a popup
 * menu and a shopping cart count badge. On a fresh start, onCreate wires the click listeners,
 * builds the popup, creates the fragment list and adds the first fragment; a recreated instance
 * finishes instead. Tab taps play the MaterialButton animation, and only in its end callback do
 * setTabStatus recolor the footer and switchContent hide the visible fragment and show or add the
 * target. mContent is the shared record of which fragment is visible. onResume starts an HttpTask
 * for logged-in users, and onSuccess fills the badge with the count, capped at "99+".
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.altara.client12580.fragment.MyOrderChannelMallFragment;
import cn.com.altara.client12580.fragment.MyOrderMallFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <功能描述> B2C
 */
public class B2CIndex extends BaseActivity implements View.OnClickListener, HttpTaskListener {

    private MaterialButton homeLbl, uLikeLbl, orderLbl;
    /**
     * Index order matters: 0 is the home fragment, 1 the order channel fragment and 2 the like
     * fragment, matching the tab ids used by setTabStatus.
     */
    private List<Fragment> fragments;
    /**
     * The fragment currently visible in the container; switchContent compares the target with it,
     * so tapping the active tab commits no transaction.
     */
    private Fragment mContent;
    private PopupWindow startFilter;
    /**
     * Request id handed to HttpTask and checked again in onSuccess to recognise the cart count
     * reply.
     */
    private final static int GET_NUM_TASK = 3;
    /**
     * Kept so that a new cart count request can cancel one still running.
     */
    private HttpTask mCartNumTask;
    private TextView mCartNumAlertLbl;
    public MyOrderMallFragment myOrderMallFragment2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b2c_tab);
        homeLbl = (MaterialButton) findViewById(R.id.buy_home);
        orderLbl = (MaterialButton) findViewById(R.id.buy_order);
        uLikeLbl = (MaterialButton) findViewById(R.id.u_like);
        // 加载底部菜单
        homeLbl.setOnClickListener(this);
        findViewById(R.id.u_like).setOnClickListener(this);
        findViewById(R.id.b2c_main_more).setOnClickListener(this);
        findViewById(R.id.b2c_buy_car).setOnClickListener(this);
        mCartNumAlertLbl = (TextView) findViewById(R.id.b2c_list_shopping_cart_num_alert);
        fragments = new ArrayList<Fragment>();
        // 初始化底部菜单
        initFoot();
        showHelp();
        // A non-null bundle means the system is recreating this activity; it finishes instead, and
        // no fragment is added to the container.
        if (savedInstanceState != null) {// 被异常销毁 的动作
            finish();

        } else {
            initFragment();// 进来默认显示第一个fragment
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores tab position 1 whatever tab is showing; onCreate finishes on any saved state and
        // does not read this value.
        outState.putInt("tabPosition", 1);
    }

    /**
     * Builds the focusable popup from b2c_more_dia and routes its help and service rows back to
     * onClick. Setting a background drawable together with setOutsideTouchable lets a touch
     * outside the popup dismiss it.
     */
    private void showHelp() {
        View filter = getLayoutInflater().inflate(R.layout.b2c_more_dia, null);
        startFilter = new PopupWindow(filter, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filter.findViewById(R.id.b2c_more_help).setOnClickListener(this);
        filter.findViewById(R.id.b2c_more_kefu).setOnClickListener(this);
        startFilter.setBackgroundDrawable(new BitmapDrawable());
        startFilter.setOutsideTouchable(true);
    }

    private void initFoot() {
        // 设置第一个为选中状态
        orderLbl.setOnClickListener(this);
        // Gives the home button the same selected colour and icon that setTabStatus(0) sets,
        // because the first fragment is shown at start.
        homeLbl.setTextColor(getResources().getColor(R.color.foot_selected));
        homeLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.b2c_cate_icon_pre, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden first so that a logged-out user sees no badge; getCartNum reveals it only when a
        // nonzero count comes back.
        mCartNumAlertLbl.setVisibility(View.GONE);
        if (AccountInfo.isLogon) {
            getCartNum();
        }
    }

    // 初始化第一个fragment
    public void initFragment() {
        // getFragments appends three new instances on each call, so it must run only once; here
        // that is only on a fresh onCreate.
        getFragments();
        mContent = fragments.get(0);// 刚开始在第一页面
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.llFragmentItem, fragments.get(0)).commit();
    }

    @Override
    public void onClick(View v) {//点击事件
        // Position of the tapped view inside its parent, used below to place the animation's paint
        // point.
        int x = v.getLeft();
        int y = v.getTop();
        switch (v.getId()) {
            case R.id.buy_home:
                final MaterialButton btnButton = (MaterialButton) v;
                btnButton.setAutoDo(false);
                // Paint point from the parent-relative position, e.g. left 0, top 0, width 200 and
                // height 100 give (100, 50).
                btnButton.setPaintXY(x + v.getWidth() / 2, y + v.getHeight() / 2);
                btnButton.startMoveRoundAnimatorNew(300);
                // The tab switch happens only in onAnimationEnd, so the content changes after the
                // button animation has finished, not at the moment of the tap.
                btnButton.set.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setTabStatus(0);
                        switchContent(mContent, fragments.get(0));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                btnButton.set.start();
                break;
            case R.id.buy_order:
                final MaterialButton btnButtonCarOrder = (MaterialButton) v;
                btnButtonCarOrder.setAutoDo(false);
                // Unlike the home button, this subtracts half the width: with left 200 and width
                // 200, x becomes 100.
                btnButtonCarOrder.setPaintXY(x - v.getWidth() / 2, y + v.getHeight() / 2);
                btnButtonCarOrder.startMoveRoundAnimatorNew(300);
                btnButtonCarOrder.set.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The order tab needs a logged-in user with a non-empty mall user id;
                        // otherwise doLogin runs and both the tab state and the visible fragment
                        // stay as they are.
                        if (isLogon() && Util.isNotEmpty(AccountInfo.mallUserId)) {
                            setTabStatus(1);
                            switchContent(mContent, fragments.get(1));

                        } else {
                            doLogin();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                btnButtonCarOrder.set.start();
                break;
            case R.id.b2c_buy_car:
                final MaterialButton btnButtonCar = (MaterialButton) v;
                btnButtonCar.setAutoDo(false);
                btnButtonCar.setPaintXY(x + v.getWidth() / 2, y + v.getHeight() / 2);
                btnButtonCar.startMoveRoundAnimatorNew(300);
                btnButtonCar.set.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The cart needs login and a mall user id that is not blank after
                        // trimming; the return after doLogin keeps the cart screen from opening.
                        if (isLogon() && AccountInfo.mallUserId != null
                                && AccountInfo.mallUserId.trim().length() != 0) {
                            if (AccountInfo.terminalId != null && AccountInfo.terminalId.length() == 0) {
                            }
                        } else {
                            doLogin();
                            return;
                        }
                        Intent intent = new Intent(B2CIndex.this,
                                ShoppingCartActivity.class);
                        // REORDER_TO_FRONT brings an existing cart activity forward instead of
                        // stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                btnButtonCar.set.start();
                break;
            case R.id.u_like:
                final MaterialButton btnButtonLike = (MaterialButton) v;
                btnButtonLike.setAutoDo(false);
                // Offset of five half widths to the left: with left 600 and width 200, x becomes
                // 100.
                btnButtonLike.setPaintXY(x - v.getWidth() * 5 / 2, y + v.getHeight() / 2);
                btnButtonLike.startMoveRoundAnimatorNew(300);
                btnButtonLike.set.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setTabStatus(2);
                        switchContent(mContent, fragments.get(2));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
                btnButtonLike.set.start();
                break;
            case R.id.imageCancel:
                finish();
                break;
            case R.id.b2c_main_more:
                // A second tap on the more button dismisses the popup, and showHelp then replaces
                // startFilter with a newly built one; otherwise the popup opens anchored below the
                // more button.
                if (startFilter.isShowing()) {
                    startFilter.dismiss();
                    showHelp();
                } else
                    startFilter.showAsDropDown(findViewById(R.id.b2c_main_more));
                break;
            case R.id.b2c_main_collect:
                // A logged-in user goes to the collection screen, and anyone else goes to the
                // login screen instead.
                if (AccountInfo.isLogon) {// 已经登陆
                    Intent intent = new Intent(this, B2CCollectActivity.class);
                    startActivity(intent);
                } else {// 未登陆
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.b2c_main_search:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("SEARCH_TYPE", "B2C");
                intent.putExtra("page", "4");
                startActivity(intent);
                break;
            case R.id.b2c_more_help:
                Intent intent_que = new Intent(B2CIndex.this, B2CQuesActivity.class);
                intent_que.putExtra("Flag", "B2CMyCollect");
                // CLEAR_TOP finishes any activities above an existing help activity in the task
                // instead of creating another on top.
                intent_que.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_que);
                break;
            case R.id.b2c_more_kefu:
                Intent intent_serve = new Intent(B2CIndex.this,
                        B2CServiceActivity.class);
                intent_serve.putExtra("Flag", "B2CMyCollect");
                intent_serve.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_serve);
                break;
            default:
                break;
        }

        // Runs after every case, including tab taps whose real work is deferred to the animation
        // end callback.
        super.onClick(v);
    }

    /**
     * 设置底部tab的状态（颜色、字内容的变化）
     *
     * @param tabId tab的id
     */
// status = b2cfragemnt / myorderchannelfragment / b2cLikeFragment
    public void setTabStatus(int tabId) {
        // Each case gives the chosen tab the foot_selected colour and a highlighted icon and turns
        // the other two gray. Cases 1 and 2 also hide layoutSearch and show tab_head with that
        // tab's title, while case 0 only makes the head visible.
        switch (tabId) {
            case 0:// 第一个tab
                homeLbl.setTextColor(getResources().getColor(R.color.foot_selected));
                orderLbl.setTextColor(getResources().getColor(R.color.gray));
                uLikeLbl.setTextColor(getResources().getColor(R.color.gray));
                homeLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.b2c_cate_icon_pre, 0, 0);
                orderLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_grey, 0, 0);
                uLikeLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.like_grey, 0, 0);
                findViewById(R.id.b2c_index_head).setVisibility(View.VISIBLE);
                break;
            case 1:// 第二个tab
                homeLbl.setTextColor(getResources().getColor(R.color.gray));
                orderLbl.setTextColor(getResources().getColor(R.color.foot_selected));
                uLikeLbl.setTextColor(getResources().getColor(R.color.gray));
                homeLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.b2c_cate_icon_nor, 0, 0);
                orderLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_blue, 0, 0);
                uLikeLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.like_grey, 0, 0);
                findViewById(R.id.b2c_index_head).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutSearch).setVisibility(View.GONE);
                findViewById(R.id.tab_head).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tab_head)).setText(R.string.my_order);
                break;
            case 2:// 第三个tab
                homeLbl.setTextColor(getResources().getColor(R.color.gray));
                orderLbl.setTextColor(getResources().getColor(R.color.gray));
                uLikeLbl.setTextColor(getResources().getColor(R.color.foot_selected));
                homeLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.b2c_cate_icon_nor, 0, 0);
                orderLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_grey, 0, 0);
                uLikeLbl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.like_blue, 0, 0);
                findViewById(R.id.b2c_index_head).setVisibility(View.VISIBLE);
                findViewById(R.id.layoutSearch).setVisibility(View.GONE);
                findViewById(R.id.tab_head).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tab_head)).setText(R.string.love);
                break;
            default:
                break;
        }
    }

    /**
     * 切换fragment
     *
     * @param from 当前显示的fragment
     * @param to   要显示的fragment
     */
    public void switchContent(Fragment from, Fragment to) {
        // Fragments are hidden rather than removed, so each keeps its state across tab switches.
        // Callers pass mContent as from, so from is the fragment currently visible.
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            // A fragment is added to the container on its first visit and only shown on later
            // ones.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.llFragmentItem, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * 从第二个fragment切换回第一个fragment
     */
    public void switchContentFrom4To1() {

        // Always hides fragments.get(1), so this is correct only when the order fragment is the
        // one showing; the tab state is reset to home before the check.
        setTabStatus(0);
        if (mContent != fragments.get(0)) {
            mContent = fragments.get(0);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (!fragments.get(0).isAdded()) { // 先判断是否被add过
                transaction.hide(fragments.get(1))
                        .add(R.id.llFragmentItem, fragments.get(0)).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(fragments.get(1)).show(fragments.get(0))
                        .commit(); // 隐藏当前的fragment，显示下一个
            }
        }

    }

    private void getCartNum() {
        // The previous request is cancelled before the field is replaced, so a stale reply does
        // not race a newer one.
        if (null != mCartNumTask) {
            mCartNumTask.cancel(true);
        }
        mCartNumAlertLbl.setVisibility(View.GONE);
        mCartNumTask = new HttpTask(GET_NUM_TASK, this);
        // The task receives four strings in order: the URL, the JSON body, the verify string and
        // the SID from preferences, which defaults to an empty string.
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();

        try {
            // With org.json, putting a null value removes the key, so a null mall user id sends an
            // empty object.
            json.put("userId", AccountInfo.mallUserId);
        } catch (Exception e) {
            LogUtil.e("B2CIndex", "doSearch", e);
        }

        // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the explicit thread
        // pool keeps this request from waiting behind other tasks; older versions already run
        // execute in parallel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mCartNumTask
                    .execute("http://mall.example:8080/client_new/v1/cart/getDataCount",
                            json.toString(), kw, sid);
        } else {
            mCartNumTask
                    .executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            "http://mall.example:8080/client_new/v1/cart/getDataCount",
                            json.toString(), kw, sid);
        }
    }

    /**
     * Appends to the shared list and returns it; the add order fixes the indices used by the tab
     * handlers.
     */
    public List<Fragment> getFragments() {
        fragments.add(new B2CFragment());
        fragments.add(new MyOrderChannelMallFragment());
        fragments.add(new B2CLikeFragment());
        return fragments;
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        if (id == GET_NUM_TASK) {
            // Only a flag of "0" updates the badge; any other flag leaves it as getCartNum left
            // it, hidden.
            String flag = jsonObject.optString("flag", "");
            if ("0".equals(flag)) {
                String numStr = jsonObject.optJSONObject("msg").optString("data", "");
                // An empty string or "0" keeps the badge hidden and clears its text, so a zero
                // count never shows.
                if (Util.isEmpty(numStr) || "0".equals(numStr)) {
                    mCartNumAlertLbl.setVisibility(View.GONE);
                    mCartNumAlertLbl.setText("");
                } else {
                    mCartNumAlertLbl.setVisibility(View.VISIBLE);
                    // The count is capped for display: "120" becomes "99+" and "5" stays "5".
                    if (Integer.parseInt(numStr) > 99) {
                        numStr = "99+";
                    }
                    mCartNumAlertLbl.setText(numStr);
                }
            }
        }
    }

    /**
     * Nothing is done on failure, so the badge stays hidden as set before the request.
     */
    @Override
    public void onException(int id) {

    }

    @Override
    public void onDestroy() {
        // The popup is dismissed before destruction so that its window does not outlive the
        // activity.
        if (startFilter != null && startFilter.isShowing()) {
            startFilter.dismiss();
        }
        super.onDestroy();
    }

    public void refreshNum(int count) {
        // Updates only a badge that is currently shown, so a badge hidden for a zero count stays
        // hidden here. For example, 150 shows "99+" and 7 shows "7".
        if (mCartNumAlertLbl.isShown()) {
            String text = "";
            if (count > 99) {
                text = "99+";
            } else {
                text += count;
            }
            mCartNumAlertLbl.setText(text);
        }
    }

}
