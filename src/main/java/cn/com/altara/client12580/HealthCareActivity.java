/*
 * Shows a health-care home screen with recommended hospitals, recommended doctors, a fixed set of
 * common diseases, health articles and a red-dot marker for new content. onCreate binds the views
 * and wires the adapters, then loadData starts one HttpTask per remote section. Each task carries
 * an integer id, and onSuccess uses that id to send the JSON reply to the matching analyse method,
 * which fills a list or inflates rows and shows or hides its section. The red dot depends on the
 * "reddot" boolean in the setting store, which is checked on resume and on refresh before the
 * server is asked. Pull-to-refresh repeats the loading, and any reply or failure stops the refresh
 * indicator.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.adapter.DiseaseListAdapter;
import cn.com.altara.client12580.adapter.MedicalFamousDoctorAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.DiseaseModel;
import cn.com.altara.client12580.model.DoctorModel;
import cn.com.altara.client12580.model.HealthConsultModel;
import cn.com.altara.client12580.model.HospitalModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NoScrollGridView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthCareActivity extends BaseActivity implements HttpTaskListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Drives the horizontal doctor row in rvFamousDoctor.
     */
    private MedicalFamousDoctorAdapter adapter;
    private DiseaseListAdapter diseaseListAdapter;
    /**
     * These two lists are handed to the adapters in bindViews. After that they are only cleared
     * and refilled in place, followed by notifyDataSetChanged.
     */
    private List<DoctorModel> doctorModelList;
    private List<DiseaseModel> diseaseModelList;
    @Bind(R.id.imgRedDot)
    ImageView imgRedDot;
    @Bind(R.id.llRegistrationOrder)
    LinearLayout llRegistrationOrder;
    @Bind(R.id.llHealthDiagnosis)
    LinearLayout llHealthDiagnosis;
    @Bind(R.id.llOneKeyRegister)
    LinearLayout llOneKeyRegister;
    @Bind(R.id.llProvincialHospital)
    LinearLayout llProvincialHospital;
    @Bind(R.id.rlMedical)
    RelativeLayout rlMedical;
    @Bind(R.id.rlConsult)
    RelativeLayout rlConsult;
    @Bind(R.id.llFamousHospital)
    LinearLayout llFamousHospital;
    @Bind(R.id.llHospital)
    LinearLayout llHospital;
    @Bind(R.id.llFamousDoctor)
    LinearLayout llFamousDoctor;
    @Bind(R.id.rvFamousDoctor)
    RecyclerView rvFamousDoctor;
    @Bind(R.id.llCommonDiseases)
    LinearLayout llCommonDiseases;
    NoScrollGridView gvCommonDiseases;
    @Bind(R.id.tvDiseaseMore)
    TextView tvDiseaseMore;
    @Bind(R.id.llHealthConsult)
    LinearLayout llHealthConsult;
    @Bind(R.id.llHealthInfo)
    LinearLayout llHealthInfo;
    @Bind(R.id.tvHealthConsultMore)
    TextView tvHealthConsultMore;
    @Bind(R.id.rlSearch)
    RelativeLayout rlSearch;
    @Bind(R.id.flScanning)
    FrameLayout flScanning;
    @Bind(R.id.srlHealth)
    SwipeRefreshLayout srlHealth;

    /**
     * Each task field holds the latest request of its kind, so the next load of that kind can
     * cancel it before starting a new one.
     */
    private HttpTask mHospitalTask;  //获取最新名院
    private HttpTask mDoctorTask; //获取推荐医生
    private HttpTask mHealthConsultTask; //获取医讯
    private HttpTask mReddotTask; //精彩咨询的小红点

    private String TAG = "HealthCareActivity";
    /**
     * These are the request ids given to each HttpTask and matched in onSuccess. No task in this
     * class uses DISEASE; loadData passes it straight to analyseDiseaseData.
     */
    private final int HOSPITAL = 1;
    private final int DOCTOR = 2;
    private final int DISEASE = 3;
    private final int HEALTHCONSULT = 4;
    private final int REDDOT = 5;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_care_main);
        setHeadTitle("预约挂号");
        // The layout must be set before bindViews so the ids can be found. bindViews must run
        // before loadData, because analyseDiseaseData fills diseaseListAdapter synchronously and
        // the replies need the adapters and lists to exist.
        bindViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the flag is stored as true, the dot is shown directly and no request is sent.
        // Nothing in this class sets the flag back to false, so after one positive reply this
        // activity never requests the clear endpoint again.
        if(!setting.getBoolean("reddot", false)){
            loadReddotData();
        }else{
            imgRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the three network loads and builds the local disease list. The red dot is handled by
     * the callers. The tasks run on a thread pool, so their replies can arrive in any order.
     */
    private void loadData(){
        loadHospitalData();
        loadDoctorData();
        analyseDiseaseData(DISEASE,new JSONObject());
        loadHealthConsultData();
    }


    private void loadReddotData(){
        // Cancelling the earlier red-dot task means a refresh replaces a request that is still
        // running instead of adding a second one.
        if (null != mReddotTask) {
            mReddotTask.cancel(true);
        }
        String kw = Util.getVerifyString();
        // Every request passes four task parameters: the URL, the JSON body as text, the verify
        // string and the stored SID, which is an empty string when none is saved.
        String sid =
                PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        mReddotTask = new HttpTask(REDDOT, this);

        JSONObject jsong = new JSONObject();

        try {
            jsong.put("userId", AccountInfo.mallUserId);

            // From Honeycomb on, execute runs AsyncTasks one at a time. executeOnExecutor with the
            // thread pool lets the four requests run together. Before Honeycomb, execute already
            // runs tasks in parallel.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mReddotTask.execute("http://api.client.example:8080/client_new/v1/health/clear", jsong.toString(), kw, sid);
            } else {
                mReddotTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.client.example:8080/client_new/v1/health/clear", jsong.toString(), kw, sid);
            }
        } catch (Exception e) {
        }
    }

    private void loadHealthConsultData(){
        if (null != mHealthConsultTask) {
            mHealthConsultTask.cancel(true);
        }
        String kw = Util.getVerifyString();
        String sid =
                PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        mHealthConsultTask = new HttpTask(HEALTHCONSULT, this);

        JSONObject jsong = new JSONObject();

        try {
            jsong.put("akey","YOUR_ARTICLE_API_KEY");

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mHealthConsultTask.execute("http://api.client.example:8080/client_new/v1/health/getArticleList", jsong.toString(), kw, sid);
            } else {
                mHealthConsultTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.client.example:8080/client_new/v1/health/getArticleList", jsong.toString(), kw, sid);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Uses the same request shape as loadHospitalData but calls doctorSearch. The reply goes to
     * analyseDoctorData.
     */
    private void loadDoctorData(){
        if (null != mDoctorTask) {
            mDoctorTask.cancel(true);
        }
        String kw = Util.getVerifyString();
        String sid =
                PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        mDoctorTask = new HttpTask(DOCTOR, this);

        JSONObject jsong = new JSONObject();

        try {
            // When no areacodeMall is stored, the default code is used. The hospital request uses
            // the same code and sort value, so both sections cover the same area.
            jsong.put("national_code", PreferenceUtil.getValue(this, "store_alliance", "areacodeMall", "320500"));
            jsong.put("sort", "order");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mDoctorTask.execute("http://api.client.example:8080/client_new/v1/health/doctorSearch", jsong.toString(), kw, sid);
            } else {
                mDoctorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.client.example:8080/client_new/v1/health/doctorSearch", jsong.toString(), kw, sid);
            }
        } catch (Exception e) {
        }
    }

    private void loadHospitalData(){
        if (null != mHospitalTask) {
            mHospitalTask.cancel(true);
        }
        String kw = Util.getVerifyString();
        String sid =
                PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        mHospitalTask = new HttpTask(HOSPITAL, this);

        JSONObject jsong = new JSONObject();

        try {
            jsong.put("national_code", PreferenceUtil.getValue(this, "store_alliance", "areacodeMall", "320500"));
            jsong.put("sort", "order");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mHospitalTask.execute("http://api.client.example:8080/client_new/v1/health/hospdeptSearch", jsong.toString(), kw, sid);
            } else {
                mHospitalTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.client.example:8080/client_new/v1/health/hospdeptSearch", jsong.toString(), kw, sid);
            }
        } catch (Exception e) {
        }
    }


    private void bindViews(){
        // This must come first, because every listener call below uses a bound field and would
        // throw NullPointerException while the fields are still null. The activity itself is the
        // click listener for these views, and onClick dispatches by id.
        ButterKnife.bind(this);
        gvCommonDiseases = (NoScrollGridView) findViewById(R.id.gvCommonDiseases);
        rlSearch.setOnClickListener(this);
        flScanning.setOnClickListener(this);
        llRegistrationOrder.setOnClickListener(this);
        llHealthDiagnosis.setOnClickListener(this);
        llOneKeyRegister.setOnClickListener(this);
        llProvincialHospital.setOnClickListener(this);
        rlMedical.setOnClickListener(this);
        rlConsult.setOnClickListener(this);

        //推荐医生列表的初始化
        doctorModelList = new ArrayList<>();
        adapter = new MedicalFamousDoctorAdapter(this, doctorModelList);
        // Horizontal and not reversed, so the doctors scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvFamousDoctor.setLayoutManager(linearLayoutManager);
        rvFamousDoctor.setAdapter(adapter);

        //疾病列表初始化
        tvDiseaseMore.setOnClickListener(this);
        diseaseModelList = new ArrayList<>();
        diseaseListAdapter = new DiseaseListAdapter(this,diseaseModelList);
        gvCommonDiseases.setAdapter(diseaseListAdapter);
        gvCommonDiseases.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The disease is read from diseaseModelList by position, which matches the grid
                // because the adapter was built on that same list. For example, disease_id "39816"
                // gives the path "/disease/39816", which is URL-encoded and used as the redirect
                // target.
                HandlerEventActivity.handlerEvent(HealthCareActivity.this, 28,
                        "http://registration.partner.example/portal/tokenredirect?target=" +
                                Util.getEncodeUrl("/disease/" + diseaseModelList.get(position).getDiseaseId()));
            }
        });


        tvHealthConsultMore.setOnClickListener(this);

        srlHealth.setOnRefreshListener(this);
        // The spinner cycles through these four colours while a refresh is running.
        srlHealth.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    @Override
    public void onClick(View v) {

        // Portal links pass their path through Util.getEncodeUrl so that it fits as a single
        // target query value. Ids that are not listed fall through to the base class's onClick.
        switch (v.getId()) {
            case R.id.tvDiseaseMore:
                HandlerEventActivity.handlerEvent(HealthCareActivity.this, 28,
                        "http://registration.partner.example/portal/tokenredirect?target=" + Util.getEncodeUrl("/guide/disease"));
                break;
            case R.id.llRegistrationOrder:
                startActivity(RegistrationActivity.class);
                break;
            case R.id.llHealthDiagnosis:
                HandlerEventActivity.handlerEvent(this, 28,
                        "http://registration.partner.example/portal/tokenredirect?target=" + Util.getEncodeUrl("/guide/body"));
                break;
            case R.id.llOneKeyRegister:
                dialPhoneNumber();
                break;
            case R.id.llProvincialHospital:
                HandlerEventActivity.handlerEvent(HealthCareActivity.this, 28,
                        "http://registration.partner.example/portal/tokenredirect?target="
                                + Util.getEncodeUrl("/hospital/c9d9655a-0813-4c92-a323-8df285e45227000"));
                break;
            case R.id.flScanning:
                // flScanning is the only entry that requires a login. Without one, checkLogin
                // opens the login screen and this tap does nothing else.
                if(checkLogin()){
                    startActivity(MyMedicalActivity.class);
                }
                break;
            case R.id.rlSearch:
                startActivity(SearchHospitalActivity.class);
                break;
            case R.id.tvHealthConsultMore:
                startActivity(HealthConsultationActivity.class);
                break;
            case R.id.rlMedical:
                HandlerEventActivity.handlerEvent(HealthCareActivity.this, 28,
                        "http://wapsypk.39.net/keshi.html");
                break;
            case R.id.rlConsult:
                HandlerEventActivity.handlerEvent(HealthCareActivity.this, 28,
                        "http://registration.partner.example/portal/tokenredirect?target=" + Util.getEncodeUrl("/consult"));
                break;
            default:
                super.onClick(v);
        }
    }

    private void startActivity(Class<?> cls){
        startActivity(new Intent(this, cls));
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     * resolveActivity returns null when no app can dial, and in that case the tap does nothing
     * instead of throwing ActivityNotFoundException.
     */
    public void dialPhoneNumber() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:5550100"));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // This runs for every reply, so the spinner stops at the first reply that arrives, even
        // while other sections are still loading.
        if (srlHealth.isRefreshing()) {
            srlHealth.setRefreshing(false);
        }

        switch (id) {
            case HOSPITAL:
                analyseHospitalData(id, jsonObject);
                break;
            case DOCTOR:
                analyseDoctorData(id, jsonObject);
                break;
            case DISEASE:
                analyseDiseaseData(id, jsonObject);
                break;
            case HEALTHCONSULT:
                analyseHealthConsultData(id, jsonObject);
                break;
            case REDDOT:
                analyseRedDotData(id, jsonObject);
        }
    }


    @Override
    public void onException(int id) {
        // Only the refresh indicator is reset, and each section keeps whatever it showed before.
        // The analyse methods also call this on a failure status, but by then onSuccess has
        // already stopped the spinner.
        if(srlHealth.isRefreshing()){
            srlHealth.setRefreshing(false);
        }
    }

    private void analyseDoctorData(int id, JSONObject json){
        LogUtil.e(TAG, json.toString());
        // A non-zero status or a count of 0 hides the section. The count field only decides
        // visibility; the rows come from the length of the docs array. For example, a count of 3
        // with five docs shows five doctors.
        if (json.optInt("status") != 0) {
            llFamousDoctor.setVisibility(View.GONE);
        } else {
            JSONArray array = json.optJSONArray("docs");
            int count = json.optInt("count");

            if (count == 0) {
                llFamousDoctor.setVisibility(View.GONE);
            } else {
                doctorModelList.clear();
                for (int i = 0; i < array.length(); i++) {
                    doctorModelList.add(new DoctorModel(array.optJSONObject(i)));
                }
                adapter.notifyDataSetChanged();
                llFamousDoctor.setVisibility(View.VISIBLE);
            }
        }
    }

    // The common disease list is built from fixed data; the passed JSON is not used.
    private void analyseDiseaseData(int id, JSONObject json){
        try {
            // This is a fixed reply of eight diseases, in the same shape as a server reply:
            // status, count and a disease array.
            String diseaseJsonText = "{\"flag\":\"00-00\",\"status\":0,\"count\":8,\"disease\":[{\"introduction\":\"\",\"disease_id\":\"39816\",\"name\":\"糖尿病\",\"department_name\":\"\"},{\"introduction\":\"\",\"disease_id\":\"44344\",\"name\":\"皮肤过敏\",\"department_name\":\"\"},{\"introduction\":\"\",\"disease_id\":\"39337\",\"name\":\"神经衰弱 \",\"department_name\":\"\"},{\"introduction\":\"\",\"disease_id\":\"44391\",\"name\":\"消化不良\",\"department_name\":\"\"},{\"introduction\":\"\",\"disease_id\":\"44192\",\"name\":\"鼻窦炎 \",\"department_name\":\"\"},{\"introduction\":\"\",\"disease_id\":\"44301\",\"name\":\"颈椎病\",\"department_name\":\"\"},{\"introduction\":\"\",\"disease_id\":\"44224\",\"name\":\"风湿病\",\"department_name\":\"\"},{\"introduction\":\"\",\"disease_id\":\"44430\",\"name\":\"牙周炎\",\"department_name\":\"\"}]}";
            JSONObject diseaseJson = new JSONObject(diseaseJsonText);
            // The fixed text has status 0, so this branch only runs if the text is edited. A
            // JSONException from malformed text is printed, and the list keeps its previous
            // contents.
            if (diseaseJson.optInt("status") != 0) {
                onException(id);
                llCommonDiseases.setVisibility(View.GONE);
            } else {
                JSONArray array = diseaseJson.optJSONArray("disease");
                int count = diseaseJson.optInt("count");

                if (count == 0) {
                    llCommonDiseases.setVisibility(View.GONE);
                } else {
                    // The loop follows count, not the array length. A count above 8 shows the
                    // first eight entries. With the fixed text the count is exactly 8, so all
                    // eight diseases appear.
                    if(count > 8){
                        count = 8;
                    }
                    diseaseModelList.clear();
                    for (int i = 0; i < count; i++) {
                        diseaseModelList.add(new DiseaseModel(array.optJSONObject(i)));
                    }
                    diseaseListAdapter.notifyDataSetChanged();
                    llCommonDiseases.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void analyseHospitalData(int id,JSONObject json){
        // Skips building rows once the activity is closing.
        if(isFinishing()){
            return;
        }

        if (json.optInt("status") != 0) {
            onException(id);
            llFamousHospital.setVisibility(View.GONE);
        } else {
            final JSONArray array = json.optJSONArray("hospital");
            int count = json.optInt("count");

            if (count == 0) {
                llFamousHospital.setVisibility(View.GONE);
            } else {
                // The section shows at most three hospitals. A count of 7 gives three rows, and a
                // count of 2 gives two.
                if(count >= 3){
                    count = 3;
                }
                View view;
                // Old rows are removed first, so a refresh replaces the list instead of appending
                // to it.
                llHospital.removeAllViews();

                for (int i = 0;i < count;i++) {
                    // hospital is final, so each row's click listener keeps its own hospital and
                    // opens "/hospital/" followed by that hospital's uuid.
                    final HospitalModel hospital = new HospitalModel(array.optJSONObject(i));
                    view = LayoutInflater.from(this).inflate(R.layout.list_mingyuan_item, null);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HandlerEventActivity.handlerEvent(HealthCareActivity.this, 28,
                                    "http://registration.partner.example/portal/tokenredirect?target=" +
                                            Util.getEncodeUrl("/hospital/" + hospital.getHospitalUuid()));
                        }
                    });
                    ((TextView) view.findViewById(R.id.tvName)).setText(hospital.getHospitalName());
                    ((TextView) view.findViewById(R.id.tvCount)).setText("预约量" + Util.getOrderCount(hospital.getOrderCount()));
                    ((TextView) view.findViewById(R.id.tvLevel)).setText(hospital.getHospitalLevel());
                    Glide.with(this).load(hospital.getHospitalPhoto()).placeholder(R.drawable.item_default_image)
                            .into(((ImageView) view.findViewById(R.id.imgHospital)));
                    View divider = view.findViewById(R.id.divider);
                    // Only the last row has no divider. With three rows, rows 0 and 1 get a
                    // divider and row 2 does not.
                    if (i < (count - 1)) {
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        divider.setVisibility(View.GONE);
                    }
                    llHospital.addView(view);
                }
                llFamousHospital.setVisibility(View.VISIBLE);
            }
        }
    }

    private void analyseHealthConsultData(int id, JSONObject jsonObject){
        if (!isFinishing()) {
            // Success here depends on flag being "00-00", not on status. A missing or empty result
            // array hides the section.
            if (!"00-00".equals(jsonObject.optString("flag"))) {
                onException(id);
                llHealthConsult.setVisibility(View.GONE);
            } else {
                final JSONArray array = jsonObject.optJSONArray("result");

                if (array == null || array.length() == 0) {
                    llHealthConsult.setVisibility(View.GONE);
                    return;
                }
                int count = array.length();

                // The section shows at most five articles. For example, eight articles give five
                // rows, with dividers under the first four.
                if(count > 5){
                    count = 5;
                }

                View view;

                llHealthInfo.removeAllViews();
                for (int i = 0; i < count; i++) {
                    view = LayoutInflater.from(this).inflate(R.layout.list_health_msg_item, null);

                    final HealthConsultModel model = new HealthConsultModel(array.optJSONObject(i));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The article's jump URL is opened as it is, without the portal
                            // redirect the other links use.
                            HandlerEventActivity.handlerEvent(HealthCareActivity.this, 28,
                                    model.getJumpUrl());
                        }
                    });

                    ((TextView) view.findViewById(R.id.tvTitle)).setText(model.getTitle());
                    ((TextView) view.findViewById(R.id.tvDetail)).setText(model.getDescription());
                    Glide.with(this).load(model.getPicUri()).placeholder(R.drawable.item_default_image)
                            .into(((ImageView) view.findViewById(R.id.imgHealthConsult)));
                    View divider = view.findViewById(R.id.divider);
                    if (i < (count - 1)) {
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        divider.setVisibility(View.GONE);
                    }
                    llHealthInfo.addView(view);
                }
                llHealthConsult.setVisibility(View.VISIBLE);
            }
        }
    }

    private void analyseRedDotData(int id, JSONObject json){
        LogUtil.e(TAG, json.toString());
        // A failed flag hides the dot. hasMsg true shows the dot and stores the flag. hasMsg false
        // keeps the dot only if the flag became true after this request started. In every other
        // case the dot is hidden.
        if(!"00-00".equals(json.optString("flag"))){
            onException(id);
            imgRedDot.setVisibility(View.GONE);
        }else{
            boolean hasMsg = json.optBoolean("hasMsg");

            boolean isHasMsg = setting.getBoolean("reddot",false);
            if(hasMsg){
                imgRedDot.setVisibility(View.VISIBLE);
                // commit writes synchronously, so the next onResume or refresh sees the flag and
                // skips the request.
                setting.edit().putBoolean("reddot", true).commit();
            }else if(isHasMsg){
                imgRedDot.setVisibility(View.VISIBLE);
            }else{
                imgRedDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData();
        // Uses the same red-dot rule as onResume, so a refresh checks the server only while the
        // flag is still false.
        if(!setting.getBoolean("reddot", false)){
            loadReddotData();
        }else{
            imgRedDot.setVisibility(View.VISIBLE);
        }
    }

    private boolean checkLogin() {
        // Returns false after opening LoginActivity. The caller then skips its action, so the user
        // has to tap again after logging in.
        if (!AccountInfo.isLogon) {
            startActivity(LoginActivity.class);
            return false;
        }
        return true;
    }
}
