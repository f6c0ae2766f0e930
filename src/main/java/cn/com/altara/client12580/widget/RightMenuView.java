/*
 * Builds a side menu that shows either login and register entries or the signed-in user's avatar,
 * masked phone number and balance, and opens other activities from its entries. getCurView
 * inflates the layout once and then calls ResetUI. ResetUI picks the section from
 * AccountInfo.isLogon and, when logged in, asks GetUserInfoUtil for fresh info through the
 * listener field. That listener stores a new balance in AccountInfo.fee and rewrites the balance
 * line. Every click handled here ends by asking the MenuOp to close the menu in the container
 * given to the constructor.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.MoreActivity;
import cn.com.altara.client12580.MyHistoryActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.RegisterActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.GetUserInfoUtil;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

public class RightMenuView implements View.OnClickListener {
    public static final String TAG = "RightMenuView";
    private View curView;
    private LeftMenuView.MenuOp menuOp;
    private Context ctx;
    private ImageView imgIcon;

    private LinearLayout llNotLogin;
    private LinearLayout llLogin;

    private TextView tvPhone;
    private TextView tvRemain;
    private LinearLayout mContainer;

    /**
     * op may be null, in which case clicks still open activities but the menu is not closed.
     */
    public RightMenuView(Context context, LeftMenuView.MenuOp op, LinearLayout ll) {
        ctx = context;
        menuOp = op;
        mContainer = ll;
    }

    public View getCurView() {
        if (curView == null) {
            setUpView();
        }
        return curView;
    }

    /**
     * Reads view fields that initViews sets, so it must run only after getCurView has built the
     * view. It can be called again to refresh the menu when the login state changes.
     */
    public void ResetUI() {
        if (AccountInfo.isLogon) {
            llLogin.setVisibility(View.VISIBLE);
            llNotLogin.setVisibility(View.GONE);
            ImageLoadUtil.loadCircleImg(ctx, AccountInfo.userPhoto, imgIcon, R.drawable.right_user_icon);
            tvPhone.setText(Util.hidePhoneNo(AccountInfo.terminalId));
            // The balance line is shown only when fee is not -9999 and Util.isJSYD() is true, and
            // is hidden otherwise. The info request below runs in every logged-in case.
            if(AccountInfo.fee!=-9999){
                if (Util.isJSYD()) {
                    tvRemain.setVisibility(View.VISIBLE);
                    tvRemain.setText("话费余额:" + ctx.getResources().getString(R.string.rmb) + Util.getNumber(AccountInfo.fee));
                } else {
                    tvRemain.setVisibility(View.GONE);
                }
            }else {
                tvRemain.setVisibility(View.GONE);
            }
            GetUserInfoUtil.getInstance(ctx).getInfo(listener, true);

        } else {
            llLogin.setVisibility(View.GONE);
            llNotLogin.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadCircleImg(ctx, "", imgIcon, R.drawable.right_user_icon);
        }
    }

    public static final int TASK_GET_INFO = 999;
    HttpTaskListener listener = new HttpTaskListener() {

        @Override
        public void onSuccess(int id, JSONObject json) {
            // Only responses tagged TASK_GET_INFO are handled. A missing CODE reads as 4, and like
            // every non-zero code it leaves the display unchanged.
            if (id == TASK_GET_INFO) {
                try {
                    int status = json.optInt("CODE", 4);
                    switch (status) {
                        case 0:
                            // BALANCE is divided by 100 before it is stored, so a BALANCE of 1250
                            // becomes a fee of 12.5. A missing BALANCE gives 0.
                            AccountInfo.fee = json.optDouble("BALANCE", 0) / 100;
                            if (Util.isJSYD()) {
                                tvRemain.setVisibility(View.VISIBLE);
                                tvRemain.setText("话费余额:" + ctx.getResources().getString(R.string.rmb) + Util.getNumber(AccountInfo.fee));
                            } else {
                                tvRemain.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    LogUtil.e("", "onSucess#TASK_GET_INFO", e);
                }
            }
        }

        // Failures are ignored, so the balance already shown from AccountInfo.fee stays on screen.
        @Override
        public void onException(int id) {
        }
    };

    private void setUpView() {
        initViews();
    }

    private void initViews() {
        curView = LayoutInflater.from(ctx).inflate(R.layout.right_menu_view, null);
        // The root view uses this listener too. A tap on the root falls to the default case and
        // only closes the menu.
        curView.setOnClickListener(this);
        imgIcon = (ImageView) curView.findViewById(R.id.imgIcon);
        llNotLogin = (LinearLayout) curView.findViewById(R.id.llNotLogin);
        llLogin = (LinearLayout) curView.findViewById(R.id.llLogin);
        curView.findViewById(R.id.tvLogin).setOnClickListener(this);
        curView.findViewById(R.id.tvregister).setOnClickListener(this);
        curView.findViewById(R.id.myAssistant).setOnClickListener(this);
        curView.findViewById(R.id.myHistory).setOnClickListener(this);
        curView.findViewById(R.id.mySetting).setOnClickListener(this);
        tvPhone = (TextView) curView.findViewById(R.id.tvPhone);
        tvRemain = (TextView) curView.findViewById(R.id.tvRemain);
        ResetUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                Intent intent = new Intent();
                intent.setClass(ctx, LoginActivity.class);
                ctx.startActivity(intent);

                break;
            case R.id.tvregister:
                Intent intent1 = new Intent();
                intent1.setClass(ctx, RegisterActivity.class);
                ctx.startActivity(intent1);

                break;
            case R.id.myAssistant:
                Util.showToast(ctx,"暂未开放");
                break;
            case R.id.myHistory:
                Intent intent2 = new Intent();
                intent2.setClass(ctx, MyHistoryActivity.class);
                ctx.startActivity(intent2);

                break;
            case R.id.mySetting:
                Intent intent3 = new Intent();
                intent3.setClass(ctx, MoreActivity.class);
                ctx.startActivity(intent3);
                break;
            default:
                break;
        }
        // This runs after every branch, including the toast and default cases, so any tap closes
        // the menu.
        if (menuOp != null) {
            menuOp.closeMenu(mContainer);
        }
    }


}
