package cn.com.altara.client12580.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.model.vo.AddFriendInPutVo;
import cn.com.altara.client12580.home.presenter.FriendSearchPresenter;

/**
 * 面对面扫到的好友：调用方传 mobile（对方手机号），点"加为好友"发出好友请求。
 */
public class FriendFtfShowActivity extends BaseActivity {

	private static final int TASK_ADD = 1;

	private String mobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_ftf_show);
		setHeadTitle("面对面添加");
		mobile = getIntent().getStringExtra("mobile");
		((TextView) findViewById(R.id.tv_ftf_mobile)).setText(mobile);
		final View btnAdd = findViewById(R.id.btn_ftf_add);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLogon()) {
					doLogin();
					return;
				}
				btnAdd.setEnabled(false);
				showInfoProgressDialog();
				AddFriendInPutVo vo = new AddFriendInPutVo();
				vo.friendId = mobile;
				new FriendSearchPresenter().AddFriend(TASK_ADD, vo, new HttpTaskListener() {
					@Override
					public void onSuccess(int requestId, Object object) {
						hideInfoProgressDialog();
						btnAdd.setEnabled(true);
						showToast(((OutBaseVo) object).getMsg());
					}

					@Override
					public void onException(int requestId) {
						hideInfoProgressDialog();
						btnAdd.setEnabled(true);
						showToast("喝杯茶,歇一歇,再试试");
					}
				});
			}
		});
	}
}
