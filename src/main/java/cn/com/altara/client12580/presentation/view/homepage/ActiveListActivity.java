/*
 * Lists focus items in a ListView through FocusListAdapter, filled by FocusDataLoader from the app
 * container's focus source, with loader messages going to messageHandler. The retry button in the
 * fail layout uses RetryClickListener. openFocus turns an item's href into a screen: an article
 * detail, a system view of the link, or ActiveActivity for an event page. For articles, the cached
 * image path is looked up through the content provider.
 */
package cn.com.altara.client12580.presentation.view.homepage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.cache.CacheKeyBuilder;
import cn.com.altara.client12580.module.databases.PathTable;
import cn.com.altara.client12580.presentation.logic.focus.FocusDataLoader;
import cn.com.altara.client12580.presentation.application.AppContainer;
import cn.com.altara.client12580.presentation.model.dto.FocusDto;
import cn.com.altara.client12580.presentation.model.dto.SpecialListDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.choiceness.ChoSpecialDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ActiveListActivity extends BaseActivity {// 活动列表

	private static final String TAG = LogUtil.getTag(ActiveListActivity.class,
			true);
	Context context;
	ListView listView;
	RelativeLayout emptyView;
	View failLayout;
	private Button refreshButton;
	FocusListAdapter adapter;
	FocusDataLoader loader;
	private ProgressDialog progressDialog;
	List<FocusDto> focusList = new ArrayList<FocusDto>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_active_list_layout);

		context = this;
		initViews();
		// Runs after initViews because it needs listView.
		initAdapter();
		// messageHandler is a field initializer, so it is already set when onCreate runs even
		// though it is declared at the end.
		loader = new FocusDataLoader(context, messageHandler);
		loader.load(AppContainer.getInstance(context).getFocusSource());
	}

	protected void initViews() {
		this.listView = (ListView) findViewById(R.id.active_listview);
		emptyView = (RelativeLayout) findViewById(R.id.active_empty_view);
		failLayout = findViewById(R.id.active_list_fail_layout);
		// 重新加载按钮
		refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(new RetryClickListener(this));

	}

	private void initAdapter() {
		adapter = new FocusListAdapter(this);
		this.listView.setAdapter(adapter);
	}

	/**
	 * A new dialog is made on every call, and hideProgress dismisses only the latest one.
	 */
	final void showProgress() {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(getString(R.string.is_retrieving_data));
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setCancelable(true);
		this.progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.show();
	}

	final void hideProgress() {
		// Nothing is dismissed once the activity is finishing.
		if (this != null && !this.isFinishing()) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	void openFocus(FocusDto dto) {
		String href = dto.getHref();
		if (href == null || href.trim().equals("")) {
			return;
		}
		String substring = href.substring(href.indexOf("=") + 1);
		if (substring.trim().equals(""))
			return;

		// The detail screen gets a one-item list at index 0, built from the id, the item's
		// description as title and its cached image path.
		if (href.startsWith("um://article?id=")) {
			Intent intent = new Intent(context, ChoSpecialDetailActivity.class);
			intent.putExtra("index", 0);
			ArrayList<SpecialListDto> list = new ArrayList<SpecialListDto>();
			SpecialListDto spec = new SpecialListDto();
			spec.setId(substring);
			spec.setTitle(dto.getDesc());
			spec.setImg_path(resolveImagePath(dto));
			list.add(spec);
			intent.putExtra("", list);
			context.startActivity(intent);
		} else if (href.startsWith("um://advert?id=")) {
			Intent intent;
			intent = new Intent();
			// The argument is opened as a uri with ACTION_VIEW, so the system picks the app that
			// shows it.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(substring));

			context.startActivity(intent);
		} else if (href.startsWith("um://event?link=")) {
			Intent webIntent = new Intent();
			// These are the extras ActiveActivity.loadIntentData reads, with active_detail as the
			// title resource.
			webIntent.putExtra("intent_key_url", substring);
			webIntent.putExtra("intent_key_title",
					R.string.active_detail);
			webIntent.setClass(context, ActiveActivity.class);
			context.startActivity(webIntent);
		}

	}

	/**
	 * Queries PathTable for the path column under the cache key built from the item's file and ref
	 * class, and returns the first row's path; with no cursor, no row or a read error the path is
	 * empty.
	 */
	private String resolveImagePath(FocusDto dto) {
		String path = "";
		Cursor cursor = context.getContentResolver().query(
				PathTable.CONTENT_URI, new String[] { "path" },
				"key = ?",
				new String[] { CacheKeyBuilder.getInstance().build(dto.getFile(), dto.getRef_class()) }, null);
		if (cursor != null) {
			try {
				if (cursor.getCount() > 0 && cursor.moveToNext()) {
					path = cursor
							.getString(cursor.getColumnIndex("path"));
				}
			} catch (Exception e) {
				return "";
			} finally {
				// The cursor is closed on the error return as well.
				cursor.close();
			}
		}

		return path;
	}

	private Handler messageHandler = new MessageHandler(this);

}
