/*
 * Lets the user pick an insurance type and a month range, then opens SocialInfosActivity with
 * them. onCreate parses the built-in type list into typeList and resets typeId, then initView
 * fills in default months and builds a popup list over typeList. Picking a row puts its name in
 * the label and its id in the static typeId. The query button checks typeId and both month fields
 * before starting the next screen with the extras isFromTypeSelect, typeId, startTime and endTime.
 * The adapter and the item listener both read typeList, so a position means the same entry in
 * each.
 */
package cn.com.altara.client12580.social_fund.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.social_fund.model.InsuranceTypeModel;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择险种信息
 *
 */
public class InsuranceTypeSelectActivity extends BaseActivity{

    @Bind(R.id.ll_choose_type)
    LinearLayout linearLayoutChooseType;//险种类型
    @Bind(R.id.tv_choose_type)
    TextView textViewChooseType;//险种名字
    @Bind(R.id.et_time_start)
    EditText editTextStart;//开始时间
    @Bind(R.id.et_time_end)
    EditText editTextEnd;//结束时间
    @Bind(R.id.btn_query)
    Button btnQuery;//查询按钮
    @Bind(R.id.btn_return)
    LinearLayout llReturn;

    private PopupWindow popupWindow;
    private ListView listView;
    private PopListAdapter popListAdapter = new PopListAdapter();
    private ImageView mProgressBar;

