/*
 * Collects a delivery address and saves it as an XyyAddressModel. The address is made of province,
 * city, county, school, grade and class, plus a student name and a parent phone number. Six
 * spinners form a cascade: onItemSelected writes the chosen value into the shared model, clears
 * the fields below it when the value changed, and refills the next spinner, whose new selection
 * drives the next level. Provinces, cities and counties come from CityDbAdapter, schools come from
 * an HttpTask answered through onSuccess or onException, and grades and classes come from fixed
 * lists. On save, checkAddress validates the model and both text fields; then Util.saveXyyAddress
 * stores the model and the activity finishes with RESULT_OK.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.com.altara.client12580.model.XyyAddressModel;
import cn.com.altara.client12580.model.XyyRegionModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址填写
 */
public class XyyAddressActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, HttpTaskListener {
    private static final String LOG_TAG = "XyyAddressActivity";
    /**
     * Request id for the school list, matched in both onSuccess and onException.
     */
    private static final int TASK_GET_SCHOOLLIST = 101;//获取学校列表

    private EditText studentNameEt;//学生姓名
    private EditText parentsNumberEt;//家长电话号码
    private Button saveB;//保存地址
    /**
     * Filled in step by step by the spinners and the two text fields. It starts from the intent
     * extra XAM when present, otherwise from a new model, and is the object that gets saved.
     */
    private XyyAddressModel xyyAddressModel;
    /**
     * 省市
     */
    private Spinner provinceS;
    /**
     * Each region list is kept in the same order as its spinner's entries, so the selected
     * position indexes straight into it to read the region id.
     */
    private List<XyyRegionModel> provinces;
    private Spinner cityS;
    private List<XyyRegionModel> citys;
    private Spinner countyS;
    private List<XyyRegionModel> countys;
    /**
     * 学校
     */
    private Spinner schoolS;
    /**
     * Shown in place of the school spinner when no schools are available; taps on it are handled
     * in onClick.
     */
    private LinearLayout llReplaceSchool;
    private List<XyyRegionModel> schools;
    /**
     * 年级班级
     */
    private Spinner gradeS;
    private Spinner classesS;

    private CityDbAdapter cityDbAdapter;
    /**
     * A new county selection cancels this task before replacing it, so only the latest school
     * request is referenced.
     */
    private HttpTask schoolTask;//学校

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        setContentView(R.layout.activity_xyy_address);
        setHeadTitle(R.string.deliveryaddress);

        provinceS = (Spinner) findViewById(R.id.province);
        provinceS.setOnItemSelectedListener(this);
        cityS = (Spinner) findViewById(R.id.city);
        cityS.setOnItemSelectedListener(this);
        countyS = (Spinner) findViewById(R.id.county);
        countyS.setOnItemSelectedListener(this);

        schoolS = (Spinner) findViewById(R.id.school);
        schoolS.setOnItemSelectedListener(this);
        llReplaceSchool = (LinearLayout) findViewById(R.id.llReplaceSchool);
        llReplaceSchool.setOnClickListener(this);

        gradeS = (Spinner) findViewById(R.id.grade);
        gradeS.setOnItemSelectedListener(this);
        classesS = (Spinner) findViewById(R.id.classes);
        classesS.setOnItemSelectedListener(this);

        studentNameEt = (EditText) findViewById(R.id.student_name);
        parentsNumberEt = (EditText) findViewById(R.id.parents_number);
        saveB = (Button) findViewById(R.id.save);
        saveB.setOnClickListener(this);

