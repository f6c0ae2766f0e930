/*
 * Shows a header with a fixed title and a set of TextViews, each opening a screen or a toast when
 * tapped. onCreateView inflates the layout, binds the annotated fields and clicks, then sets up
 * the header; onDestroyView unbinds them. Every tap lands in onClick, which switches on the view
 * id. tvSqxx and tvWyxx open CommunityMessageActivity with different "from" values, six ids open
 * OtherWeiBoActivity with a fixed id each, and twelve show one toast.
 */
package cn.com.dravevio.service.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.message.activity.OtherWeiBoActivity;
import cn.com.dravevio.service.service.activity.CommunityMessageActivity;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class CommunityChatFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.tvSqxx)
    TextView tvSqxx;
    @Bind(R.id.tvWyxx)
    TextView tvWyxx;
    @Bind(R.id.tvEssc)
    TextView tvEssc;
    @Bind(R.id.tvSqpc)
    TextView tvSqpc;
    @Bind(R.id.tvFwzs)
    TextView tvFwzs;
    @Bind(R.id.tvXqbl)
    TextView tvXqbl;
    @Bind(R.id.tvYeqz)
    TextView tvYeqz;
    @Bind(R.id.tvQt)
    TextView tvQt;
    /**
     * Sent as the "from" extra to CommunityMessageActivity: "1" for tvSqxx and "2" for tvWyxx.
     */
    private String FROM_COMMUNITY = "1";
    private String FROM_PROPERTY = "2";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_community_chat, container, false);
        // Must come before headerLayout is touched, since the field stays null until bind assigns
        // it.
        ButterKnife.bind(this, rootView);
        headerLayout.showTitle("社区互动");
        // The header's left button reports to this same onClick, outside the @OnClick list.
        headerLayout.setLeftBtnListener(this);
        initUI();
        return rootView;
    }

    private void initUI() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the binder's unbind, since the fragment can outlive its
        // view.
        ButterKnife.unbind(this);
    }


    @Override
    @OnClick({R.id.tvXqbl, R.id.tvXwx, R.id.tvMbx, R.id.tvQt, R.id.tvDsh, R.id.tvGcwpng, R.id.tvSqxx, R.id.tvWyxx, R.id.tvYyf, R.id.tvEssc, R.id.tvAyd, R.id.tvKdy, R.id.tvSqpc, R.id.tvPaobu, R.id.tvFwzs, R.id.tvYeqz, R.id.tvYs, R.id.tvSym, R.id.tvYj, R.id.tvLvyou})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // btn_return is not in @OnClick, so this branch runs only through a listener set
            // elsewhere, such as setLeftBtnListener(this). getActivity() is null once the fragment
            // is detached.
            case R.id.btn_return:
                if (getActivity() != null){
                    getActivity().finish();
                }
                break;
            case R.id.tvSqxx:
                intent = new Intent(getActivity(), CommunityMessageActivity.class);
                intent.putExtra("from", FROM_COMMUNITY);
                startActivity(intent);
                break;
            case R.id.tvWyxx:
                intent = new Intent(getActivity(), CommunityMessageActivity.class);
                intent.putExtra("from", FROM_PROPERTY);
                startActivity(intent);
                break;
            case R.id.tvEssc:
                // Each of the six buttons from tvEssc to tvQt passes its own fixed long, running
                // from 100103 to 100108, to OtherWeiBoActivity.getIntent.
                startActivity(OtherWeiBoActivity.getIntent(getActivity(), 100103L));
                break;
            case R.id.tvSqpc:
                startActivity(OtherWeiBoActivity.getIntent(getActivity(), 100104L));
                break;
            case R.id.tvFwzs:
                startActivity(OtherWeiBoActivity.getIntent(getActivity(), 100105L));
                break;
            case R.id.tvXqbl:
                startActivity(OtherWeiBoActivity.getIntent(getActivity(), 100106L));
                break;
            case R.id.tvYeqz:
                startActivity(OtherWeiBoActivity.getIntent(getActivity(), 100107L));
                break;
            case R.id.tvQt:
                startActivity(OtherWeiBoActivity.getIntent(getActivity(), 100108L));
                break;
            // Twelve ids share one branch and only show the same short toast.
            case R.id.tvGcwpng:
            case R.id.tvXwx:
            case R.id.tvDsh:
            case R.id.tvMbx:
            case R.id.tvYyf:
            case R.id.tvYj:
            case R.id.tvAyd:
            case R.id.tvKdy:
            case R.id.tvPaobu:
            case R.id.tvYs:
            case R.id.tvSym:
            case R.id.tvLvyou:
                UtilCommon.showSToast(getActivity(), "敬请期待");
                break;
            default:
                break;
        }
    }
}
