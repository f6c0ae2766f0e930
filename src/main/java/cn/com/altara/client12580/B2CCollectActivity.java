/*
 * Hosts B2CMyCollectActivity as a fragment in b2c_collect_content_layout, under the my-collect
 * title.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

/**
 * 
 * B2C收藏
 * 
 */
public class B2CCollectActivity extends BaseActivity
{
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b2c_collect_layout);
		setHeadTitle(R.string.my_collect);
		// The lookup reuses a fragment the manager already holds, so recreation adds no second
		// copy; the settings are applied either way, but adding happens only for a new fragment.
		B2CMyCollectActivity fragment = (B2CMyCollectActivity) getSupportFragmentManager().findFragmentById(R.id.b2c_collect_content_layout);
		boolean isNewFragment = fragment == null;
		if (isNewFragment)
		{
			fragment = new B2CMyCollectActivity();
		}
		fragment.setHideHeaderLayout(true); // 隐藏头标题
		fragment.setShowloadDialog(true); // 进行请求数据时显示弹窗
		if (isNewFragment)
		{
			getSupportFragmentManager().beginTransaction().add(R.id.b2c_collect_content_layout, fragment).commit();
		}
		
	}
}
