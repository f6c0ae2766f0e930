/*
 * Lets the user report a blog passed in the intent. There are eight radio buttons for the reason,
 * and onClick keeps at most one of them checked. Submitting with a reason selected shows a
 * progress dialog. It then builds an InputBlogReportVo and sends it through an HttpTask whose id
 * is BLOG_REPORT. onSuccess or onException then hide the dialog and clear isLoading. A success
 * flag in the reply closes the screen.
 */
package cn.com.talreza;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.talreza.model.Vo.InputBlogReportVo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.model.Vo.OutputBlogDetailVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class ReportBlogActivity extends BaseActivity implements HttpTaskListener{
	public static final int BLOG_REPORT = 115;
	private static final String BLOG_REPORT_URL = "http://api.example:8080/client-life-circle/v1/blog/report";
	private OutputBlogDetailVo blog;
	private HttpTask taskReport;
	/**
	 * Blocks a second submission while a report request is running. onSuccess and onException
	 * clear it.
	 */
	private boolean isLoading;
	private TextView title;
	private EditText description;
	private RadioButton rad1,rad2,rad3,rad4,rad5,rad6,rad7,rad8;
	private ArrayList<RadioButton> radList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shq_activity_report_blog);
		radList = new ArrayList<RadioButton>();
		setHeadTitle("举报");
		title = (TextView)findViewById(com.altara.R.id.title);
		// reportBlog reads the blog id and the author's user id from this object.
		blog = (OutputBlogDetailVo)getIntent().getSerializableExtra("blog");
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		rad1 = (RadioButton)findViewById(R.id.rad1);
		rad2 = (RadioButton)findViewById(R.id.rad2);
		rad3 = (RadioButton)findViewById(R.id.rad3);
		rad4 = (RadioButton)findViewById(R.id.rad4);
		rad5 = (RadioButton)findViewById(R.id.rad5);
		rad6 = (RadioButton)findViewById(R.id.rad6);
		rad7 = (RadioButton)findViewById(R.id.rad7);
		rad8 = (RadioButton)findViewById(R.id.rad8);
		rad1.setOnClickListener(this);
		rad2.setOnClickListener(this);
		rad3.setOnClickListener(this);
		rad4.setOnClickListener(this);
		rad5.setOnClickListener(this);
		rad6.setOnClickListener(this);
		rad7.setOnClickListener(this);
		rad8.setOnClickListener(this);
		// The order matches rad1 to rad8. checkSelectRad, changeRadio and reportBlog all walk this
		// list.
		radList.add(rad1);
		radList.add(rad2);
		radList.add(rad3);
		radList.add(rad4);
		radList.add(rad5);
		radList.add(rad6);
		radList.add(rad7);
		radList.add(rad8);
	}

	
	private void reportBlog() {
		description = (EditText)findViewById(R.id.ed);
		if (!isLoading) {
			InputBlogReportVo vo = new InputBlogReportVo();
			vo.setBlogId(blog.getBlogId());
			vo.setReportedUserId(blog.getUserId());
			// The report type is the checked button's tag parsed as an int, so each radio tag must
			// hold integer text. changeRadio keeps only one button checked, so at most one match
			// sets the type.
			for (int i = 0; i < radList.size(); i++) {
				if (radList.get(i).isChecked()) {
					vo.setType(Integer.parseInt(radList.get(i).getTag().toString()));
				}
			}
			vo.setDescription(description.getText().toString());
			// Any earlier task is cancelled before the field is replaced by the new one.
			if (taskReport != null) {
				taskReport.cancel(true);
			}
			isLoading = true;
			taskReport = new HttpTask(this, BLOG_REPORT, this);
			// From Honeycomb on, execute runs tasks one at a time, so the thread pool is named so
			// this request does not wait behind other AsyncTasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				// The request body is whatever InputBlogReportVo.toString produces.
				taskReport.execute(BLOG_REPORT_URL,vo.toString());
			} else {
				taskReport
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BLOG_REPORT_URL,vo.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			onBackPressed();
			break;
		case R.id.button1:
			// The dialog is shown before reportBlog checks isLoading. If a request is already
			// running, nothing new is sent, and the earlier request's callback hides the dialog.
			if (checkSelectRad()) {
				showInfoProgressDialog("提交中...");
				reportBlog();
			}else {
				showToast("请选择举报原因");
			}
			break;
		case R.id.button2:
			finish();
			break;
		case R.id.rad1:
		case R.id.rad2:
		case R.id.rad3:
		case R.id.rad4:
		case R.id.rad5:
		case R.id.rad6:
		case R.id.rad7:
		case R.id.rad8:
			changeRadio(v.getId());
			break;

		default:
			break;
		}
		
		
	}

	private boolean checkSelectRad() {
		for (int i = 0; i < radList.size(); i++) {
			if (radList.get(i).isChecked()){
				return true;
			}
		}
		return false;
	}


	/**
	 * All eight are unchecked first and then the clicked one is checked, so exactly one remains
	 * checked.
	 */
	private void changeRadio(int id) {
		for (int i = 0; i < radList.size(); i++) {
			radList.get(i).setChecked(false);
		}
		((RadioButton)findViewById(id)).setChecked(true);
	}	
	@Override
	public void onSuccess(int id, String result) {
		isLoading = false;
		hideInfoProgressDialog();
		switch (id) {
		case ReportBlogActivity.BLOG_REPORT:
			OutputBaseVo resultString = JSON.parseObject(result,OutputBaseVo.class);
			// Any flag other than the success code, including a missing one, shows the failure
			// toast and keeps the screen open for a retry.
			if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
				showToast("举报成功");
				finish();
			}else{
				showToast("举报失败");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
		isLoading = false;
		boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
		if (!isNetwork) {
			showToast(R.string.connect_server_failed);
		} else {
			showToast("当前网络异常，请稍后再试");
		}
	}

		
}
