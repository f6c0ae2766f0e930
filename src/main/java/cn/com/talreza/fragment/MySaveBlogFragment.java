/*
 * Reuses the own-posts list screen to show the user's favourited blogs and lets a long press
 * remove a favourite. It replaces init, so the parent's refresh receiver is never registered, and
 * it reloads the first page in onResume instead. A long press stores the row index and opens a
 * one-item menu; choosing it sends an unfavourite request whose id is kept in unFavBlogId.
 * onSuccess then routes by request id, dropping that row on success or passing list responses to
 * setListData.
 */
package cn.com.talreza.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import cn.com.talreza.adpter.MySaveAdapter;
import cn.com.talreza.model.Vo.BlogModelListBean;
import cn.com.talreza.model.Vo.InputBlogsByUserVo;
import cn.com.talreza.model.Vo.InputFavoriteVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.widget.MyMenuDialog;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ErrorCode;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class MySaveBlogFragment extends MyReleasedFragment implements AdapterView.OnItemLongClickListener {

    /**
     * Request id for the unfavourite call, checked in onSuccess.
     */
    public static final int BLOG_UNFAV = 113;

    private RefreshReceiver receiver;
    MyMenuDialog myMenuDialog = null;
    /**
     * Index into list of the long-pressed row; -1 means no valid row.
     */
    private int selectIndex = -1;
    /**
     * Read only in init, so setFromMyFav must be called before onActivityCreated to reach the
     * adapter.
     */
    private boolean isFromMyFav = false;

    public void setFromMyFav( boolean fromMyFav ) {
        isFromMyFav = fromMyFav;
    }

    /**
     * Does not call the parent's init, so it neither registers the parent's receiver nor loads
     * data; onResume does the loading.
     */
    @Override
    protected void init() {
        list = new ArrayList<>();
        adapter = new MySaveAdapter( activity, list );
        ( (MySaveAdapter) adapter ).setFromMyFav( isFromMyFav );
        mPullToRefreshListView.setAdapter( adapter );
        mPullToRefreshListView.setOnItemClickListener( this );
        mPullToRefreshListView.setOnItemLongClickListener( this );
        mPullToRefreshListView.setEmptyView( emptyView );

        if( receiver != null ) {
            activity.unregisterReceiver( receiver );
        }
        receiver = new RefreshReceiver();
        // Registers a receiver whose onReceive does nothing.
        activity.registerReceiver( receiver, new IntentFilter( "REFRESHUSERHEADER" ) );

        initEmptyView();
    }

    /**
     * Reloads page 1 each time the fragment resumes, so unfavourites made on other screens show
     * up.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestServiceList( 1, -1 );
    }


    /**
     * Private like the parent's version, so each class uses its own empty view; here the publish
     * button is hidden.
     */
    private void initEmptyView() {
        emptyImg.setImageDrawable( getResources().getDrawable( R.drawable.shq_empty_save ) );
        emptyImg.setVisibility( View.VISIBLE );

        emptyBtn.setVisibility( View.GONE );

        emptyMsg.setText( "还没有收藏过任何内容" );
    }

    private HttpTask taskUnFav;
    private long unFavBlogId;

    /**
     * Remembers the blog id so onSuccess knows which row to remove, and cancels any earlier
     * unfavourite request still running.
     */
    private void requestUnFavourite(long blogId ) {
        showInfoProgressDialog();
        InputFavoriteVo vo = new InputFavoriteVo();
        vo.setBlogId( blogId );
        unFavBlogId = blogId;

        if (taskUnFav != null) {
            taskUnFav.cancel(true);
        }
        taskUnFav = new HttpTask( activity, BLOG_UNFAV,
                this);
        taskUnFav.execute("http://api.example:8080/client-life-circle/v1/favorite/unFavorite",
                vo.toString());
    }

    MyMenuDialog.OnMenuItemClickListener menuListener = new MyMenuDialog.OnMenuItemClickListener() {
        @Override
        public void onClick( int index ) {
            // Index 0 is the menu's only item; the range check rejects a header press or a list
            // that shrank since the press.
            if( index == 0 && selectIndex > -1 && selectIndex < list.size() ) {
                requestUnFavourite( list.get( selectIndex ).getBlogId() );
            }
        }
    };

    /**
     * The dialog is built once and reused, so its bottom placement and animation are set only on
     * first use.
     */
    private void showMenuDialog() {
        if (myMenuDialog == null) {
            List<String> titleList = new ArrayList<String>();
            titleList.add("删除");
            myMenuDialog = new MyMenuDialog(activity, menuListener,
                    titleList, true);
            Window window = myMenuDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_style);
        }
        myMenuDialog.show();
    }

    /**
     * Same paging as the parent, with a start index of (pageNo - 1) * PAGE_SIZE + 1, but it asks
     * the favourites endpoint.
     */
    @SuppressLint( "NewApi" )
    @Override
    protected void requestServiceList( int pageNo, int paremActionType ) {
        if( pageNo == 1 && STATE_DISPLAY == paremActionType ) {
            showInfoProgressDialog();
        }
        actionType = paremActionType;
        InputBlogsByUserVo vo = new InputBlogsByUserVo();
        vo.setBegin( (pageNo - 1) * PAGE_SIZE + 1 );
        vo.setCount( PAGE_SIZE );

        if( task != null ) {
            task.cancel( true );
        }
        task = new HttpTask( activity, GETBLOGLIST_ID, this );
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ) {
            task.execute( "http://api.example:8080/client-life-circle/v1/favorite/favorites", vo.toString() );
        } else {
            task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client-life-circle/v1/favorite/favorites",vo.toString() );
        }
    }

    /**
     * Hides the progress dialog for both request kinds before routing by id.
     */
    @Override
    public void onSuccess(int id, String result) {
        hideInfoProgressDialog();
        if (id == BLOG_UNFAV) {
            // The unfavourite reply is read only for its flag and message.
            BlogModelListBean vo = JSON.parseObject( result, BlogModelListBean.class );
            if( !ErrorCode.SUCCESS.getCode().equals( vo.getFlag() ) ) {
                showToast( vo.getMsg() );
                return;
            }
            // Removes the row of the unfavourited blog without reloading the list.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBlogId() == unFavBlogId) {
                    list.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if( id == GETBLOGLIST_ID ) {
            setListData( result );
        }
    }

    /**
     * Same merge rules as the parent, except the progress dialog is hidden by onSuccess instead.
     */
    @Override
    protected void setListData( String result ) {
        BlogModelListBean vo = JSON.parseObject( result, BlogModelListBean.class );
        String flag = vo.getFlag();
        String msg = vo.getMsg();
        if( ErrorCode.SUCCESS.getCode().equals( flag ) ) {
            if( vo.getDatas() != null && vo.getDatas().size() > 0 ) {
                if( actionType == STATE_REFRESH || actionType == STATE_DISPLAY ) {
                    pageNum = 1;
                    list.clear();
                }
                list.addAll( vo.getDatas() );
                pageNum++;
            } else {
                showNoData();
                if( actionType != STATE_MORE ) {
                    list.clear();
                }
            }
        } else {
            showToast( msg );
        }
        mHandler.sendEmptyMessage( REFRESHCOMPLETE );
        mPullToRefreshListView.setVisibility( View.VISIBLE );

    }

    /**
     * Hides the dialog so a failed unfavourite or list request does not leave it on screen.
     */
    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
        super.onException(id);
    }

    @Override
    public boolean onItemLongClick( AdapterView<?> parent, View view, int position, long id ) {
        // Subtracts one header row, so position 1 maps to index 0 and a press on the header gives
        // -1.
        selectIndex = position - 1;//mhead的影响
        showMenuDialog();
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The parent's receiver is null here, so
        // super.onDestroy does not unregister it.
        if (receiver != null && activity != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {
        }

        @Override
        public void onReceive( Context context, Intent intent ) {

        }
    }
}
