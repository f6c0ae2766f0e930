package cn.com.dravevio.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.home.fragment.HomeFragment;
import cn.com.dravevio.service.widget.BottomLayout;
import cn.com.altara.client12580.R;

import java.util.Map;

public abstract class MainBaseActivity extends CommunityBaseActivity implements View.OnClickListener{
	@Bind(R.id.bottomLayout)
	BottomLayout bottomLayout;
	
	protected FragmentManager m_fragmentManager = null;// 操作fragment(简称fm)的管理器
	protected Fragment m_currentFragment = null;// 当前的显示的fragment
	protected Map<Integer, Fragment> fragmentMap;
	protected View  currentCheckedView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are bound and the fragment manager and map are created before initFragment(),
		// which subclasses use to fill the map and add the first fragment.
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		m_fragmentManager = getSupportFragmentManager();
		fragmentMap=new ArrayMap<Integer, Fragment>();
		initFragment();
		bottomLayout.setOnClickListener(this);
		currentCheckedView = bottomLayout.bottomBtn1;
		// This listener is never removed, so setAnimation() runs on every layout pass of the
		// window.
		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				bottomLayout.setAnimation();
			}
		});
	}
	
	public abstract void initFragment();

	@Override
	public void onClick(View v) {
		// Only ids registered in fragmentMap switch the content; clicks on other ids are ignored
		// here.
		if(fragmentMap.get(v.getId())!=null){
			currentCheckedView=v;
			changeFragment(m_currentFragment, fragmentMap.get(v.getId()));
		}
	}
	
    /**
     * 切换不同的Fragment并显示出来
     * @param fromFragment 原本显示的<b>Fragment</b>
     * @param toFragment 新切换为显示的<b>Fragment</b>
     */
    protected void changeFragment(Fragment fromFragment, Fragment toFragment)
    {
        // The check uses m_currentFragment, not fromFragment.
        if (m_currentFragment == toFragment) // fragment相同，不需要切换
        {
            return;
        }
        // Flipping runs only while HomeFragment is shown: it starts on entering and stops on
        // leaving.
        if (toFragment instanceof HomeFragment) {
			((HomeFragment) toFragment).startFlipping();
		}
        else   if (fromFragment instanceof HomeFragment) {
			((HomeFragment) fromFragment).stopFlipping();
		}
        
        m_currentFragment = toFragment;

        if (!toFragment.isAdded()) // 再判断是否被add过
        {
        	
            // 先隐藏当前的fragment,再添加新的fragment
        	m_fragmentManager.beginTransaction().hide(fromFragment)
                    .add(R.id.flFragmentContainer, toFragment)
                    .commitAllowingStateLoss();// 避免使用commit 方法报错
        	m_fragmentManager.beginTransaction().hide(fromFragment).show(toFragment)
            .commitAllowingStateLoss();// 避免使用commit 方法报错
        }
        else
        {
            // 隐藏当前的fragment,显示下一个
        	m_fragmentManager.beginTransaction().hide(fromFragment).show(toFragment)
                .commitAllowingStateLoss();// 避免使用commit 方法报错

        }
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}
