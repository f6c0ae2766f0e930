/*
 * Lists community members with avatar, name, gender mark and a follow button, and sends follow or
 * unfollow requests when the button is tapped. A tap by a logged-in user records the row in
 * followPosition and starts a request with the id FOLLOW_ID or UNFOLLOW_ID. The adapter is the
 * listener of its own requests, and onSuccess flips the followed flag of that row and redraws.
 * Logged-out taps open LoginActivity instead. Subclasses can override onSuccess per task id and
 * the setHighColor hook.
 */
package cn.com.talreza.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.talreza.model.Vo.InputFollowVo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.model.Vo.OutputUsersByAreaCodeVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

/**
 * 附近社区成员列表
 */
public class NearbyMemberAdapter extends BaseAdapter implements
        HttpTaskListener {
    public static final String LOG_TAG = "NearbyMemberAdapter";
    /**
     * Task ids passed to HttpTask and switched on in onSuccess; subclasses reuse them to choose
     * which replies they handle.
     */
    protected static final int FOLLOW_ID = 3;
    protected static final int UNFOLLOW_ID = 4;
    /**
     * The latest request of each kind; starting a new one first asks the earlier one of the same
     * kind to cancel.
     */
    private HttpTask followTask;
    private HttpTask unFollowTask;
    protected Context context;
    /**
     * Kept as given by the caller; replies change its items and subclasses may remove from it.
     */
    protected List<OutputUsersByAreaCodeVo> list;
    private LayoutInflater inflater;
    /**
     * The row last tapped. Each request keeps its own copy of it when sent, and its response
     * applies to that row.
     */
    protected int followPosition;
    /**
     * Row snapshots taken when each request starts. If row 2 is followed and row 5 is tapped
     * before the reply, followPosition becomes 5 but the follow reply still updates row 2.
     */
    private int followTaskPosition;
    private int unFollowTaskPosition;

    public NearbyMemberAdapter(Context context, List<OutputUsersByAreaCodeVo> listT) {
        this.context = context;
        list = listT;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int index = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.shq_friend_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.nick_name);
            holder.attentionBtn = (TextView) convertView.findViewById(R.id.is_attention);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The whole bind runs in one try, so any failure, such as a non-numeric mallUserId, is
        // logged and the row is returned partly bound.
        try {
            // The last row gets the border-line colour for its bottom line and the others the
            // item-line colour; a list of one row counts as last.
            if (position == list.size() - 1 || list.size() == 1) {
                convertView.findViewById(R.id.bottomline).setBackgroundResource(R.color.shq_common_friends_borderLine);
            } else {
                convertView.findViewById(R.id.bottomline).setBackgroundResource(R.color.shq_common_friends_itemLine);

            }
            convertView.findViewById(R.id.bottomline).setVisibility(View.VISIBLE);

            final OutputUsersByAreaCodeVo bean = list.get(position);
            // An empty nickname falls back to the user id, e.g. 用户_1024.
            if(Util.isEmpty(bean.getNickName())){
                holder.name.setText("用户_"+bean.getUserId());
            }else {
                holder.name.setText(bean.getNickName());
            }
            //设置高亮显示的文本
            setHighColor(bean.getNickName(), bean.getUserId(), holder);

            //用户性别显示
            if ("1".equals(bean.getSex())) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_girl_red, 0);
            } else if ("2".equals(bean.getSex())) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_boy_blue, 0);
            } else {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            Glide.with(context).load(bean.getImg()).placeholder(R.drawable.userphoto_round_defaul).
                    transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).into(holder.image);

            //该用户是否被用户关注
            if (AccountInfo.isLogon) {
                // The logged-in user's own row hides the button; mallUserId has to parse as an int
                // to be compared with the row's user id.
                if (Util.isNotEmpty(AccountInfo.mallUserId) && bean.getUserId() == Integer.parseInt(AccountInfo.mallUserId)) {
                    holder.attentionBtn.setVisibility(View.GONE);
                } else {
                    holder.attentionBtn.setVisibility(View.VISIBLE);
                    if (bean.isFollowed()) {
                        holder.attentionBtn.setText("已关注");
                        holder.attentionBtn.setTextColor(Color.parseColor("#999999"));
                        holder.attentionBtn.setBackgroundResource(R.drawable.shq_follow_bg);
                    } else {
                        holder.attentionBtn.setText("+关注");
                        holder.attentionBtn.setTextColor(Color.parseColor("#fc5c2c"));
                        holder.attentionBtn.setBackgroundResource(R.drawable.shq_unfollow_bg);
                    }
                }
            } else {
                // Logged out, the button is still styled from the followed flag; a tap then leads
                // to the login screen.
                if (bean.isFollowed()) {
                    holder.attentionBtn.setText("已关注");
                    holder.attentionBtn.setTextColor(Color.parseColor("#999999"));
                    holder.attentionBtn.setBackgroundResource(R.drawable.shq_follow_bg);
                } else {
                    holder.attentionBtn.setText("+关注");
                    holder.attentionBtn.setTextColor(Color.parseColor("#fc5c2c"));
                    holder.attentionBtn.setBackgroundResource(R.drawable.shq_unfollow_bg);
                }
            }

            holder.attentionBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (AccountInfo.isLogon) {
                        // Stores the tapped row before the request, so requestFollow or
                        // requestUnFollow can snapshot it; the followed flag read here picks which
                        // request is sent.
                        followPosition = index;
                        if (bean.isFollowed()) {
                            requestUnFollow(bean.getUserId());
                        } else {
                            requestFollow(bean.getUserId());
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "getView()", e);
        }

        return convertView;
    }


    private void requestFollow(long followUserId) {
        InputFollowVo followVo = new InputFollowVo();
        followVo.setTargetUserId(followUserId);
        // Asks any follow request still pending to cancel before replacing it.
        if (followTask != null) {
            followTask.cancel(true);
        }
        followTaskPosition = followPosition;
        followTask = new HttpTask(context, FOLLOW_ID, this);
        // The body is the InputFollowVo's toString output; the reply arrives in onSuccess with
        // FOLLOW_ID.
        followTask.execute(new String[]{"http://api.example:8080/client-life-circle/v1/user/follow", followVo.toString()});
    }

    private void requestUnFollow(long followUserId) {
        InputFollowVo followVo = new InputFollowVo();
        followVo.setTargetUserId(followUserId);
        if (unFollowTask != null) {
            unFollowTask.cancel(true);
        }
        unFollowTaskPosition = followPosition;
        unFollowTask = new HttpTask(context, UNFOLLOW_ID, this);
        unFollowTask.execute(new String[]{"http://api.example:8080/client-life-circle/v1/user/unFollow", followVo.toString()});
    }

    @Override
    public void onSuccess(int currentTaskIID, String jsonStr) {
        OutputBaseVo resultString=null;
        try {
            resultString= JSON.parseObject(jsonStr,OutputBaseVo.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (resultString == null) {
            onException(currentTaskIID);
            return;
        }
        switch (currentTaskIID) {
            case NearbyMemberAdapter.FOLLOW_ID:
                if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
                    // Uses the snapshot, not the current followPosition, so taps on other rows
                    // before the reply do not move the update.
                    list.get(followTaskPosition).setFollowed(true);

                    notifyDataSetChanged();
                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, resultString.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case NearbyMemberAdapter.UNFOLLOW_ID:

                if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
                    OutputUsersByAreaCodeVo model = list
                            .get(unFollowTaskPosition);
                    model.setFollowed(false);

                    Toast.makeText(context, "已取消关注", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, resultString.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Empty, so a failed request leaves the row unchanged and shows no message.
     */
    @Override
    public void onException(int currentTaskIID) {

    }

    /**
     * Called on each bind with the nickname and user id; empty here, so names are shown plain
     * unless a subclass overrides it.
     */
    protected void setHighColor(String str, long otherId, ViewHolder holder) {
        // 设置高亮显示
    }

    public class ViewHolder {
        ImageView image;
        public TextView name;
        TextView attentionBtn;

        /**
         * Protected constructor, so only this adapter and its subclasses create holders; name is
         * the only public field.
         */
        protected ViewHolder() {
        }
    }
}
