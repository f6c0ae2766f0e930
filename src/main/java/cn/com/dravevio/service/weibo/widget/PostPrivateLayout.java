/*
 * Shows the friend selection area of a private post, either as a prompt to pick friends or as a
 * summary of those already picked. init inflates the layout into this view and looks up the four
 * child views. setFriend switches between the two states, and the caller attaches its own click
 * handling through getLlSelectFriends.
 */
package cn.com.dravevio.service.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dravevio.service.weibo.model.entity.FriendModel;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.R;

import java.util.ArrayList;

public class PostPrivateLayout extends LinearLayout  {

    private Context context;

    TextView tvSelectFriends;
    TextView tvSelected;
    TextView tvSelectedContent;
    LinearLayout llSelectFriends;

    public PostPrivateLayout(Context context) {
        super(context);
        init(context);
    }

    public PostPrivateLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_weibo_private, this, true);
        llSelectFriends = UtilCommon.getView(view, R.id.llSelectFriends);
        tvSelectFriends = UtilCommon.getView(view, R.id.tvSelectFriends);
        tvSelected = UtilCommon.getView(view, R.id.tvSelected);
        tvSelectedContent = UtilCommon.getView(view, R.id.tvSelectedContent);
    }

    public void setFriend(ArrayList<FriendModel> selectFriends){
        // A null or empty list returns to the prompt state. Otherwise the prompt is hidden and the
        // summary shows the first friend's nickname together with the total count.
        if (selectFriends != null && selectFriends.size() >0) {
            tvSelectFriends.setVisibility(View.GONE);
            tvSelected.setVisibility(View.VISIBLE);
            tvSelectedContent.setVisibility(View.VISIBLE);
            tvSelectedContent.setText(selectFriends.get(0).getNickName() + "  \u7b49" + selectFriends.size() + "\u4eba");
        }else {
            tvSelectFriends.setVisibility(View.VISIBLE);
            tvSelected.setVisibility(View.GONE);
            tvSelectedContent.setVisibility(View.GONE);
        }
    }



    /**
     * Exposed so the caller can handle taps, since this layout sets no listener on it.
     */
    public LinearLayout getLlSelectFriends() {
        return llSelectFriends;
    }
}
