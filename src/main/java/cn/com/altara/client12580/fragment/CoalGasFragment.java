/*
 * Inflates the coal gas user layout and returns it as the fragment's view; initView receives the
 * inflated view but sets up nothing on it, so the screen shows only its static layout.
 */
package cn.com.altara.client12580.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.altara.client12580.R;

/**
 * 
 *         煤气用户
 */

public class CoalGasFragment extends BaseFragment {

	public static final String LOG_TAG = "CoalGasFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coal_gas, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
    }
}
