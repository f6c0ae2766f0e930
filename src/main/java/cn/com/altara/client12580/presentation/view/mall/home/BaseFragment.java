/*
 * Applies a stored theme to the host activity before the fragment's own creation and saves the
 * theme id in instance state, so a recreated fragment reuses that id instead of reading
 * preferences again. onAttach also initialises ActivityCollector with the application context.
 */
package cn.com.altara.client12580.presentation.view.mall.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.module.activity.ActivityCollector;

public class BaseFragment extends Fragment {

    private int themeResId = R.style.AppTheme_Default;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        System.out.println("BaseFragment____onAttach");
        ActivityCollector.getInstance().init(this.getActivity().getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null bundle means first creation, so the theme comes from preferences; otherwise it
        // comes from the "theme" key written in onSaveInstanceState.
        if (savedInstanceState == null) {
            themeResId = AppPreferences.getInstance().getThemeId(getActivity());
        } else {
            themeResId = savedInstanceState.getInt("theme");
        }
        // The theme is set on the activity before super.onCreate, so views inflated afterwards use
        // it.
        getActivity().setTheme(themeResId);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("theme", themeResId);
    }
}
