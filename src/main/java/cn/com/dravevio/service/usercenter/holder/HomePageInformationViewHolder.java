/*
 * Shows one user in a list row: the avatar, the nickname with a grade image, and a friend-action
 * button whose text and tap action depend on the user's status code. Statuses -1, 2 and 4 offer a
 * friend request; 0 shows a waiting label with no action; 1 offers deletion behind a confirmation
 * dialog; 3 and 5 hide the button. A tap disables the button and sends a request through a new
 * HttpPresenter. On success the model's status is changed and the whole adapter refreshed, so the
 * row re-renders from the new status. boundUser lets late callbacks tell whether this holder still
 * shows the same user.
 */
package cn.com.dravevio.service.usercenter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.model.entity.UserInfoVo;
import cn.com.dravevio.service.usercenter.model.vo.InputApplyFriendVo;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.dravevio.service.util.Util;
import cn.com.dravevio.service.widget.ConfimgDialog;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;

import com.bumptech.glide.Glide;

public class HomePageInformationViewHolder extends MyRecyclerViewHolder {
    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvAddFriend)
    TextView tvAddFriend;
    private BaseRecycleViewAdapter adapter;
    /**
     * One dialog per holder, built once with the delete prompt. requestDelFriend replaces its
     * button listeners on every use, so they act on the user tapped last.
     */
    private ConfimgDialog comfimDialog;
    /**
     * The model last passed to bindView, possibly null. Request callbacks compare it with the user
     * they were sent for, so a holder recycled to another user does not have its button re-enabled
     * by a stale response.
     */
    private UserInfoVo boundUser;


    /**
     * Inflates the row layout with attachToRoot false, leaving the RecyclerView to attach the
     * view.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_personal_information, parent, false);
    }

    public HomePageInformationViewHolder(BaseRecycleViewAdapter adapter, Context context, View itemView) {
        super(context, itemView);
        this.adapter = adapter;
        comfimDialog = new ConfimgDialog(context, "确定删除该好友吗?");
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel baseRecyclerModel, int position) {
        final UserInfoVo userInfoVo = (UserInfoVo) baseRecyclerModel;
        boundUser = userInfoVo;
        if (userInfoVo != null) {
            // Loads the avatar as a circle, with the default round photo as placeholder.
            Glide.with(context).load(userInfoVo.getAvatar()).placeholder(R.drawable.userphoto_round_defaul).transform(new GlideCircleTransform(context)).into(ivAvatar);
            tvName.setText(userInfoVo.getNickName());
            Util.setLevelImg(tvName, userInfoVo.getGrade());
            int status = userInfoVo.getStatus();
            // The button is reset to visible and enabled because statuses 3 and 5 hide it, a
            // pending action disables it, and the holder may be recycled.
            tvAddFriend.setVisibility(View.VISIBLE);
            tvAddFriend.setEnabled(true);
            switch (status) {
                case -1:
                case 2:
                case 4:
                    tvAddFriend.setText("+好友");
                    tvAddFriend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A logged-out user is sent to the login screen and the button stays
                            // enabled. A logged-in user's tap disables the button until the
                            // request ends.
                            if (AccountInfo.isLogon) {
                                tvAddFriend.setEnabled(false);
                                requestAddFriend(userInfoVo);
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        }
                    });
                    break;
                case 0:
                    tvAddFriend.setText("等待验证");
                    tvAddFriend.setOnClickListener(null);
                    break;
                case 1:
                    tvAddFriend.setText("删除好友");
                    tvAddFriend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button stays disabled while the confirmation dialog is open and
                            // during the delete request; cancelling the dialog re-enables it.
                            tvAddFriend.setEnabled(false);
                            requestDelFriend(userInfoVo);
                        }
                    });
                    break;
                case 3:
                case 5:
                    tvAddFriend.setVisibility(View.GONE);
                    tvAddFriend.setOnClickListener(null);
                    break;
            }
        }

    }

    /**
     * Sends a friend application for the user's id with request id 0, using a fresh presenter for
     * each call.
     */
    private void requestAddFriend(final UserInfoVo userInfoVo) {
        HttpPresenter httpPresenter = new HttpPresenter();
        InputApplyFriendVo vo = new InputApplyFriendVo();
        vo.setFriendId(userInfoVo.getUserId());
        httpPresenter.request(0, "friend/apply", vo, new HttpTaskListener() {
            @Override
            public void onSuccess(int id, Object object) {
                if (boundUser == userInfoVo) tvAddFriend.setEnabled(true);
                OutBaseVo vo = (OutBaseVo) object;
                if (ErrorCode.SUCCESS.getCode().equals(vo.getFlag())) {
                    // Example: a user with status 2 whose application succeeds becomes status 0.
                    // The full refresh then rebinds the row to the waiting label with no listener.
                    // The whole list is refreshed, not just this row.
                    userInfoVo.setStatus(0);
                    adapter.notifyDataSetChanged();
                } else {
                    Util.showToast(context, vo.getMsg());
                }
            }

            @Override
            public void onException(int id) {
                Util.showToast(context, "添加失败");
                if (boundUser == userInfoVo) tvAddFriend.setEnabled(true);
            }
        });
    }


    /**
     * Shows the shared confirmation dialog and then installs its listeners. Only confirm sends the
     * delete, with request id 1.
     */
    private void requestDelFriend(final UserInfoVo userInfoVo) {
        comfimDialog.showDialog();
        comfimDialog.setConfimBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
                HttpPresenter httpPresenter = new HttpPresenter();
                InputApplyFriendVo vo = new InputApplyFriendVo();
                vo.setFriendId(userInfoVo.getUserId());
                httpPresenter.request(1, "friend/del", vo, new HttpTaskListener() {
                    @Override
                    public void onSuccess(int id, Object object) {
                        if (boundUser == userInfoVo) tvAddFriend.setEnabled(true);
                        OutBaseVo vo = (OutBaseVo) object;
                        if (ErrorCode.SUCCESS.getCode().equals(vo.getFlag())) {
                            // Status -1 makes the rebind show the add-friend button again.
                            userInfoVo.setStatus(-1);
                            adapter.notifyDataSetChanged();
                        } else {
                            Util.showToast(context, vo.getMsg());
                        }
                    }

                    @Override
                    public void onException(int id) {
                        Util.showToast(context, "删除失败");
                        if (boundUser == userInfoVo) tvAddFriend.setEnabled(true);
                    }
                });
            }
        });
        comfimDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables the button that the delete tap disabled, without a boundUser check.
                tvAddFriend.setEnabled(true);
                comfimDialog.dismissDialog();
            }
        });
    }
}
