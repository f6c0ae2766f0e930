package cn.com.altara.client12580.fragment;

import android.support.v4.app.Fragment;

/** 国外地区选择 */
public class GuowaiAddressFragment extends Fragment {
}
