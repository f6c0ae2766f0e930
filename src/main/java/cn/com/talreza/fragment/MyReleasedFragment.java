/*
 * Shows the signed-in user's own blog posts as a paged pull-to-refresh list and keeps that list in
 * step with other screens. A list request is built by requestServiceList, answered through
 * onSuccess, and merged into the shared list by setListData according to the current actionType.
 * Tapping a row opens the detail screen for a result, and onActivityResult then either drops the
 * deleted post or copies back its counters and follow state. A broadcast receiver, registered in
 * init and released in onDestroy, reloads the first page and the host's header when another screen
 * signals a change.
 */
package cn.com.talreza.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.talreza.BlogDetailActivity;
import cn.com.talreza.PublishActivity;
import cn.com.talreza.UserCenterActivity;
import cn.com.talreza.adpter.MyReleasedAdapter;
import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.Vo.BlogModelListBean;
import cn.com.talreza.model.Vo.InputBlogsByUserVo;
import cn.com.talreza.model.Vo.OutputBlogDetailVo;
import cn.com.talreza.task.HttpTask;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布
 */
public class MyReleasedFragment extends PullRefreshListViewFragment implements AdapterView.OnItemClickListener {

    /**
     * Request id passed to HttpTask so onSuccess can tell a list response from other responses.
     */
    protected static final int GETBLOGLIST_ID = 1;

    /**
     * Request code for the detail screen, matched again in onActivityResult.
     */
    private static final int REQUEST_BLOG = 101;

    /**
     * Backing list shared with the adapter; it is mutated in place and the adapter is then
     * notified, so it must not be replaced after init.
     */
    protected List<BlogModel> list;// 博客列表

