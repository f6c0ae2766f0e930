/*
 * Shows a questionnaire in a ListView with a header, loads its questions through QuizListPresenter
 * and submits the answers through the same presenter. Both requests report back to this activity
 * as HttpTaskListener, with request id 0 for loading and 1 for submitting, and onSuccess and
 * onException branch on that id. Loaded questions go into mDataList, which the adapter shares and
 * which submitAns later reads for the answers. Submitting needs a login; without one the login
 * screen opens and onActivityResult resumes the submission.
 */
package cn.com.dravevio.service.service.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.service.model.vo.InputAnswerRootVo;
import cn.com.dravevio.service.service.model.vo.InputAnswerVo;
import cn.com.dravevio.service.service.model.vo.InputQuizVo;
import cn.com.dravevio.service.service.model.vo.OutputAnswerQuizVo;
import cn.com.dravevio.service.service.model.vo.OutputQuizVo;
import cn.com.dravevio.service.service.model.vo.QuestionInfo;
import cn.com.dravevio.service.service.presenter.QuizListPresenter;
import cn.com.dravevio.service.service.presenter.impl.QuizListPresenterImpl;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.SurveyListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

/**
 * 问卷
 */
public class SurveyActivity extends CommunityBaseActivity implements View.OnClickListener, HttpTaskListener {
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Last loaded response; submitAns reads the questionnaire id, creation time and creator from
     * its questionIntroduce, so a load must succeed before submitting.
     */
    private OutputQuizVo outputQuizVo;
    private SurveyListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so setQuiz refills it in place rather than
     * replacing it.
     */
    private ArrayList<QuestionInfo> mDataList;
    private QuizListPresenter quizListPresenter;
    /**
     * Rebuilt on each submit attempt; cleared first so a retry does not resend earlier entries.
     */
    private ArrayList<InputAnswerVo> answerVos;
    private long surveyId;//问卷
    private TextView headViewTitle, headViewTime, tvNoticeType, tvPublisher;

