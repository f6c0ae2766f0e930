/*
 * Shows the signed-in user's profile header above two switchable fragments, one for released posts
 * and one for saved posts. onCreate must call initFragment before init, because initHeaderView
 * shows fragments.get(0) first. requestHeaderDetails fetches the header, with the avatar, name,
 * sex icon, follow count and fan count. It runs on creation, on every resume and whenever a
 * REFRESHUSERHEADER broadcast arrives, and each new fetch cancels the one still running. A
 * checkbox saves the barrage on/off choice in the shared settings.
 */
package cn.com.talreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.talreza.fragment.MyReleasedFragment;
import cn.com.talreza.fragment.MySaveBlogFragment;
import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.Vo.InputUserDetailVo;
import cn.com.talreza.model.Vo.OutputUserDetailVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UserCenterActivity extends BaseActivity implements HttpTaskListener {
	private static final int GETHEADER_ID = 2;
	private ImageView mAvatarImage;
	private TextView user_name;
	private TextView tv_follow;
	private TextView tv_fans;
	private CheckBox chkBarrage;
	private TextView tv_release;
	private View divider_release;
	private TextView tv_save;
	private View divider_save;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the null check there covers the case
	 * where registration never happened.
	 */
	private RefreshHeadReceiver recive;
	Context context;
	/**
	 * nameList and dividerList are filled in the same order, so index 0 is the released tab and
	 * index 1 the saved tab, matching the position passed to setGroupVisible.
	 */
	List<TextView> nameList = new ArrayList<TextView>();
	List<View> dividerList = new ArrayList<View>();
	private OutputUserDetailVo vo;
	private HttpTask headerTask;

	// fragment
	private FragmentManager fragmentManager;
	private MyReleasedFragment releasedFragment;
	private MySaveBlogFragment saveFragment;
	/**
	 * Holds the fragment shown now; switchContent compares against it so that choosing the open
	 * tab again does nothing.
	 */
	private Fragment currentFragment;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<BlogModel> list;

	/**
	 * Looks each fragment up by its class-name tag first, the same tag used when it is added.
	 * After the activity is re-created, the existing instances are reused instead of stacking new
	 * copies in the container.
	 */
	private void initFragment() {
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		}
		FragmentManager fm = getSupportFragmentManager();
		releasedFragment = (MyReleasedFragment) fm.findFragmentByTag(MyReleasedFragment.class.getName());
		if (releasedFragment == null) {
			releasedFragment = new MyReleasedFragment();
		}
		saveFragment = (MySaveBlogFragment) fm.findFragmentByTag(MySaveBlogFragment.class.getName());
		if (saveFragment == null) {
			saveFragment = new MySaveBlogFragment();
		}
		// The order matters: index 0 must be the released fragment, because initHeaderView shows
		// fragments.get(0) first.
		fragments.add(releasedFragment);
		fragments.add(saveFragment);
	}

	public void switchContent(Fragment from, Fragment to) {
		if (currentFragment != to) {
			currentFragment = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			// A fragment is added once, tagged with its class name, and afterwards only hidden or
			// shown, so it keeps its state across tab switches.
			if (!to.isAdded()) { // 先判断是否被add过
				// commitAllowingStateLoss lets the switch go through even after the state has been
				// saved, though the change may then be lost on restore.
				transaction.hide(from).add(R.id.fragment, to, to.getClass().getName()).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shq_usercenter_activity);
		context = this;
		initFragment();
		registerBroard();

		this.init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches the header again each time the screen returns to the front, so changes made
		// elsewhere appear; on the first start this request cancels the one made by init.
		requestHeaderDetails();
	}

	private void registerBroard() {
		recive = new RefreshHeadReceiver();
		// Any broadcast with this action fetches the header again.
		registerReceiver(recive, new IntentFilter("REFRESHUSERHEADER"));
	}

	protected void init() {
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		this.list = new ArrayList<BlogModel>();

		this.fragmentManager = this.getSupportFragmentManager();

		initHeaderView();

		requestHeaderDetails();
	}

	private void initHeaderView() {
		mAvatarImage = (ImageView) findViewById(R.id.iv_avatar);
		user_name = (TextView) findViewById(R.id.user_name);
		tv_follow = (TextView) findViewById(R.id.tv_follow);
		tv_follow.setOnClickListener(this);
		tv_fans = (TextView) findViewById(R.id.tv_fans);
		tv_fans.setOnClickListener(this);
		chkBarrage = (CheckBox) findViewById(R.id.chkBarrage);
		// Defaults to on when the preference has never been stored.
		boolean isBarrageOn = setting.getBoolean("isBarrageOn", true);
		if (isBarrageOn) {
			chkBarrage.setChecked(true);
		} else {
			chkBarrage.setChecked(false);
		}

		// The listener is attached after the initial setChecked, so restoring the stored state
		// shows no toast and writes nothing.
		chkBarrage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					showToast("已开启弹幕");
					setting.edit().putBoolean("isBarrageOn", true).commit();
				} else {
					showToast("已关闭弹幕");
					setting.edit().putBoolean("isBarrageOn", false).commit();
				}
			}
		});

		tv_release = (TextView) findViewById(R.id.tv_release);
		divider_release = findViewById(R.id.divider_release);
		tv_save = (TextView) findViewById(R.id.tv_save);
		divider_save = findViewById(R.id.divider_save);
		nameList.add(tv_release);
		nameList.add(tv_save);
		dividerList.add(divider_release);
		dividerList.add(divider_save);
		findViewById(R.id.rl_release).setOnClickListener(this);
		findViewById(R.id.rl_save).setOnClickListener(this);
		// Opens on the released tab: the saved fragment is hidden if a re-created activity still
		// holds it, and the released fragment is shown, or added if it was never added.
		currentFragment = fragments.get(0);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (saveFragment.isAdded()) {
			transaction.hide(saveFragment);
		}
		if (currentFragment.isAdded()) {
			transaction.show(currentFragment);
		} else {
			transaction.add(R.id.fragment, currentFragment, currentFragment.getClass().getName());
		}
		transaction.commitAllowingStateLoss();
		setGroupVisible(0);
	}

	/**
	 * Gives the tab at position the accent colour and a visible divider; every other tab gets the
	 * plain colour and an invisible divider, which still takes up its space.
	 */
	private void setGroupVisible(int position) {
		for (int i = 0; i < nameList.size(); i++) {
			if (i == position) {
				nameList.get(i).setTextColor(Color.parseColor("#3990ff"));
				dividerList.get(i).setVisibility(View.VISIBLE);
			} else {
				nameList.get(i).setTextColor(Color.parseColor("#333333"));
				dividerList.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}

	private void setHeaderData(String result) {
		try {
			// A parse failure is treated like no reply: vo becomes null and the header stays as it
			// was, with no message shown.
			vo = JSON.parseObject(result, OutputUserDetailVo.class);
		} catch (Exception e) {
			vo = null;
		}
		if (vo == null) {
			return;
		}
		String flag = vo.getFlag();
		String msg = vo.getMsg();
		if (ErrorCode.SUCCESS.getCode().equals(flag)) {
			// 加载网络图片头像
			Glide.with(context).load(vo.getImg()).placeholder(R.drawable.shq_user_head).transform(new GlideCircleTransform(this)).into(mAvatarImage);
			// With no nickname, the name falls back to the account user name, and if that is also
			// empty, to a fixed prefix plus the mall user id.
			if (StringUtils.isEmpty(vo.getNickName())) {
				user_name.setText(StringUtils.isEmpty(AccountInfo.userName) ? "用户_" + AccountInfo.mallUserId : AccountInfo.userName);
			} else {
				user_name.setText(vo.getNickName());
			}
			// 按性别设置用户性别图标
			if ("1".equals(vo.getSex())) {
				user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_girl_white, 0);
			} else if ("2".equals(vo.getSex())) {
				user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_boy_white, 0);
			} else {
				user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			tv_follow.setText("关注" + vo.getFollowCount());
			tv_fans.setText("粉丝" + vo.getFansCount());
		} else {
			showToast(msg);
		}
	}

	public void requestHeaderDetails() {
		// No field is set on the request object before it is sent.
		InputUserDetailVo vo = new InputUserDetailVo();
		// Resume, init and the broadcast can all call this method, so a running fetch is cancelled
		// and only the newest request is left to update the header.
		if (headerTask != null) {
			headerTask.cancel(true);
		}
		headerTask = new HttpTask(this, GETHEADER_ID, this);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			headerTask.execute(new String[] { "http://life.example:8080/client-life-circle/v1/user/userDetail", vo.toString() });
		} else {
			headerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "http://life.example:8080/client-life-circle/v1/user/userDetail", vo.toString() });// n个执行序列
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.tv_follow:
			Intent intent1 = new Intent(this, PetFriendsActivity.class);
			// Both counters open the same activity: type 0 for the follow list and type 1 for the
			// fan list.
			intent1.putExtra("type", 0);
			startActivity(intent1);
			break;
		case R.id.tv_fans:
			Intent intent2 = new Intent(this, PetFriendsActivity.class);
			intent2.putExtra("type", 1);
			startActivity(intent2);
			break;
		case R.id.rl_release:
			// currentFragment is passed as the source so that the tab being left is hidden.
			switchContent(currentFragment, releasedFragment);
			setGroupVisible(0);
			break;
		case R.id.rl_save:
			switchContent(currentFragment, saveFragment);
			setGroupVisible(1);
			break;
		}
	}

	@Override
	public void onSuccess(int id, String result) {
		// Replies that arrive while the activity is finishing are dropped, so the views of a
		// closing screen are not updated.
		if (GETHEADER_ID == id && !isFinishing()) {
			setHeaderData(result);
		}
	}

	@Override
	public void onException(int id) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recive != null) {
			unregisterReceiver(recive);
		}
	}

	class RefreshHeadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			requestHeaderDetails();
		}
	}
}
