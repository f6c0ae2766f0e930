/*
 * Fills five text views with fields of a SpotDetailBean: introduction, phone, recommended visit
 * time, mark and price description. setTipTextView can run before the view exists. In that case it
 * only stores the bean, and onViewCreated replays it once the views are found. After that, each
 * call writes the texts directly and replaces the stored bean.
 */
package com.altara.travelnote.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altara.R;
import com.altara.travelnote.bean.SpotDetailBean;

public class TipFragment extends Fragment {
    private static final String TAG = TipFragment.class.getSimpleName();
    private TextView tipTextView;
    private TextView tipPhoneText;
    private TextView tipOpenTimeText;
    private TextView tipTrafficText;
    private TextView tipTicketText;
    /**
     * Holds the last bean given, so a view created later can still show it.
     */
    private SpotDetailBean spotDetailBean = null;
    public static TipFragment getInstance() {
        return new TipFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.umessage_layout_tip_fragment, container, false);
        Log.i(TAG, "view--->" + view.toString());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipTextView = (TextView) view.findViewById(R.id.detail_scenic_introduce_tip_fragment);
        tipPhoneText = (TextView) view.findViewById(R.id.tv_phone_tip_fragment);
        tipOpenTimeText = (TextView) view.findViewById(R.id.tv_time_tip_fragment);
        tipTrafficText = (TextView) view.findViewById(R.id.tv_traffic_tip_fragment);
        tipTicketText = (TextView) view.findViewById(R.id.tv1_ticket_tip_fragment);

        // Replays data set before the view was ready; with no bean the texts keep their layout
        // defaults.
        if (spotDetailBean != null) {
            setTipTextView(spotDetailBean);
        }
    }

    /**
     * 景点详情数据的更新
     *
     * @param spotDetailBean
     */
    public void setTipTextView(SpotDetailBean spotDetailBean) {
        // tipTextView is checked for all five views, since onViewCreated finds them together.
        if (tipTextView != null) {
            tipTextView.setText(spotDetailBean.getIntroduction());
            tipPhoneText.setText(spotDetailBean.getPhone());
            tipOpenTimeText.setText(spotDetailBean.getRecommendVisitTime());
            tipTrafficText.setText(spotDetailBean.getMark());
            tipTicketText.setText(spotDetailBean.getPricedesc());
        }

        // Stored after the write so onViewCreated can show the bean again if the view is rebuilt.
        this.spotDetailBean = spotDetailBean;
    }
}
