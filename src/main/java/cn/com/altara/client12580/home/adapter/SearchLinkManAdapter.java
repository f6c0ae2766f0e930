/*
 * Shows contact rows in a list, each with a name, a mobile number, an optional round photo loaded
 * by Glide, and a status label that doubles as an add button. getView reuses row views through a
 * ViewHolder kept in the view's tag. It fills each field from the LinkManDbModel at that position.
 * When the label reads "添加" (add), a click sends an add-friend request through
 * FriendSearchPresenter. A success flag sets the model's status to 0 and redraws the list.
 */
package cn.com.altara.client12580.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.model.entity.LinkManDbModel;
import cn.com.altara.client12580.home.model.vo.AddFriendInPutVo;
import cn.com.altara.client12580.home.presenter.FriendSearchPresenter;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchLinkManAdapter extends BaseAdapter {
    private List<LinkManDbModel> mans = new ArrayList<LinkManDbModel>();
    private LayoutInflater inflater;
    private Context context;

    public SearchLinkManAdapter(Context cxt, List<LinkManDbModel> list) {
        // Replaces the empty list from the field initializer with the caller's list reference, so
        // the caller and this adapter share one list.
        mans = list;
        this.context = cxt;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return mans.size();
    }

    @Override
    public Object getItem(int position) {
        return mans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated only when there is none to reuse. Its holder is kept in the
        // tag so a reused view skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_link_man_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LinkManDbModel man = mans.get(position);

        final String mobile = man.getMobile();
        String nickName = man.getName();

        // With a name, the name goes on the main line and the mobile on a second line. Without
        // one, the mobile takes the main line and the second line is hidden.
        if (Util.isNotEmpty(nickName)) {
            holder.tvLinkManMobile.setText(mobile);
            holder.tvLinkManMobile.setVisibility(View.VISIBLE);
            holder.tvLinkManName.setText(nickName);
        } else {
            holder.tvLinkManMobile.setVisibility(View.GONE);
            holder.tvLinkManName.setText(mobile);
        }

        int status = man.getStatus();

        String photo = man.getImg();

        boolean showImg = man.isShowImg();
        // This runs after the name block. A row with no photo therefore also hides the mobile
        // line, even when a name made it visible above.
        if (showImg) {
            holder.imgManPhoto.setVisibility(View.VISIBLE);
            Glide.with(context).load(photo)
                    .placeholder(R.drawable.userphoto_round_defaul)
                    .transform(new GlideCircleTransform(context)).into(holder.imgManPhoto);
        } else {
            holder.imgManPhoto.setVisibility(View.GONE);
            holder.tvLinkManMobile.setVisibility(View.GONE);
        }

        // Status 0 shows "等待验证" (awaiting verification) and status 1 shows "已添加" (added), both
        // grey with no background. Any other status shows "添加" (add) in dark text on the
        // add-button background.
        if (status == 0 || 1 == status) {
            if (status == 0) {
                holder.tvLinkFriendStatus.setText("等待验证");
            } else {
                holder.tvLinkFriendStatus.setText("已添加");
            }
            holder.tvLinkFriendStatus.setTextColor(context.getResources().getColor(
                    R.color.color_B3B3B3));
            holder.tvLinkFriendStatus.setBackgroundResource(0);
        } else {
            holder.tvLinkFriendStatus.setText("添加");
            holder.tvLinkFriendStatus.setTextColor(context.getResources().getColor(
                    R.color.color_333333));
            holder.tvLinkFriendStatus.setBackgroundResource(R.drawable.bg_add_link_man);
        }

        // A final copy is needed because the anonymous listener reads the holder.
        final ViewHolder clickHolder = holder;
        holder.tvLinkFriendStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the label's current text, so only rows showing "添加" send a
                // request. Rows with status 0 or 1 ignore the click.
                if ("添加".equals(clickHolder.tvLinkFriendStatus.getText())) {
                    // The label is disabled so repeated taps cannot send duplicate requests while
                    // one is pending. Both callbacks turn it back on.
                    clickHolder.tvLinkFriendStatus.setEnabled(false);
                    AddFriendInPutVo vo = new AddFriendInPutVo();
                    // The contact's mobile number is sent as the friend id.
                    vo.friendId = mobile;

                    FriendSearchPresenter presenter = new FriendSearchPresenter();
                    presenter.AddFriend(1, vo, new HttpTaskListener() {
                        @Override
                        public void onSuccess(int requestId, Object object) {
                            OutBaseVo outBaseVo = (OutBaseVo) object;
                            String flag = outBaseVo.getFlag();
                            // On "00-00" the model's status becomes 0, so after
                            // notifyDataSetChanged the row redraws as "等待验证".
                            if ("00-00".equals(flag)) {
                                Util.showToast(context, outBaseVo.getMsg());
                                man.setStatus(0);
                                SearchLinkManAdapter.this.notifyDataSetChanged();
                            } else if ("06-01".equals(flag)) {
                                HandlerEventActivity.handlerEvent(context,
                                        170,
                                        "4");
                            } else {
                                Util.showToast(context, outBaseVo.getMsg());
                            }
                            // The label is re-enabled after any flag, so the user can tap again
                            // after a failure.
                            clickHolder.tvLinkFriendStatus.setEnabled(true);
                        }

                        @Override
                        public void onException(int requestId) {
                            clickHolder.tvLinkFriendStatus.setEnabled(true);
                        }
                    });
                }
            }
        });
        return convertView;
    }

    /**
     * Its fields are filled by the generated ButterKnife binder when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder {
        @Bind(R.id.imgManPhoto)
        ImageView imgManPhoto;
        @Bind(R.id.tvLinkManName)
        TextView tvLinkManName;
        @Bind(R.id.tvLinkFriendStatus)
        TextView tvLinkFriendStatus;
        @Bind(R.id.tvLinkManMobile)
        TextView tvLinkManMobile;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
