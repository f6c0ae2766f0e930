/*
 * Shows blog posts from the users the account follows in a pull-to-refresh list, backed by one
 * `list` that the adapter, the network callbacks and the result handlers all change in place.
 * `onCreateView` builds the list and the empty view, then loads the first page only when the user
 * is logged on. `requestServiceList` sends a paged request through `HttpTask`, and `onSuccess`
 * hands the reply to `setListData`, which fills `list` and signals `mHandler`. A tapped post opens
 * its detail screen for a result, and `getResultData` writes deletions, counts and follow state
 * back into `list` without reloading.
 */
package cn.com.talreza.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import cn.com.talreza.AddFriendsSearchActivity;
import cn.com.talreza.BlogDetailActivity;
import cn.com.talreza.adpter.SquareNearBlogListAdapter;
import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.Vo.InputRecommendBlogVo;
import cn.com.talreza.model.Vo.OutputBaseListVo;
import cn.com.talreza.model.Vo.OutputBlogDetailVo;
import cn.com.talreza.task.HttpTask;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "InflateParams" })
public class FollowBlogFragment extends PullRefreshListViewFragment implements
		AdapterView.OnItemClickListener {

	// Request code used when the empty-view button sends a logged-out user to the login screen.
	public static final int LOGIN_REQUEST = 9999;

	// Serves both as the `HttpTask` id and as the handler message, so `onSuccess` and
	// `onException` act only on this id.
	private static final int BLOG_LIST = 10;

	protected BDLocation bdLocation;
	private Button btn_search_friend;
	private List<BlogModel> list;

	private boolean isCreate = false;
	private static final int REQUEST_BLOG = 101;

	private boolean isHasEmptyView = false;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The parent view has to exist first, because `init` and `initEmptyView` use the list and
		// empty views it creates.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		init();
		initEmptyView();
		if (AccountInfo.isLogon) {
			// `STATE_DISPLAY` on page 1 also makes `requestServiceList` show the progress dialog.
			requestServiceList(1, STATE_DISPLAY);
		} else {
			showNoData();
		}
		return view;
	}

	@Override
	protected void refreshHead() {

	}

	// The button is wired to this fragment's `onClick`, which opens friend search or, when logged
	// out, the login screen.
	private void initEmptyView() {
		emptyImg.setVisibility(View.VISIBLE);
		emptyImg.setImageDrawable(getResources().getDrawable(
				R.drawable.shq_no_atfriends_icon));
		emptyMsg.setText("这里什么也没有，多去关注几个人吧~");
		emptyBtn.setVisibility(View.VISIBLE);
		emptyBtn.setText("找人关注");
		emptyBtn.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// `list` is not null here because `onCreateView`, which calls `init`, runs before
		// `onResume`. A logout while away therefore empties the visible list.
		if (!AccountInfo.isLogon) {
			list.clear();
			adapter.notifyDataSetChanged();
			showNoData();
		}
	}

	private void init() {
		list = new ArrayList<BlogModel>();
		// The location reference is read once here, and every later request uses this field rather
		// than reading the service again.
		bdLocation = BaiduLocationService.bdLocation;
		adapter = new SquareNearBlogListAdapter(activity, list);
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView.setOnItemClickListener(this);
		mPullToRefreshListView.setEmptyView(emptyView);
		isCreate = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// `R.id.btn` is the empty-view button set up in `initEmptyView`.
		case R.id.btn:
			if (AccountInfo.isLogon) {
				Intent intent = new Intent(activity,
						AddFriendsSearchActivity.class);
				startActivity(intent);
			} else {
				Intent loginIntent = new Intent();
				loginIntent.setClass(activity, LoginActivity.class);
				startActivityForResult(loginIntent, LOGIN_REQUEST);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void requestServiceList(int pageNo, int paremActionType) {
		if (activity != null) {
			// Only a first-page display load shows the dialog, while refresh and load-more rely on
			// the pull indicator.
			if (pageNo == 1
					&& STATE_DISPLAY == paremActionType) {
				activity.showInfoProgressDialog();
			}
			actionType = paremActionType;
			InputRecommendBlogVo vo = new InputRecommendBlogVo();
			// `begin` is a 1-based item offset: with a page size of 10, page 3 gives (3 - 1) * 10
			// + 1 = 21.
			vo.setBegin((pageNo - 1) * PAGE_SIZE + 1);
			vo.setCount(PAGE_SIZE);
			vo.setQueryType("followsBlogs");
			// `Double.MIN_VALUE` in either coordinate is treated as no fix, and 0/0 is sent
			// instead.
			if (bdLocation != null && bdLocation.getLongitude() != Double.MIN_VALUE && bdLocation.getLatitude() != Double.MIN_VALUE) {
				vo.setLongitude(bdLocation.getLongitude());
				vo.setLatitude(bdLocation.getLatitude());
			} else {
				vo.setLatitude(0);
				vo.setLongitude(0);
			}
			// Cancels any request still running, so only the newest one is live.
			if (this.task != null)
				this.task.cancel(true);
			this.task = new HttpTask(activity, BLOG_LIST, FollowBlogFragment.this);
			// From Honeycomb on, `execute()` runs tasks one at a time, so `executeOnExecutor` with
			// the thread pool keeps this request from waiting behind other tasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				this.task
						.execute(new String[] {
								"http://api.lifecircle.example:8080/client-life-circle/v1/blog/getCommonBlogs",
								vo.toString() });
			} else {
				this.task
						.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new String[] {
										"http://api.lifecircle.example:8080/client-life-circle/v1/blog/getCommonBlogs",
										vo.toString() });
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSuccess(int id, String result) {
		if (id == BLOG_LIST) {
			setListData(result);
		}
	}

	@Override
	public void onException(int id) {
		if (id == BLOG_LIST) {
			super.onException(id);
		}
	}

	// The `TypeReference` keeps the generic element type, so `getDatas()` yields `BlogModel` items
	// rather than raw JSON maps.
	protected void setListData(String result) {
		OutputBaseListVo<BlogModel> vo = JSON.parseObject(result,
				new TypeReference<OutputBaseListVo<BlogModel>>() {
				});

		String flag = vo.getFlag();
		String msg = vo.getMsg();
		if (ErrorCode.SUCCESS.getCode().equals(flag)) {
			if (vo.getDatas() != null && vo.getDatas().size() > 0) {
				// Display and refresh replace the list, and load-more appends. After a replaced
				// first page, `pageNum` ends at 2.
				if (actionType == STATE_REFRESH || actionType == STATE_DISPLAY) {
					pageNum = 1;
					list.clear();
				}
				list.addAll(vo.getDatas());
				pageNum++;
				mHandler.sendEmptyMessage(BLOG_LIST);
			} else {
				// An empty reply keeps existing items only for load-more, and clears the list in
				// every other mode.
				showNoData();
				if (actionType != STATE_MORE) {
					list.clear();
					mHandler.sendEmptyMessage(BLOG_LIST);
				}
			}
		} else {
			// A non-success flag leaves `list` and `pageNum` unchanged.
			showToast(msg);
		}
		activity.hideInfoProgressDialog();
		mPullToRefreshListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows come before the data rows, so with one header, position 1 maps to `list`
		// index 0.
		int headerViewCount = mPullToRefreshListView.getRefreshableView()
				.getHeaderViewsCount();
		if (position >= headerViewCount) {
			BlogModel bean = list.get(position - headerViewCount);
			if (bean != null) {
				Intent intent = new Intent(getActivity(),
						BlogDetailActivity.class);
				intent.putExtra("blogId", bean.getBlogId());
				intent.putExtra("isGuan", bean.isGuanFang());
				startActivityForResult(intent, REQUEST_BLOG);
			}
		}
	}

	// Handles results from screens this fragment opened. For `REQUEST_BLOG` it either deletes the
	// first post with a matching id or merges the updated detail through `refreshBlogList`.
	public void getResultData(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_BLOG:
			if (resultCode == BlogDetailActivity.RESULT_BLOG
					&& data != null) {
				OutputBlogDetailVo outputBlogDetailVo = (OutputBlogDetailVo) data
						.getSerializableExtra("BLOGDETAIL");
				if (outputBlogDetailVo != null) {
					boolean delFlag = data.getBooleanExtra("delete", false);
					if (delFlag) {
						if (list != null) {
							int len = list.size();
							for (int i = 0; i < len; i++) {
								if (outputBlogDetailVo.getBlogId() == list
										.get(i).getBlogId()) {
									list.remove(i);
									break;
								}
							}
						}
						adapter.notifyDataSetChanged();
					} else {
						refreshBlogList(outputBlogDetailVo);
					}

				}

			}
			break;
		// Adds one to the comment count of the item at the returned `index` extra. An index of -1
		// means no item is changed.
		case 115:
			if (resultCode == Activity.RESULT_OK
					&& data.getBooleanExtra("success", false)) {
				// 如果加说说成功的话，修改blog的评论数
				int index = data.getIntExtra("index", -1);
				if (index != -1) {
					BlogModel model = list.get(index);
					model.setCommentCount(model.getCommentCount() + 1);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}

	}

	// Copies favorite, like and count fields onto the first post with the same id. It then copies
	// the follow flag to every post by that post's author, since following applies to the user.
	private void refreshBlogList(OutputBlogDetailVo outputBlogDetailVo) {
		long blogId = outputBlogDetailVo.getBlogId();
		if (list != null) {
			int len = list.size();
			BlogModel blogModel = null;
			for (int i = 0; i < len; i++) {
				long listBlogId = list.get(i).getBlogId();
				if (blogId == listBlogId) {
					blogModel = list.get(i);
					blogModel.setFavorite(outputBlogDetailVo.isFavorite());
					blogModel.setLiked(outputBlogDetailVo.isLiked());
					blogModel.setLikeCount(outputBlogDetailVo.getLikeCount());
					blogModel.setCommentCount(outputBlogDetailVo
							.getCommentCount());
					break;
				}
			}
			if (blogModel != null) {
				long userId = blogModel.getUserId();
				for (int i = 0; i < len; i++) {
					long listUserId = list.get(i).getUserId();
					if (userId == listUserId) {
						list.get(i).setFollowed(outputBlogDetailVo.isFollowed());
					}
				}
			}
		}
		// Runs even when no post matched, so the adapter always redraws.
		adapter.notifyDataSetChanged();
	}

	public void refresh() {
		requestServiceList(1, STATE_DISPLAY);

	}

}