    /**
     * Static, so every instance of this activity shares it; loadTypeData sets it to "" on each
     * onCreate, and the query button treats "" as no type chosen.
     */
    private static String typeId;
    private List<InsuranceTypeModel> typeList = new ArrayList<InsuranceTypeModel>(); // 险种类型
    /**
     * Fixed id/name pairs in JSON form; loadTypeData is its only reader and turns each object into
     * one InsuranceTypeModel, so the array order becomes the popup order.
     */
    private final String JSONSTR = "[{\"id\":\"110\",\"name\":\"企业基本养老保险\"},{\"id\":\"120\",\"name\":\"机关事业单位养老保险\"}," +
            "{\"id\":\"150\",\"name\":\"煤炭职工家属补贴\"}," +
            "{\"id\":\"160\",\"name\":\"老年补贴\"},{\"id\":\"170\",\"name\":\"被征地农民基本生活保障\"},{\"id\":\"180\",\"name\":\"市区居民养老保险\"},{\"id\":\"190\",\"name\":\"补充养老保险\"},{\"id\":\"210\",\"name\":\"失业保险\"}," +
            "{\"id\":\"310\",\"name\":\"统帐结合医疗保险\"},{\"id\":\"320\",\"name\":\"公务员补充医疗保险\"}," +
            "{\"id\":\"330\",\"name\":\"大病医疗费用统筹\"},{\"id\":\"340\",\"name\":\"劳模补充医疗保险\"},{\"id\":\"350\",\"name\":\"住院医疗补助保险\"},{\"id\":\"360\",\"name\":\"自费医疗保险\"},{\"id\":\"380\",\"name\":\"离休人员统筹医疗保险\"},{\"id\":\"381\",\"name\":\"伤残军人医疗保险\"}," +
            "{\"id\":\"382\",\"name\":\"离休遗属医疗保险\"},{\"id\":\"390\",\"name\":\"城镇居民医疗保险\"}," +
            "{\"id\":\"391\",\"name\":\"在校学生医疗保险\"},{\"id\":\"392\",\"name\":\"建筑业农民工医疗保险\"},{\"id\":\"410\",\"name\":\"工伤保险\"},{\"id\":\"420\",\"name\":\"建筑业农民工工伤保险\"},{\"id\":\"430\",\"name\":\"附加工伤保险\"}," +
            "{\"id\":\"510\",\"name\":\"生育保险\"}," +
            "{\"id\":\"DS1\",\"name\":\"事业单位退休人员临时生活补贴(代收)\"},{\"id\":\"DS2\",\"name\":\"企业离休人员专项经费(代收)\"},{\"id\":\"DS3\",\"name\":\"退役士兵安置金(代收)\"}]"; // 险种类型
    /**
     * position comes from the popup ListView, whose adapter reads typeList, so one index gives
     * both the shown name and its id; the darker colour replaces the grey placeholder colour set
     * in initView.
     */
    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            textViewChooseType.setText(typeList.get(position).getName());
            textViewChooseType.setTextColor(Color.parseColor("#333333"));
            popupWindow.dismiss();
            typeId = typeList.get(position).getId();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_insurace_type);
        ButterKnife.bind(this);
        setHeadTitle("社保信息");
        // Runs before initView, so typeList is already filled when the popup adapter is attached.
        loadTypeData();
        initView();
    }


    private void loadTypeData() {
        // Clearing first stops the list from doubling if this runs again; if parsing throws
        // part-way, the entries read so far stay in the list and the error is only printed.
        typeList.clear();
        typeId = "";
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(JSONSTR);
            for (int i = 0; i < jsonArray.length(); i++) {
                InsuranceTypeModel typeItem = new InsuranceTypeModel();
                typeItem.setId(jsonArray.getJSONObject(i).getString("id"));
                typeItem.setName(jsonArray.getJSONObject(i).getString("name"));
                typeList.add(typeItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        textViewChooseType.setTextColor(Color.parseColor("#999999"));
        textViewChooseType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.org_down, 0);
        Calendar calendar = Calendar.getInstance();
        String defaultStartTime;
        // Calendar.MONTH is zero-based, so in January (0) the previous month is December of the
        // year before, and year Y gives (Y-1)*100+12. In other months MONTH itself is the previous
        // month's number, so March (2) gives Y*100+2.
        if (calendar.get(Calendar.MONTH) < 1) {
            defaultStartTime = String.valueOf((calendar.get(Calendar.YEAR) - 1) * 100 + 12);
        } else {
            defaultStartTime = String.valueOf(calendar.get(Calendar.YEAR) * 100 + (calendar.get(Calendar.MONTH)));
        }
        // Adding 1 turns the zero-based month into the current month, so March in year Y gives
        // Y*100+3; both fields start with these yyyyMM values as hint and as text.
        String defaultEndTime = String.valueOf(calendar.get(Calendar.YEAR) * 100 + (calendar.get(Calendar.MONTH) + 1));
        editTextStart.setHint("请输入时间，如" + defaultStartTime);
        editTextEnd.setHint("请输入时间，如" + defaultEndTime);
        editTextStart.setText(defaultStartTime);
        editTextEnd.setText(defaultEndTime);
        // Inflated with no parent because it becomes the PopupWindow's content; passing true makes
        // the popup focusable while it is open.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_org_list, null);
        mProgressBar = (ImageView) view.findViewById(R.id.pull_to_refresh_progress);
        listView = (ListView) view.findViewById(R.id.lv_org_sort);
        popupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, // 宽度
                WindowManager.LayoutParams.WRAP_CONTENT, // 高度
                true //设置是否可获取焦点
        );
        mProgressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(clickListener);
        // This replaces the debouncing listener that ButterKnife set on this view, so clicks here
        // reach onClick directly.
        linearLayoutChooseType.setOnClickListener(this);
        listView.setAdapter(popListAdapter);
        // Setting a background drawable along with outside touch lets a tap outside the popup
        // dismiss it, and the dismiss listener below then runs.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismiss, from a row pick or from an outside tap, turns the arrow back to
                // pointing down.
                textViewChooseType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.org_down, 0);
            }
        });
        hideInfoProgressDialog();
    }

    @Override
    @OnClick({R.id.ll_choose_type, R.id.btn_query, R.id.btn_return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_type:
                // The up arrow is set only when the popup is closed, to match the down arrow
                // restored on dismiss.
                if (!popupWindow.isShowing()) {
                    textViewChooseType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.org_up, 0);
                }
                popupWindow.showAsDropDown(textViewChooseType);
                break;
            case R.id.btn_query:
                // The checks run in order and stop at the first failure, so only one toast shows;
                // Util.isEmpty decides whether a month field counts as empty.
                if (typeId.equals("")) {
                    showToast("请选择险种类型");
                } else if (Util.isEmpty(editTextStart.getText().toString())) {
                    showToast("请选择开始时间");
                } else if (Util.isEmpty(editTextEnd.getText().toString())) {
                    showToast("请选择结束时间");
                } else {
                    // The extras carry the raw text of both fields, so whatever the user typed is
                    // passed on as it stands.
                    Intent intent = new Intent(this, SocialInfosActivity.class);
                    intent.putExtra("isFromTypeSelect", true);
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("startTime", editTextStart.getText().toString());
                    intent.putExtra("endTime", editTextEnd.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.btn_return:
                finish();
                break;
        }
    }
    /**
     * Holds the row's TextView so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView tvName;
    }
    class PopListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public Object getItem(int position) {
            return typeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means there is no row to recycle, so a new one is inflated and
            // its holder stored as the tag; otherwise the holder from that earlier inflation is
            // reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.org_list_pop, null);
                viewHolder = new ViewHolder();
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (InsuranceTypeSelectActivity.ViewHolder) convertView.getTag();
            }
            InsuranceTypeModel typeListModel = typeList.get(position);
            viewHolder.tvName.setText(typeListModel.getName());
            return convertView;
        }
    }
}
