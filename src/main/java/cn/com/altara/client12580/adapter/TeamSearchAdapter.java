/*
 * Lists team search results and colours each place in a team name that matches the current search
 * key. getView reads the key from the hosting TeamSearchActivity on every bind, loads the avatar
 * through Glide with a circle transform, shows the member count and hides the join view. The
 * adapter is also the HttpTaskListener for join requests: joinTeamTask posts the user id and team
 * id with a verify string and a stored SID. On a "07-03" flag, onSuccess marks the team at index
 * click as joined and redraws. Both callbacks show a toast: the server's message on success, a
 * fixed failure text on exception.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.TeamSearchActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.entity.TeamModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TeamSearchAdapter extends BaseAdapter implements HttpTaskListener {
	private final String LOG_TAG = "TeamSearchAdapter";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced by the list passed to the constructor, so the caller and this adapter share one
     * list.
     */
    private List<TeamModel> teamList = new ArrayList<TeamModel>();
	/**
	 * Task id given to HttpTask and checked in onSuccess to recognise join results.
	 */
	private final int TASK_JOIN = 1;
    private HttpTask joinTask;
    /**
     * Index of the team that onSuccess marks as joined after a successful request.
     */
    private int click = 0;
    
    public TeamSearchAdapter(Context context, List<TeamModel> list) {
    	this.context = context;
    	this.teamList = list;
        this.inflater = LayoutInflater.from(context);
    	
    }
    
	@Override
	public int getCount() {
		return teamList.size();
	}

	@Override
	public Object getItem(int index) {
		return teamList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
	    final ViewHolder holder;
        // Inflates and looks up the child views only for new rows, keeping the holder as the tag
        // so recycled rows reuse it.
        if(view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listitem_join_team, null);
            holder.imgTeamAvatar = (ImageView) view.findViewById(R.id.ivImg);
            holder.tvTeamName = (TextView) view.findViewById(R.id.tvName);
            holder.tvTeamCount = (TextView) view.findViewById(R.id.tvNum);
            holder.tvJoinTeam = (TextView) view.findViewById(R.id.tvApply);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        final TeamModel searchMoudel = teamList.get(i);
		//头像
		String avatar = searchMoudel.img;
		Glide.with(context)
				.load( avatar)
				.placeholder(R.drawable.userphoto_round_defaul)
				.transform(new GlideCircleTransform(context))
				.into(holder.imgTeamAvatar);
		//群名称
		String nickName = searchMoudel.name;
		SpannableStringBuilder style = new SpannableStringBuilder(nickName);
		// The context must be a TeamSearchActivity; the search key is read again on every bind, so
		// a redraw picks up a changed key.
		String searchKey = ((TeamSearchActivity)context).getSearchKey();
		if(!TextUtils.isEmpty(searchKey)){
			// Pattern.quote makes the key match literally and case-sensitively, so "a.b" matches
			// only "a.b". Each occurrence gets its own span: "abcab" with key "ab" colours 0 to 2
			// and 3 to 5.
			Pattern p = Pattern.compile(Pattern.quote(searchKey));
			Matcher m = p.matcher(style);
			while(m.find()){
				CharacterStyle span = new ForegroundColorSpan(context.getResources().getColor(R.color.main_header_blue));
				style.setSpan( span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		holder.tvTeamName.setText(style);
		// The join view is hidden in every row, whatever the team's isJoin value.
		holder.tvJoinTeam.setVisibility(View.GONE);
		//群人数
		holder.tvTeamCount.setText("(" + searchMoudel.count + "人)");
		return view;
	}

	@Override
	public void onSuccess(int id, JSONObject result) {
		// Only results of the join task are handled; the message toast appears whether or not the
		// flag shows success.
		if(id == TASK_JOIN){
			String flag = result.optString("flag");
			if("07-03".equals(flag)){//申请成功
				teamList.get(click).isJoin = "1";
				notifyDataSetChanged();
			}

			Util.showToast(context, result.optString("msg"));
		}
	}

	@Override
	public void onException(int id) {
		Util.showToast(context, "申请加入失败");
	}
	 
	/**
	 * 申请加入
	 */
	private void joinTeamTask(String teamId) {
		// Cancels an earlier join task before starting a new one, so a late result from the older
		// request is less likely to mark the list.
		if (joinTask != null)
			joinTask.cancel(true);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", AccountInfo.mallUserId);
			jsonObject.put("teamId", teamId);

			// The verify string and the SID read from the "store_alliance" preferences, which
			// defaults to an empty value, are passed to the task after the URL and JSON body.
			String verify = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(context,
					"store_alliance", "SID", "");

			joinTask = new HttpTask(TASK_JOIN, this);
			joinTask.execute( "https://hi.service.example:8080/client-teams/teams/joinTeam", jsonObject.toString(), verify, sid);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, e.toString());
		}
	}
	
	class ViewHolder{
		ImageView imgTeamAvatar;
		TextView tvTeamName;
		TextView tvTeamCount;
		TextView tvJoinTeam;
	}
}
