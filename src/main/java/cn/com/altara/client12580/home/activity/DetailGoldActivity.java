/*
 * Gold detail screen with two tabs that switch between two fragments sharing the detail_frame
 * container, plus a help link. onCreate inflates the layout and binds the views before initView
 * sets up the fragments, the tab listener and the link. Fragments are tracked by tag, so a
 * recreated activity reuses the ones the fragment manager already holds instead of adding copies.
 * Switching tabs hides one fragment and shows or adds the other, so each keeps its state while
 * hidden.
 */
package cn.com.altara.client12580.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.fragment.GoldDetailFragment;
import cn.com.altara.client12580.home.fragment.TreeDetailFragment;

/**
 * --------------金币详情界面-----------------------
 */
public class DetailGoldActivity extends CommunityBaseActivity {

    @Bind(R.id.detail_radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.detail_radio_button1)
    RadioButton radioButton1;
    @Bind(R.id.detail_radio_button2)
    RadioButton radioButton2;
    @Bind(R.id.detail_frame)
    FrameLayout frameLayout;
    @Bind(R.id.bar_icon)
    ImageView barIcon;
    @Bind(R.id.btn_return)
    LinearLayout btnReturn;
    @Bind(R.id.iv_gl)
    TextView ivGl;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Both fragment fields are set in initView and are non-null afterwards; the tab listener
     * relies on that.
     */
    private GoldDetailFragment goldDetailFragment;
    private TreeDetailFragment treeDetailFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detial_gold);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Both fragments are created up front, or taken from the fragment manager when restored. Only the gold fragment is added at start. The tree
     * fragment is added the first time the second tab is chosen.
     */
    private void initView() {
        // After recreation the fragment manager restores added fragments, so these tag lookups
        // return them, and null means that fragment was never added.
        goldDetailFragment = (GoldDetailFragment) getSupportFragmentManager().findFragmentByTag("goldDetailFragment");
        treeDetailFragment = (TreeDetailFragment) getSupportFragmentManager().findFragmentByTag("treeDetailFragment");
        if (treeDetailFragment == null) {
            treeDetailFragment = new TreeDetailFragment();
        }
        // Adding only when the lookup found nothing keeps a restored gold fragment from being
        // added a second time.
        if (goldDetailFragment == null) {
            goldDetailFragment = new GoldDetailFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.detail_frame, goldDetailFragment, "goldDetailFragment")
                    .commit();
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.detail_radio_button1:
                        // isAdded chooses between the first add and later show calls; adding a
                        // fragment that is already added throws.
                        if (!goldDetailFragment.isAdded()) {
                            getSupportFragmentManager().beginTransaction().hide(treeDetailFragment)
                                    .add(R.id.detail_frame, goldDetailFragment, "goldDetailFragment")
                                    .commit();
                        } else {
                            getSupportFragmentManager().beginTransaction().hide(treeDetailFragment)
                                    .show(goldDetailFragment)
                                    .commit();
                        }

                        break;
                    case R.id.detail_radio_button2:

                        // On the first visit to the second tab the tree fragment is added with its
                        // tag, so later visits and restores find it; after that it is only shown
                        // and hidden.
                        if (!treeDetailFragment.isAdded()) {
                            getSupportFragmentManager().beginTransaction().hide(goldDetailFragment)
                                    .add(R.id.detail_frame, treeDetailFragment, "treeDetailFragment")
                                    .commit();
                        } else {
                            getSupportFragmentManager().beginTransaction().hide(goldDetailFragment)
                                    .show(treeDetailFragment)
                                    .commit();
                        }
                        break;
                }
            }
        });
        ivGl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help page is fixed and is passed, with this activity and event code 28, to
                // HandlerEventActivity.handlerEvent.
                String mUrl = "http://market.example/h5-market-activity/help/gz3.html";
                HandlerEventActivity.handlerEvent(DetailGoldActivity.this, 28, mUrl);


            }
        });
    }


}
