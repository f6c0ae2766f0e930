/*
 * Switches between two consultation fragments, doctor and medications, inside the R.id.fragment
 * container, using two tab labels. Each fragment is tagged with its index in fragmentList, which
 * lets initFragment pick up instances that the FragmentManager restored after recreation instead
 * of adding duplicates. The field fragment tracks which one is shown. switchContent hides it and
 * shows or adds the target, and onClick restyles the tabs to match.
 */
package cn.com.altara.client12580;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.fragment.DoctorConsultFragment;
import cn.com.altara.client12580.fragment.MedicationsConsultFragment;

import java.util.ArrayList;
import java.util.List;

public class MedicalConsultActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_doctor_consult)
    TextView tvDoctorConsult;
    @Bind(R.id.tv_medications_consult)
    TextView tvMedicationsConsult;
    private List<Fragment> fragmentList;
    private Fragment fragment;
    @Bind(R.id.btn_return)
    LinearLayout llReturn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_consult);
        bindView();
        initFragment();
    }

    /**
     * 初始化并找到第一个fragment显示在fragment上
     */
    private void initFragment() {
        fragmentList = getFragments();
        // After recreation the FragmentManager may already hold fragments tagged "0" or "1"; those
        // replace the fresh instances, so the list and the container refer to the same objects.
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragmentList.set(i, restored);
            }
        }
        fragment = fragmentList.get(0);
        FragmentTransaction instance = getSupportFragmentManager().beginTransaction();
        // Only the first fragment is added here, unless it was restored with the activity. The
        // second is added the first time the user switches to it.
        if (fragment.isAdded()) {
            instance.show(fragment);
            if (fragmentList.get(1).isAdded()) {
                instance.hide(fragmentList.get(1));
            }
        } else {
            instance.add(R.id.fragment, fragment, "0");
        }
        // In both branches the first fragment ends up visible, whichever tab was active before
        // recreation.
        instance.commit();
    }

    private void bindView() {
        ButterKnife.bind(this);
        tvDoctorConsult.setOnClickListener(this);
        tvMedicationsConsult.setOnClickListener(this);
        llReturn.setOnClickListener(this);
    }

    /**
     * Returns new instances on each call; the order fixes the indexes, 0 for doctor and 1 for
     * medications, that serve as tags and as tab targets.
     */
    public List<Fragment> getFragments() {
        List<Fragment> fragment = new ArrayList<>();
        fragment.add(new DoctorConsultFragment());
        fragment.add(new MedicationsConsultFragment());
        return fragment;
    }

    public void switchContent(Fragment from, Fragment to) {
        // Tapping the tab already shown does nothing. Example: a first tap on medications hides
        // the doctor fragment and adds the medications one with tag "1"; a later tap back to
        // doctor finds it already added and only hides one and shows the other.
        if (fragment != to) {
            fragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.fragment, to, String.valueOf(fragmentList.indexOf(to))).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.tv_doctor_consult:
                // The selected tab gets the solid drawable and white text, the other tab the
                // _translate drawable and blue text.
                switchContent(fragment, fragmentList.get(0));
                tvDoctorConsult.setBackgroundResource(R.drawable.half_round_left);
                tvMedicationsConsult.setBackgroundResource(R.drawable.half_round_right_translate);
                tvDoctorConsult.setTextColor(Color.WHITE);
                tvMedicationsConsult.setTextColor(Color.parseColor("#0098ff"));
                break;
            case R.id.tv_medications_consult:
                switchContent(fragment, fragmentList.get(1));
                tvDoctorConsult.setBackgroundResource(R.drawable.half_round_left_translate);
                tvMedicationsConsult.setBackgroundResource(R.drawable.half_round_right);
                tvMedicationsConsult.setTextColor(Color.WHITE);
                tvDoctorConsult.setTextColor(Color.parseColor("#0098ff"));
                break;
        }
    }
}