    private RefreshBlogReceiver refreshBlogReceiver;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState ) {
        return super.onCreateView( inflater, container, savedInstanceState );
    }

    /**
     * Matches the exact class name, so a subclass of UserCenterActivity as host would not get its
     * header refreshed.
     */
    @Override
    protected void refreshHead() {
        // 如果父容器是用户中心Activity
        if( this.activity.getClass().getName().equals( UserCenterActivity.class.getName() ) ) {
            ( (UserCenterActivity) this.activity ).requestHeaderDetails();
        }
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        init();
    }

    /**
     * Called from onActivityCreated, which can run again for the same fragment instance.
     */
    protected void init() {
        list = new ArrayList<>();
        adapter = new MyReleasedAdapter( activity, list );
        mPullToRefreshListView.setAdapter( adapter );
        mPullToRefreshListView.setOnItemClickListener( this );

        // Drops any receiver from an earlier init so a second call does not leave two receivers
        // registered.
        if( refreshBlogReceiver != null ) {
            activity.unregisterReceiver( refreshBlogReceiver );
        }
        refreshBlogReceiver = new RefreshBlogReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( "cn.com.talreza.refresh.blog" );
        activity.registerReceiver( refreshBlogReceiver, intentFilter );

        initEmptyView();
        mPullToRefreshListView.setEmptyView( emptyView );
        // Loads the first page with action type -1.
        requestServiceList( 1, -1 );

    }

    private void initEmptyView() {
        emptyImg.setImageDrawable( getResources().getDrawable( R.drawable.shq_empty_release ) );
        emptyImg.setVisibility( View.VISIBLE );

        emptyBtn.setVisibility( View.VISIBLE );
        emptyBtn.setText( "去发布" );
        emptyBtn.setOnClickListener( this );

        emptyMsg.setText( "发布我的第一条新鲜事" );
    }

    /**
     * Responses with any other id are ignored here.
     */
    @Override
    public void onSuccess( int id, String result ) {
        if( id == GETBLOGLIST_ID ) {
            setListData( result );
        }
    }

    @Override
    public void onException( int id ) {
        super.onException( id );
    }

    /**
     * 设置博客列表数据
     * 
     * @param reslut
     *            请求返回的数据
     */
    protected void setListData( String reslut ) {
        // Parses the response into a bean whose flag, message and data list decide how the shared
        // list changes.
        hideInfoProgressDialog();
        BlogModelListBean vo = JSON.parseObject( reslut, BlogModelListBean.class );
        String flag = vo.getFlag();
        String msg = vo.getMsg();
        if( ErrorCode.SUCCESS.getCode().equals( flag ) ) {
            if( vo.getDatas() != null && vo.getDatas().size() > 0 ) {
                // A refresh or first display replaces the rows; a load-more appends after them.
                if( actionType == STATE_REFRESH || actionType == STATE_DISPLAY ) {
                    pageNum = 1;
                    list.clear();
                }
                list.addAll( vo.getDatas() );
                // pageNum counts the next page to ask for: after a refresh it goes 1 to 2, so the
                // following load-more requests page 2.
                pageNum++;
            } else {
                // On an empty page, rows are kept only for a load-more, so an exhausted next page
                // does not wipe what is already shown.
                showNoData();
                if( actionType != STATE_MORE ) {
                    list.clear();
                }
            }
        } else {
            Util.showToast( activity, msg );
        }
        // Runs for success, empty and error alike so the pull-to-refresh indicator always stops.
        mHandler.sendEmptyMessage( REFRESHCOMPLETE );
        mPullToRefreshListView.setVisibility( View.VISIBLE );

    }

    /**
     * Pages are 1-based and turned into a 1-based start index: with a page size of 10, page 3 asks
     * for items 21 to 30.
     */
    @SuppressLint( "NewApi" )
    @Override
    protected void requestServiceList( int pageNo, int paremActionType ) {
        // The blocking progress dialog appears only for the first page shown in display mode, not
        // for pulls or load-more.
        if( pageNo == 1 && STATE_DISPLAY == paremActionType ) {
            showInfoProgressDialog();
        }
        actionType = paremActionType;
        InputBlogsByUserVo vo = new InputBlogsByUserVo();
        vo.setBegin( (pageNo - 1) * PAGE_SIZE + 1 );
        vo.setCount( PAGE_SIZE );

        // Any earlier list request is cancelled so only the latest one updates the list.
        if( task != null ) {
            task.cancel( true );
        }
        task = new HttpTask( activity, GETBLOGLIST_ID, this );
        // From Honeycomb on, the thread-pool executor lets this request run alongside other tasks
        // instead of waiting behind them.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ) {
            task.execute( "http://api.example:8080/client-life-circle/v1/blog/getBlogsByUser", vo.toString() );
        } else {
            task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client-life-circle/v1/blog/getBlogsByUser", vo.toString() );
        }

    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        // List positions count header views first; with one header, position 3 maps to list index
        // 2, and taps on a header are skipped.
        int headerCount = mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        if( position >= headerCount ) {
            BlogModel bean = list.get( position - headerCount );
            if( bean != null ) {
                Intent intent = new Intent( activity, BlogDetailActivity.class );
                intent.putExtra( "blogId", bean.getBlogId() );// 微博ID
                intent.putExtra( "isGuan", bean.isGuanFang() );// 是否官方的
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                startActivityForResult( intent, REQUEST_BLOG );
            }
        }
    }

    /**
     * Only REQUEST_BLOG results are handled here, and only when the detail screen returns its blog
     * result with a detail object.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        switch( requestCode ) {
            case REQUEST_BLOG:
                if( resultCode == BlogDetailActivity.RESULT_BLOG && data != null ) {
                    OutputBlogDetailVo outputBlogDetailVo = (OutputBlogDetailVo) data.getSerializableExtra( "BLOGDETAIL" );
                    if( outputBlogDetailVo == null ) {
                        return;
                    }
                    // A deleted post is removed by id; otherwise its newer state is merged into
                    // the existing row.
                    boolean delFlag = data.getBooleanExtra( "delete", false );
                    if( delFlag ) {
                        if( list != null ) {
                            int len = list.size();
                            // Stops at the first row whose id matches; the loop bound is read
                            // before removal, so the break is what keeps it in range.
                            for( int i = 0; i < len; i++ ) {
                                if( outputBlogDetailVo.getBlogId() == list.get( i ).getBlogId() ) {
                                    list.remove( i );
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Reattaches the empty view once the last post is gone.
                        if( list.size() <= 0 ) {
                            mPullToRefreshListView.setEmptyView( emptyView );
                        }
                    } else {
                        refreshBlogList( outputBlogDetailVo );
                    }
                }
                break;
            default:
                super.onActivityResult( requestCode, resultCode, data );
        }
    }

    /**
     * Finds the row with the same blog id, copies favourite, like and comment values from the
     * detail result, and then updates follow state.
     */
    private void refreshBlogList( OutputBlogDetailVo outputBlogDetailVo ) {
        long blogId = outputBlogDetailVo.getBlogId();
        if( list != null ) {
            int len = list.size();
            BlogModel blogModel = null;
            for( int i =0; i<len; i++ ) {
                if( blogId == list.get( i ).getBlogId() ) {
                    blogModel = list.get( i );
                    blogModel.setFavorite( outputBlogDetailVo.isFavorite() );
                    blogModel.setLiked( outputBlogDetailVo.isLiked() );
                    blogModel.setLikeCount( outputBlogDetailVo.getLikeCount() );
                    blogModel.setCommentCount( outputBlogDetailVo.getCommentCount() );
                    break;
                }
            }
            // Following belongs to the author, so every row by the same user gets the new followed
            // flag, not only the opened post.
            if( blogModel != null ) {
                long userId = blogModel.getUserId();
                for( int i = 0; i < len; i++ ) {
                    if( userId == list.get( i ).getUserId() ) {
                        list.get( i ).setFollowed( outputBlogDetailVo.isFollowed() );
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The button with id btn opens the publish screen; other clicks go to the parent handler.
     */
    @Override
    public void onClick( View v ) {
        switch( v.getId() ) {
            case R.id.btn:
                Intent intent = new Intent( activity, PublishActivity.class );
                startActivity( intent );
                break;

            default:
                super.onClick( v );
                break;
        }
    }

    /**
     * Releases the receiver registered in init so it is not left attached to the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if( refreshBlogReceiver != null ) {
            activity.unregisterReceiver( refreshBlogReceiver );
        }
    }

    /**
     * Inner class, so it reaches the fragment's list and request methods directly.
     */
    class RefreshBlogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive( Context context, Intent intent ) {
            // Only a type of 200 reloads; other types and a missing type, read as 0, are ignored.
            if( intent.getAction().equals( "cn.com.talreza.refresh.blog" ) ) {
                int type = intent.getIntExtra( "type", 0 );
                if( type == 200 ) {
                    refreshHead();
                    requestServiceList( 1, -1 );
                }
            }
        }

    }
}
