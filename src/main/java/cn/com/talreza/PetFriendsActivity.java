/*
 * Hosts two list fragments, people the user follows and the user's fans, in a view pager, with a
 * two-part segmented control to switch between them. The type extra picks the starting page: 0
 * opens the attention page and any other value opens the fans page. Each button restyles both
 * segments through changeSelectBtn and moves the pager. A separate entry opens the add-friend
 * search screen.
 */
package cn.com.talreza;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talreza.fragment.FansListFragment;
import cn.com.talreza.fragment.MyAttentionListFragment;
import cn.com.talreza.fragment.PetFriendBaseFragment;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝或关注
 */
public class PetFriendsActivity extends BaseActivity implements View.OnClickListener {
    private Button attentionBtn;
    private RelativeLayout fansBtn;

    private NoScrollViewPager mPager;

    private MyAttentionListFragment attentionFragment;
    private FansListFragment fansFragment;

    /**
     * Order matters: index 0 is the attention fragment and index 1 is the fans fragment, matching
     * the setCurrentItem calls below.
     */
    private List<PetFriendBaseFragment> fragments = new ArrayList<PetFriendBaseFragment>();

    private TextView fansLbl;
    private TextView countLbl;
    /**
     * Set from the intent in initView; initPager reads it.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shq_activity_pet_friend);
        // initView must run first because it reads type, and initFragment must fill the fragment
        // list before initPager sets the adapter.
        initView();
        initFragment();
        initPager();
        showInfoProgressDialog();
    }

    private void initPager() {
        mPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        // Page changes in this class come from setCurrentItem calls triggered by the buttons.
        mPager.setNoScroll(true);
        mPager.setAdapter(
                new FragmentStatePagerAdapter(getSupportFragmentManager()) {

                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    @Override
                    public int getItemPosition(Object object) {
                        return super.getItemPosition(object);
                    }
                }
        );

        // Styles the segment that matches the starting page, so the buttons agree with the pager
        // on first display.
        if (type == 0) {
            changeSelectBtn(R.id.btn_attention);
            mPager.setCurrentItem(0);
        } else {
            changeSelectBtn(R.id.btn_fans);
            mPager.setCurrentItem(1);
        }
    }

    private void initFragment() {
        // The field is already set at declaration; this check only matters if it were nulled.
        if (fragments == null) {
            fragments = new ArrayList<PetFriendBaseFragment>();
        }
        attentionFragment = new MyAttentionListFragment();
        fansFragment = new FansListFragment();
        fragments.add(attentionFragment);
        fragments.add(fansFragment);
    }

    private void initView() {
        attentionBtn = (Button) findViewById(R.id.btn_attention);
        fansBtn = (RelativeLayout) findViewById(R.id.btn_fans);
        mPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        attentionBtn.setOnClickListener(this);
        fansBtn.setOnClickListener(this);
        fansLbl = (TextView) findViewById(R.id.fans_lbl);
        fansLbl.setOnClickListener(this);
        countLbl = (TextView) findViewById(R.id.meg_num);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.addfriend_ll).setOnClickListener(this);
        type = getIntent().getIntExtra("type", 0);
    }

    /**
     * Each case styles the chosen segment as selected and the other as unselected by swapping text
     * colors and the half-round backgrounds. Any other id leaves both segments as they are.
     */
    private void changeSelectBtn(int id) {
        switch (id) {
            case R.id.btn_attention:
                attentionBtn.setTextColor(Color.WHITE);
                fansLbl.setTextColor(Color.parseColor("#0098ff"));
                attentionBtn.setBackgroundResource(R.drawable.half_round_left);
                fansBtn.setBackgroundResource(R.drawable.half_round_right_translate);
                break;

            case R.id.btn_fans:
                attentionBtn.setTextColor(Color.parseColor("#0098ff"));
                fansLbl.setTextColor(Color.WHITE);
                attentionBtn.setBackgroundResource(R.drawable.half_round_left_translate);
                fansBtn.setBackgroundResource(R.drawable.half_round_right);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;

            case R.id.btn_attention:
                changeSelectBtn(R.id.btn_attention);
                mPager.setCurrentItem(0);
                break;
            case R.id.btn_fans:
            // The fans container and its label each get their own listener, so a tap on either one
            // opens the fans page.
            case R.id.fans_lbl:
                changeSelectBtn(R.id.btn_fans);
                mPager.setCurrentItem(1);
                break;
            case R.id.addfriend_ll:
                Intent intent = new Intent(this, AddFriendsSearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