    private RelativeLayout rrEmptyErrorView;
    private LinearLayout llEmptyView, llErrorView;
    /**
     * Only 1 and 2 set publisher and notice labels in initPublisherAndType; any other value,
     * including the -1 default, leaves them as inflated.
     */
    private long type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        ButterKnife.bind(this);
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("信息详情");
        findViewById(R.id.llContent).setVisibility(View.VISIBLE);
        rrEmptyErrorView = (RelativeLayout) findViewById(R.id.rrEmptyErrorView);
        llEmptyView = (LinearLayout) findViewById(R.id.llEmptyLayout);
        llErrorView = (LinearLayout) findViewById(R.id.llErrorView);
        rrEmptyErrorView.setVisibility(View.GONE);
        findViewById(R.id.btn_retry).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        // Missing extras default to -1, which the check below treats as no survey.
        surveyId = getIntent().getLongExtra("id", -1);
        type = getIntent().getLongExtra("type", -1);
        // Runs before setAdapter so the header is attached first, as ListView requires on older
        // platform versions, and before initPublisherAndType, which writes into the text views
        // created here.
        initHeadView();
        answerVos = new ArrayList<>();
        mDataList = new ArrayList<>();
        adapter = new SurveyListAdapter(this, mDataList);
        lv.setAdapter(adapter);
        quizListPresenter = new QuizListPresenterImpl();
        InputQuizVo vo = new InputQuizVo();
        if (surveyId > 0) {
            showInfoProgressDialog();
            vo.questionId = surveyId;
            quizListPresenter.requestQuizList(0, vo, this);
        } else {
            showToast("问卷ID为空");
            finish();
        }
        initPublisherAndType();
    }


    /**
     * 初始化发布人和问卷类型
     */
    private void initPublisherAndType() {
        if (type == 1) {
            tvPublisher.setText("居委会");
            tvNoticeType.setText("社区问卷");
        } else if (type == 2) {
            tvPublisher.setText("物业");
            tvNoticeType.setText("物业问卷");
        }
    }

    /**
     * 初始化头
     */
    private void initHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_survey_header, null);
        headViewTitle = (TextView) headView.findViewById(R.id.tvSurveyTitle);
        headViewTime = (TextView) headView.findViewById(R.id.tvPublishTime);
        tvNoticeType = (TextView) headView.findViewById(R.id.tvNoticeType);
        tvPublisher = (TextView) headView.findViewById(R.id.tvPublisher);
        lv.addHeaderView(headView);
    }

    /**
     * With the "00-00" flag it fills the header title and time and replaces the list contents, or
     * shows the empty layout when the question list is non-null but empty; any other flag shows
     * the server message. Content is made visible first so an earlier error view is cleared after
     * a retry.
     */
    private void setQuiz() {
        rrEmptyErrorView.setVisibility(View.GONE);
        findViewById(R.id.llContent).setVisibility(View.VISIBLE);
        try {
            if (null == outputQuizVo)
                return;
            if ("00-00".equals(outputQuizVo.flag)) {
                if (outputQuizVo.questionInfo == null || outputQuizVo.questionInfo.size() != 0) {
                    headViewTitle.setText("问卷调查:" + outputQuizVo.questionIntroduce.name);
                    headViewTime.setText(outputQuizVo.questionIntroduce.createTime);
                    mDataList.clear();
                    mDataList.addAll(outputQuizVo.questionInfo);
                    adapter.notifyDataSetChanged();
                } else {
                    findViewById(R.id.llContent).setVisibility(View.GONE);
                    rrEmptyErrorView.setVisibility(View.VISIBLE);
                    llErrorView.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            } else {
                showToast(outputQuizVo.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one InputAnswerVo per question and sends them as one list with request id 1. Checking
     * stops at the first question of type 1 or 2 with no answer id list, or of type 3 with empty
     * content; in that case, or when a joined id string or trimmed text is empty, nothing is sent,
     * the caller's dialog is hidden and a toast asks for all answers.
     */
    private void submitAns() {
        answerVos.clear();
        boolean hasNoAnswerFlag = false;
        for (int i = 0, len = mDataList.size(); i < len; i++) {
            QuestionInfo quiz = mDataList.get(i);
            InputAnswerVo av = new InputAnswerVo();
            StringBuilder answerIdsBuilder = new StringBuilder();
            if (quiz == null)
                return;
            if (quiz.getType() == 1 || quiz.getType() == 2) {
                if (null == quiz.getAnswerId()) {
                    hasNoAnswerFlag = true;
                    break;
                }
            } else if (quiz.getType() == 3) {
                if (Util.isEmpty(quiz.getAnswerContent())) {
                    hasNoAnswerFlag = true;
                    break;
                }
            }

            // Joins the selected ids with commas; ids 3 and 5 give "3,5," and the trailing comma
            // is cut below to leave "3,5".
            for (int j = 0, lens = quiz.getAnswerId() == null ? 0 : quiz.getAnswerId().size(); j < lens; j++) {
                answerIdsBuilder.append(quiz.getAnswerId().get(j)).append(",");
            }
            String ansTemp = answerIdsBuilder.toString();
            if (Util.isNotEmpty(ansTemp) && ansTemp.contains(",")) {
                ansTemp = ansTemp.substring(0, ansTemp.length() - 1);
            }
            if (quiz.getType() == 1 || quiz.getType() == 2) {
                if (Util.isNotEmpty(ansTemp)) {
                    av.setAnswerId(ansTemp);
                } else {
                    hasNoAnswerFlag = true;
                    av.setAnswerId("");
                }
            } else if (quiz.getType() == 3) {
                String ansContent = quiz.getAnswerContent();
                if (Util.isNotEmpty(ansContent) && Util.isNotEmpty(ansContent.trim())) {
                    av.setAnswerContent(ansContent);
                } else {
                    hasNoAnswerFlag = true;
                    av.setAnswerContent("");
                }
            }
            av.setMemberId(AccountInfo.mallUserId);
            av.setQuestionId(quiz.getQuestionId());
            av.setQuestionnaireId(outputQuizVo.questionIntroduce.id);
            String timeTemp = outputQuizVo.questionIntroduce.createTime;
            if (Util.isNotEmpty(timeTemp)) {
                // Strips spaces, dashes and colons, so a time shaped yyyy-MM-dd HH:mm:ss is sent
                // as yyyyMMddHHmmss.
                timeTemp = timeTemp.replace(" ", "").replace("-", "").replace(":", "");
            }
            av.setCreateTime(timeTemp);
            av.setCreateUserId(outputQuizVo.questionIntroduce.createUserId + "");
            // Applies to every type and overwrites the content set above; a whitespace-only type 3
            // answer is copied as typed, but it has already set the flag that blocks sending.
            if (Util.isEmpty(quiz.getAnswerContent())) {
                av.setAnswerContent("");
            } else {
                av.setAnswerContent(quiz.getAnswerContent());
            }
            LogUtil.e("submitAns", i + " InputAnswerVo =" + av);
            answerVos.add(av);
        }
        if (hasNoAnswerFlag) {
            hideInfoProgressDialog();
            showToast("请回答完所有问题再提交");
        } else {
            InputAnswerRootVo answerRootVo = new InputAnswerRootVo();
            answerRootVo.list = answerVos;
            quizListPresenter.submitAnswer(1, answerRootVo, this);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_retry:
                if (Util.isNetworkAvailable(SurveyActivity.this)) {
                    showInfoProgressDialog();
                    InputQuizVo vo = new InputQuizVo();
                    vo.questionId = surveyId;
                    quizListPresenter.requestQuizList(0, vo, this);
                } else {
                    showToast(R.string.dlg_no_network_msg);
                }
                break;

            case R.id.btnSubmit:
                // Without a login the login screen opens with request code 6, and the answers are
                // submitted from onActivityResult instead.
                if (!AccountInfo.isLogon) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 6);
                } else {
                    showInfoProgressDialog();
                    submitAns();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any child activity returning RESULT_CODE triggers a
        // submission; the answers remain in mDataList meanwhile.
        if (resultCode == RESULT_CODE) {
            showInfoProgressDialog();
            submitAns();
        }
    }

    /**
     * The id must be positive or the activity closes at once; type chooses the publisher labels.
     */
    public static Intent getIntent(Context context, long id, long type) {
        Intent intent = new Intent(context, SurveyActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Request 1 closes the screen only when the submit reply carries the "00-00" flag; otherwise
     * it stays open with the server message so the user can submit again.
     */
    @Override
    public void onSuccess(int requestId, Object object) {
        hideInfoProgressDialog();
        switch (requestId) {
            case 0://问卷
                LogUtil.e("SurveyActivity onSuccess", "onSuccess");
                outputQuizVo = (OutputQuizVo) object;
                setQuiz();
                break;
            case 1://提交问卷
                hideInfoProgressDialog();
                OutputAnswerQuizVo oaq = (OutputAnswerQuizVo) object;
                if (oaq != null) {
                    if ("00-00".equals(oaq.getFlag())) {
                        showToast(oaq.getMsg());
                        finish();
                    } else {
                        showToast(oaq.getMsg());
                    }
                }

                break;
        }
    }

    @Override
    public void onException(int requestId) {
        hideInfoProgressDialog();
        switch (requestId) {
            case 0:
                if (!Util.isNetworkAvailable(SurveyActivity.this)) {
                    showToast(R.string.dlg_no_network_msg);
                } else {
                    findViewById(R.id.llContent).setVisibility(View.GONE);
                    rrEmptyErrorView.setVisibility(View.VISIBLE);
                    llErrorView.setVisibility(View.VISIBLE);
                    llEmptyView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