        cityDbAdapter = new CityDbAdapter(this);
        provinces = cityDbAdapter.getXyyProvince();
        xyyAddressModel = (XyyAddressModel) getIntent().getSerializableExtra("XAM");
        // A passed-in model prefills only the two text fields here. Its province, city, county,
        // school, grade and class names are restored later, as each spinner is filled and matched
        // against them.
        if(xyyAddressModel != null){
            studentNameEt.setText(xyyAddressModel.getStudentName());
            parentsNumberEt.setText(xyyAddressModel.getParentsNumber());
        }else{
           xyyAddressModel = new XyyAddressModel();
        }
        // Runs last because it needs both provinces and the model; the province selection it sets
        // starts the chain of refills down to classes.
        setProvinceInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llReplaceSchool:
                // The toast appears only when a real county is stored (not empty and not the "请选择"
                // prompt) and the school list is null or empty; otherwise the tap does nothing.
                if (xyyAddressModel != null && !TextUtils.isEmpty(xyyAddressModel.getCounty()) &&
                        !"请选择".equals(xyyAddressModel.getCounty()) && (schools == null || schools.size() == 0)) {
                    showToast("抱歉！未获取到学校信息！");
                }
                break;
            case R.id.save:
                if (checkAddress()) {
                    Util.saveXyyAddress(this, xyyAddressModel);
                    // RESULT_OK is set only after the model passed checkAddress and was stored.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                // All other clicks are passed to BaseActivity.
                super.onClick(v);
                break;
        }
    }

    /**
     * Checks stop at the first failure: province, city and county by id, then school, grade and
     * class by name, then student name, then phone. Spinner failures toast and clear both field
     * errors. A text failure sets an error on that field, focuses it and clears the other field's
     * error. Only a full pass returns true.
     */
    private boolean checkAddress() {
        if (xyyAddressModel != null) {
            if (!Util.isNotNull(xyyAddressModel.getProvinceId())) {
                showToast("请选择省份");
                studentNameEt.setError(null);
                parentsNumberEt.setError(null);
            } else if (!Util.isNotNull(xyyAddressModel.getCityId())) {
                showToast("请选择城市");
                studentNameEt.setError(null);
                parentsNumberEt.setError(null);
            } else if (!Util.isNotNull(xyyAddressModel.getCountyId())) {
                showToast("请选择区县");
                studentNameEt.setError(null);
                parentsNumberEt.setError(null);
            } else if (!Util.isNotNull(xyyAddressModel.getSchool())) {
                showToast("请选择学校");
                studentNameEt.setError(null);
                parentsNumberEt.setError(null);
            } else if (!Util.isNotNull(xyyAddressModel.getGrade())) {
                showToast("请选择年级");
                studentNameEt.setError(null);
                parentsNumberEt.setError(null);
            } else if (!Util.isNotNull(xyyAddressModel.getClasses())) {
                showToast("请选择班级");
                studentNameEt.setError(null);
                parentsNumberEt.setError(null);
            } else {
                String studentName = studentNameEt.getText().toString();
                if (!Util.isNotNull(studentName)) {
                    studentNameEt.setError(Util.getTextError("请输入学生姓名"));
                    studentNameEt.requestFocus();
                    parentsNumberEt.setError(null);
                } else {
                    // The student name is written into the model before the phone is checked, so
                    // it is kept there even when the phone check then fails.
                    xyyAddressModel.setStudentName(studentName);
                    String parentsNumber = parentsNumberEt.getText().toString();
                    // The number must be exactly 11 characters before
                    // Util.isMobileNOContainVirtual judges it. A 10-digit entry fails here with
                    // the first message; an 11-character entry that the util rejects gets the
                    // second message.
                    if (!Util.isNotNull(parentsNumber) || parentsNumber.length() != 11) {
                        parentsNumberEt.setError(Util.getTextError("请正确输入手机号码"));
                        parentsNumberEt.requestFocus();
                        studentNameEt.setError(null);
                    } else {
                        if (Util.isMobileNOContainVirtual(parentsNumber)) {
                            xyyAddressModel.setParentsNumber(parentsNumber);
                            return true;
                        } else {
                            parentsNumberEt.setError(Util.getTextError("请输入合法的手机号码"));
                            parentsNumberEt.requestFocus();
                            studentNameEt.setError(null);
                        }
                    }
                }
            }
        } else {
            // Without a model, the province prompt is shown as the first missing step.
            showToast("请选择省份");
            studentNameEt.setError(null);
            parentsNumberEt.setError(null);
        }
        return false;
    }

    /**
     * Each branch compares the picked text with the stored name. Re-selecting the same value,
     * which happens when a spinner is refilled and its saved entry restored, therefore keeps the
     * lower levels; only a real change clears them. Either way, the next level is reloaded for the
     * current position.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == provinceS) {
            String selectProvince = provinceS.getSelectedItem().toString();
            if (Util.isNotNull(selectProvince) && !selectProvince.equals(xyyAddressModel.getProvince())) {
                xyyAddressModel.setProvince(selectProvince);
                // The region id comes from provinces at the same position as the spinner entry;
                // the lists must stay aligned for this lookup.
                xyyAddressModel.setProvinceId(provinces.get(position).getRegionId());
                xyyAddressModel.setCity("");
                xyyAddressModel.setCounty("");
                xyyAddressModel.setSchool("");
                xyyAddressModel.setGrade("");
                xyyAddressModel.setClasses("");
            }
            // Setting the new city adapter and selection in setCityInfo is what moves the cascade
            // on to the city branch.
            citys = cityDbAdapter.getXyyCity(provinces.get(position).getRegionId());
            setCityInfo();
        } else if (parent == cityS) {
            String selectCity = cityS.getSelectedItem().toString();
            if (Util.isNotNull(selectCity) && !selectCity.equals(xyyAddressModel.getCity())) {
                xyyAddressModel.setCity(selectCity);
                xyyAddressModel.setCityId(citys.get(position).getRegionId());
                xyyAddressModel.setCounty("");
                xyyAddressModel.setSchool("");
                xyyAddressModel.setGrade("");
                xyyAddressModel.setClasses("");
            }
            // Counties are loaded through getXyyCity, keyed by the selected city's region id, the
            // same lookup used for cities under a province.
            countys = cityDbAdapter.getXyyCity(citys.get(position).getRegionId());
            setCountyInfo();
        } else if (parent == countyS) {
            String selectCounty = countyS.getSelectedItem().toString();
            if (Util.isNotNull(selectCounty) && !selectCounty.equals(xyyAddressModel.getCounty())) {
                xyyAddressModel.setCounty(selectCounty);
                xyyAddressModel.setCountyId(countys.get(position).getRegionId());
                xyyAddressModel.setSchool("");
                xyyAddressModel.setGrade("");
                xyyAddressModel.setClasses("");
            }
            // Schools are fetched over the network for the county's region id; the school spinner
            // refills only once the reply arrives.
            getSchoolList(countys.get(position).getRegionId());
        } else if (parent == schoolS) {
            String selectSchool = schoolS.getSelectedItem().toString();
            if (Util.isNotNull(selectSchool) && !selectSchool.equals(xyyAddressModel.getSchool())) {
                xyyAddressModel.setSchool(selectSchool);
                xyyAddressModel.setGrade("");
                xyyAddressModel.setClasses("");
            }
            // Grades do not depend on the school, so the same fixed list is set each time.
            setGradeInfo();
        } else if (parent == gradeS) {
            String selectGrade = gradeS.getSelectedItem().toString();
            if (Util.isNotNull(selectGrade) && !selectGrade.equals(xyyAddressModel.getGrade())) {
                xyyAddressModel.setGrade(selectGrade);
                xyyAddressModel.setClasses("");
            }
            setClassInfo();
        } else if (parent == classesS) {
            // Class is the last level; selecting it refills nothing below.
            String selectClasses = classesS.getSelectedItem().toString();
            if (Util.isNotNull(selectClasses) && !selectClasses.equals(xyyAddressModel.getClasses())) {
                xyyAddressModel.setClasses(selectClasses);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Spinner names are built in the same order as provinces. The entry whose name equals the
     * saved province is then selected, or position 0 when no province is saved.
     */
    private void setProvinceInfo() {
        List<String> provinceNames = new ArrayList<>();
        int size = provinces.size();
        for (int i = 0; i < size; i++) {
            provinceNames.add(provinces.get(i).getLocalName());
        }

        ArrayAdapter<String> spAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, provinceNames);
        spAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        provinceS.setAdapter(spAdapter);

        if (xyyAddressModel != null && Util.isNotNull(xyyAddressModel.getProvince())) {
            for (int i = 0; i < size; i++) {
                if (xyyAddressModel.getProvince().equals(provinceNames.get(i))) {
                    provinceS.setSelection(i);
                }
            }
        } else {
            provinceS.setSelection(0);
        }
    }

    private void setCityInfo() {
        List<String> cityNames = new ArrayList<>();
        int size = citys.size();
        for (int i = 0; i < size; i++) {
            cityNames.add(citys.get(i).getLocalName());
        }

        ArrayAdapter<String> spAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cityNames);
        spAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        cityS.setAdapter(spAdapter);

        if (xyyAddressModel != null && Util.isNotNull(xyyAddressModel.getCity())) {
            for (int i = 0; i < size; i++) {
                // The first city whose name matches the saved one is selected, and the scan stops
                // there.
                if (xyyAddressModel.getCity().equals(cityNames.get(i))) {
                    cityS.setSelection(i);
                    break;
                }
            }
        } else {
            cityS.setSelection(0);
        }
    }

    private void setCountyInfo() {
        List<String> countyNames = new ArrayList<>();
        int size = countys.size();
        for (int i = 0; i < size; i++) {
            countyNames.add(countys.get(i).getLocalName());
        }

        ArrayAdapter<String> spAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countyNames);
        spAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        countyS.setAdapter(spAdapter);

        // Same restore rule as for cities: the first matching county name is selected, or position
        // 0 when none is saved.
        if (xyyAddressModel != null && Util.isNotNull(xyyAddressModel.getCounty())) {
            for (int i = 0; i < size; i++) {
                if (xyyAddressModel.getCounty().equals(countyNames.get(i))) {
                    countyS.setSelection(i);
                    break;
                }
            }
        } else {
            countyS.setSelection(0);
        }
    }

    private void getSchoolList(String regionId) {
        // The dialog is shown first; each path below hides it, either here or when the reply is
        // handled.
        showInfoProgressDialog();
        // An empty region id makes no network call: the school list is emptied and the spinner is
        // rebuilt, which switches to llReplaceSchool.
        if (!Util.isNotNull(regionId)) {
            if (schools != null) {
                schools.clear();
            }
            setSchoolInfo();
            hideInfoProgressDialog();
        } else {
            if (schoolTask != null) {
                schoolTask.cancel(true);
            }
            schoolTask = new HttpTask(TASK_GET_SCHOOLLIST, this);
            JSONObject json = new JSONObject();
            try {
                // The county's region id is sent as regionCode. The verification string and the
                // stored SID follow as extra task parameters.
                json.put("regionCode", regionId);
                String kw = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

                schoolTask.execute("http://api.example:8080/client_new/v1/xueyou/getSchools", json.toString(), kw, sid);
            } catch (JSONException e) {
                // No reply will come when the body cannot be built, so the dialog is closed here.
                hideInfoProgressDialog();
                LogUtil.e(LOG_TAG, "getSchoolList", e);
            }
        }
    }

    private void setSchoolInfo() {
        // A null schools list is treated as empty. No names hides the spinner and shows
        // llReplaceSchool; any names do the reverse.
        List<String> schoolNames = new ArrayList<>();
        int size = 0;
        if (schools != null) {
            size = schools.size();
            for (int i = 0; i < size; i++) {
                schoolNames.add(schools.get(i).getLocalName());
            }
        }

        if (schoolNames.size() == 0) {
            schoolS.setVisibility(View.GONE);
            llReplaceSchool.setVisibility(View.VISIBLE);
        } else {
            schoolS.setVisibility(View.VISIBLE);
            llReplaceSchool.setVisibility(View.GONE);
        }

        ArrayAdapter<String> spAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, schoolNames);
        spAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        schoolS.setAdapter(spAdapter);

        // The saved school name is restored when found among the names. Otherwise, and also when
        // the list is empty, position 0 is selected.
        if (xyyAddressModel != null && Util.isNotNull(xyyAddressModel.getSchool())) {
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    if (xyyAddressModel.getSchool().equals(schoolNames.get(i))) {
                        schoolS.setSelection(i);
                        break;
                    }
                }
            } else {
                schoolS.setSelection(0);
            }
        } else {
            schoolS.setSelection(0);
        }
    }

    private void setGradeInfo() {
        List<String> gradeNames = new ArrayList<>();
        gradeNames.add("一年级");
        gradeNames.add("二年级");
        gradeNames.add("三年级");
        gradeNames.add("四年级");
        gradeNames.add("五年级");
        gradeNames.add("六年级");

        ArrayAdapter<String> spAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, gradeNames);
        spAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        gradeS.setAdapter(spAdapter);

        if (xyyAddressModel != null && Util.isNotNull(xyyAddressModel.getGrade())) {
            // The bound 6 matches the six grade names added above; adding a grade requires
            // changing both.
            for (int i = 0; i < 6; i++) {
                if (xyyAddressModel.getGrade().equals(gradeNames.get(i))) {
                    gradeS.setSelection(i);
                    break;
                }
            }
        } else {
            gradeS.setSelection(0);
        }
    }

    private void setClassInfo() {
        List<String> classNames = new ArrayList<>();
        // Builds "1班" through "15班": i=0 gives "1班" and i=14 gives "15班". The restore loop below
        // uses the same bound of 15.
        for (int i = 0; i < 15; i++) {
            classNames.add(String.valueOf(i + 1) + "班");
        }

        ArrayAdapter<String> spAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, classNames);
        spAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        classesS.setAdapter(spAdapter);

        if (xyyAddressModel != null && Util.isNotNull(xyyAddressModel.getClasses())) {
            for (int i = 0; i < 15; i++) {
                if (xyyAddressModel.getClasses().equals(classNames.get(i))) {
                    classesS.setSelection(i);
                    break;
                }
            }
        } else {
            classesS.setSelection(0);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        JSONArray listArray;
        int len;
        switch (id) {
            case TASK_GET_SCHOOLLIST:
                // Only flag "00-00" counts as success. schools is then replaced by a new list
                // built from data, using each entry's localName as its display name and schoolId
                // as its region id.
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    listArray = jsonObject.optJSONArray("data");
                    if (listArray != null) {
                        len = listArray.length();
                        schools = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            JSONObject object = listArray.optJSONObject(i);
                            XyyRegionModel xyyRegionModel = new XyyRegionModel();
                            xyyRegionModel.setLocalName(object.optString("localName"));
                            xyyRegionModel.setRegionId(object.optString("schoolId"));
                            schools.add(xyyRegionModel);
                        }
                        setSchoolInfo();
                        hideInfoProgressDialog();
                    }
                } else {
                    // Any other flag is handled exactly like a failed request.
                    onException(id);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int id) {
        switch (id) {
            case TASK_GET_SCHOOLLIST:
                // Resets the county spinner to its first entry; when this changes the county, the
                // selection goes back through onItemSelected.
                countyS.setSelection(0);

                if (schools != null) {
                    schools.clear();
                }
                // Clears the schools, swaps in llReplaceSchool through setSchoolInfo, and closes
                // the dialog opened by getSchoolList.
                setSchoolInfo();
                hideInfoProgressDialog();
                break;
            default:
                break;
        }
    }
}
