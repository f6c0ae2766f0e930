/*
 * Shows the user's saved merchants as a list and lets them select entries and delete them.
 * onCreate binds the views, registers an observer on the shared CollectManager and calls
 * loadCollection. The load callback converts the merchant records into ShopListDto items, rebuilds
 * the adapter and posts the refresh message to the handler. Edit mode, select-all and the
 * selection count live in fields that the click handlers, the list listeners and the handler's
 * three refresh methods all read and write, so each state change ends by posting that message.
 * Deletion sends the adapter's selected ids as "merchant" parameters and reloads the list when the
 * callback arrives.
 */
package cn.com.altara.client12580.presentation.view.activities.favourites;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.collect.CollectLoader;
import cn.com.altara.client12580.presentation.logic.collect.CollectManager;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.BaseDto;
import cn.com.altara.client12580.presentation.model.dto.ColMerchantDto;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.CollectResultDto;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.view.adapter.FavShopAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的收藏列表-商户Activity
 */
public class FavActivity extends BaseActivity {
	public static final String TAG = LogUtil.makeTag(FavActivity.class, true);

	public boolean allSelected = false;
    /**
     * Static, so the count is shared by all instances of this activity and outlives one screen.
     * This class only resets it to 0 and reads it, both to label the delete button in
     * refreshButtons and to tell whether every shop is selected before deleting.
     */
    public static int selectedCount = 0;

    /**
     * Holds the items bound to the adapter. It starts empty and is replaced as a whole by
     * onCollectLoaded, after which setupAdapter must run to show the new list.
     */
    ArrayList<ShopListDto> shops = new ArrayList<ShopListDto>();

    /** 列表对象 */
    ListView listView;
    /** 列表适配器 */
    FavShopAdapter adapter;
    /** 编辑按钮 */
    Button editButton;
    /** 无结果 */
    TextView noResultText;
    /** 删除所有按钮容器 */
    private LinearLayout deleteAllLayout;
    /** 删除所选择按钮 */
    private Button deleteSelectButton;
    /** 全选或全不选按钮 */
    private Button deleteAllButton;
    /** 本类Context对象 */
    Context context = this;
    /** 是否为编辑状态, true为编辑状态 */
    boolean editMode = false;
    private CollectLoader collectLoader = new CollectLoader();
    /**
     * Comma-separated ids taken from the adapter. It is read again on each delete click and in
     * buildDeleteParams, so the value sent is the selection at request time.
     */
    private String selectedIds = "";
    /**
     * 收藏管理类
     */
    private CollectManager collectManager = null;
    /**
     * 收藏观察者
     */
    private Observer observer = null;
    /** 错误获取收藏列表的View */
    View failLoadView = null;
    boolean pending = false;
    /** 重新获取收藏列表 */
    private Button refreshButton = null;
    /** 刷新界面(11111)及加载失败(33333)的消息处理 */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler is tied to the looper of the thread that built the activity,
            // so messages posted from any thread are handled there. For the refresh message,
            // refreshEmptyState must run before refreshEditBar, because it may force editMode off
            // for an empty list, and that then hides the edit bar.
            switch (msg.what) {
                case 11111:
                    refreshEmptyState();
                    refreshButtons();
                    refreshEditBar();
                    break;
                case 33333:
                    // The failure path dismisses the dialog created by showProgress. It assumes
                    // one exists, which holds after any loadCollection call.
                    progressDialog.dismiss();
                    failLoadView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    private LinearLayout listLayout;
    ProgressDialog progressDialog;
    private Intent intent;
    private TextView titleText;
    FrameLayout frameLayout;

    /**
     * 创建Activity
     *
     * @param savedInstanceState 保存的当前状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shop_collect_layout);
        initViews();
        initListeners();
        intent = getIntent();
        titleText.setText(this.getResources().getString(R.string.my_fav_shop));
        observer = new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				// Notifications from CollectManager carry a CollectResultDto. Null data is treated
				// as a failed request: the retry view is shown, the dialog closed and the list
				// hidden.
				if(data != null){
					CollectResultDto collectResultDto = (CollectResultDto) data;
					List<CollectParam> collectList = collectResultDto.getCollectParam();
					Object baseDto = collectResultDto.getBaseDto();
					if(baseDto != null){
						// Only CollectDto results whose first collect parameter has type
						// "merchant" update this screen. A result with no base dto triggers a full
						// reload instead.
						if(baseDto instanceof CollectDto && "merchant".equals(collectList.get(0).getType())){
							//成功
							onCollectLoaded((CollectDto)baseDto);
							setupAdapter();
							handler.sendEmptyMessage(11111);
						}
					}else{
						loadCollection();
					}
				} else {
					//错误
					failLoadView.setVisibility(View.VISIBLE);
					progressDialog.dismiss();
					listLayout.setVisibility(View.GONE);
				}
			}
        };
        // The observer stays registered on the singleton until onDestroy removes it.
        collectManager = CollectManager.getInstance();
        collectManager.addObserver(observer);
		loadCollection();
    }

    /**
	 * 请求收藏列表
	 */
	private void loadCollection() {
		// Shows a blocking progress dialog and hides the retry view before the request, so a retry
		// from the error view replaces the error with the spinner.
		showProgress();
		failLoadView.setVisibility(View.GONE);
		collectLoader.loadCollections(new ICodeMsgHandler<CollectDto>() {

			@Override
			public void handleResult(CollectDto result) {
				// onCollectLoaded must run before setupAdapter, because the adapter is built from
				// the shops field that it replaces.
				onCollectLoaded(result);
				progressDialog.dismiss();
				setupAdapter();
				handler.sendEmptyMessage(11111);
			}

		}, "merchant");
	}

    /**
	 * 销毁时，删除观察者
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the observer here stops the singleton from holding and notifying this destroyed
		// activity.
		collectManager.deleteObserver(observer);
		observer = null;
	}

	private void onCollectLoaded(CollectDto dto) {
		// Any exception while converting becomes the load-failure message. A null merchant list
		// leaves the current shops unchanged.
		try {
			if(dto.getMerchant() != null){
				shops = toShopList(dto.getMerchant());
			}
			
		} catch (Exception e) {
			handler.sendEmptyMessage(33333);
		}
	}
	private ArrayList<ShopListDto> toShopList(List<ColMerchantDto> colmerchant) {
    	ArrayList<ShopListDto> shoplist = new ArrayList<ShopListDto>();
    	// hasData checks only for null, so both an empty input and a null input give an empty
    	// list.
    	if(hasData(colmerchant)){
    		for(ColMerchantDto dto : colmerchant){
    			ShopListDto list = new ShopListDto();
    			// Only id, name and address are copied from each merchant record.
    			list.setId(dto.getMerchant_id());
    			list.setName(dto.getMerchant_name());
    			list.setAddress(dto.getAddress());
    			shoplist.add(list);
    		}
    	}
    	return shoplist;
    }

    private boolean hasData(List list) {
		return list != null;
	}
    
    /**
	 * 显示下载数据进度框
	 */
	private void showProgress(){
		// Dismisses any earlier dialog before the field is replaced, so repeated loads don't stack
		// dialogs on screen.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(this.getResources().getString(R.string.details_far_update));
		// Not cancelable, so back cannot close it. Code closes it: a load or delete result, the
		// failure message, the observer's error branch or the next showProgress.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * 删除确认提示框
	 */
	private void showDeleteConfirm(){
		// Shown when every shop is selected. Confirming deletes; declining just closes the dialog
		// while in edit mode, but finishes the activity otherwise.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getResources().getString(R.string.dialog_title_prompt)).setMessage(getString(R.string.fav_delete_warn1));
		builder.setPositiveButton(this.getResources().getString(R.string.dialog_button_positive), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteSelected();
			}
		});
		builder.setNegativeButton(this.getResources().getString(R.string.dialog_button_negative), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(editMode){
					dialog.dismiss();
				}else{
					finish();
				}
			}
		});
		builder.create().show();
	}

    /**
     * 系统监听点击事件
     *
     * @param v 被点击的组件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete://编辑按钮
                // The edit button toggles. startEditing also resets the count, the select-all flag
                // and its label, while exitEditMode clears the selection.
                if (!editMode) { // 切换至编辑模式
                	startEditing();
                } else {
                    exitEditMode();
                }
                break;
            case R.id.delete_select://删除所选按钮
            	Analytics.onEvent("FSC02:04", this.getClass().getName());
                if (editMode) {
                    // Only an empty string counts as nothing selected; then edit mode is dropped
                    // without a request. When the number selected equals the list size, for
                    // example 5 of 5 shops, the user must confirm first. Any smaller selection is
                    // deleted at once.
                    selectedIds = adapter.getSelectedIds();
                    //如果选择的ID为空则退出切换至非编辑模式
                    if(!"".equals(selectedIds)){
                		if (selectedCount == shops.size()) {
		                    showDeleteConfirm();
		                } else {
		                    deleteSelected();
		                }
                	}else{
                		editMode = false;
                		adapter.setEditMode(editMode);
                		handler.sendEmptyMessage(11111);
                	}
                } else { // 切换至编辑模式
                    // Reached when the button is clicked outside edit mode. It switches edit mode
                    // on without resetting the count or the labels.
                    enableEditMode();
                }
                break;

            case R.id.delete_all://全选按钮

                // The adapter receives the value from before the flip. refreshButtons, run by the
                // posted message, then resets allSelected and the label from
                // adapter.isAllSelected(), so the adapter's state has the last word.
                adapter.toggleSelectAll(allSelected);
                if (allSelected) {
                    allSelected = false;
                    deleteAllButton.setText(getString(R.string.fav_select_all));
                } else {
                    deleteAllButton.setText(getString(R.string.fav_select_all_cancel));
                    allSelected = true;
                }
                handler.sendEmptyMessage(11111);
                break;
            case R.id.view_error_layout_refresh_btn://重新获取

             	// Retry from the error view reruns the same load path as onCreate.
             	loadCollection();
				
                break;
        }
    }

	/**
	 * Called on the main thread, as from onClick, the refresh that enableEditMode posts is handled
	 * after this method returns. It therefore sees the reset count and flag.
	 */
	public void startEditing() {
		enableEditMode();
		editButton.setText(getString(R.string.cancel));
		selectedCount = 0;   // 编辑模式，默认选中数量为0
		allSelected = false; // 编辑模式，默认全不选
		deleteAllButton.setText(getString(R.string.fav_select_all));
	}
    
    /**
     * 开启编辑模式
     */
    private void enableEditMode() {
        // The adapter's selection is cleared each time edit mode starts, so an earlier selection
        // never carries over.
        editMode = true;    // 开启编辑模式
        adapter.setEditMode(editMode);    // 更新适配器
        adapter.clearSelection();        // 初始化选中的对象
        handler.sendEmptyMessage(11111);
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // Returns to browse mode: flag, adapter selection and edit label are reset, then the
        // posted refresh hides the edit bar.
        editMode = false;   // 退出编辑模式
        allSelected = false;   // 默认全不选
        adapter.setEditMode(editMode);    // 更新适配器
        adapter.clearSelection();       // 初始化选中的对象
        editButton.setText(getString(R.string.edit));
        handler.sendEmptyMessage(11111);
    }
    
    /**
	 * 作用:请求删除
	 * @param param
	 */
	private void requestDelete(final CollectParam param){
		
		// The callback acts only when no extra param was passed, which is the case for
		// deleteSelected. It then closes the dialog, leaves edit mode and reloads so the list
		// matches the server. The result object itself is not inspected.
		collectLoader.deleteCollections(new ICodeMsgHandler<BaseDto>() {

			@Override
			public void handleResult(BaseDto result) {
				if(param == null){
					progressDialog.dismiss();
					exitEditMode();
					loadCollection();
				}
			}

		}, buildDeleteParams(param));
		
	}

	/**
	 * 作用:删除所有被选中的收藏
	 */
	final void deleteSelected() {
        // Reuses the dialog last created by showProgress, so a load must have run first, as
        // onCreate does.
        progressDialog.show();
        sendDeleteRequest(null);
    }
	
	/**
	 * 作用:发送删除请求
	 */
	private void sendDeleteRequest(CollectParam param){
		requestDelete(param);
	}
	
	/**
	 * 作用:创建删除时所使用的收藏列表
	 * @param param 收藏参数
	 * @return
	 */
	private List<CollectParam> buildDeleteParams(CollectParam param){
		
		// Example: with selected ids "12,34" and a null param, the list holds two merchant
		// parameters, for ids 12 and 34. A non-null param would be appended after them.
		List<CollectParam> collectList = new ArrayList<CollectParam>();
		
		
		selectedIds = adapter.getSelectedIds();
		if(selectedIds != null){
			addParamsFromIds(collectList, selectedIds, "merchant");
		}
		if(param != null){
			collectList.add(param);
		}
		
		return collectList;
		
	}
	
	/**
	 * 作用:从类型和商户id组装收藏参数并且放入列表中
	 * @param collectList
	 * @param ids
	 * @param type
	 */
	private void addParamsFromIds(List<CollectParam> collectList, String ids, String type){
		
		if(!StringUtil.isEmpty(ids)){
			// String.split drops trailing empty strings, so "12,34," still yields two ids. An
			// empty element in the middle, as in "12,,34", gives an empty id.
			String[] idsArry = ids.split(",");
			for (int i = 0; i < idsArry.length; i++) {
				CollectParam data = new CollectParam(idsArry[i], type);
				collectList.add(data);
			}
			
		}
	}

    /**
     * 系统监听按键事件
     *
     * @param event 按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean dispatchKeyEvent = true;
        // Only the release of the back key is handled here, and it is reported as consumed, so
        // super never sees it. Back first leaves edit mode and closes the activity on a second
        // press. The press-down and all other keys go to super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            if (editMode) {//退出编辑模式
                exitEditMode();
            }else{
            	finish();
            }
        } else {
        	dispatchKeyEvent = super.dispatchKeyEvent(event);
        } 
        return dispatchKeyEvent;
    }




    /**
     * 初始化组件
     */
    protected void initViews() {
        editButton = (Button) findViewById(R.id.delete);
        listView = (ListView) findViewById(R.id.list_view_shop);
        noResultText = (TextView) findViewById(R.id.no_result);
        // The empty-state text is set here once; refreshEmptyState only toggles its visibility.
        noResultText.setText(this.getResources().getString(R.string.no_shop_fav));
        listLayout = (LinearLayout) findViewById(R.id.list_layout);
        deleteAllLayout = (LinearLayout) findViewById(R.id.delete_all_layout);
        deleteSelectButton = (Button) findViewById(R.id.delete_select);
        deleteAllButton = (Button) findViewById(R.id.delete_all);
        failLoadView = findViewById(R.id.collect_fail_load);
        // Hidden at start. The failure paths show it, and loadCollection hides it again.
        failLoadView.setVisibility(View.GONE);
        refreshButton = (Button) findViewById(R.id.view_error_layout_refresh_btn);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        titleText = (TextView) findViewById(R.id.title_text);
    }

    /**
     * 初始化监听事件
     */
    protected void initListeners() {
        // All four buttons route to this activity's onClick, which tells them apart by view id.
        editButton.setOnClickListener(this);
        deleteSelectButton.setOnClickListener(this);
        deleteAllButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    /**
     * 加载并绑定适配器
     */
    final void setupAdapter() {
        // A new adapter is built on every load, over the shops list and with the handler, so it
        // can post refreshes too. The current editMode is copied in, so a reload keeps the mode.
        adapter = new FavShopAdapter(context, shops, handler);
        listView.setAdapter(adapter);
        adapter.setEditMode(editMode);
        //列表的OnItemClickListener事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	 if(editMode){
            		 // Item positions include header views, so the header count is subtracted. A
            		 // click on a header gives a negative index and toggles nothing, but the
            		 // refresh is still posted. Outside edit mode item clicks do nothing.
            		 position -= listView.getHeaderViewsCount();
                     if (position >= 0) {
                         adapter.toggleItem(position);
                     }
                     handler.sendEmptyMessage(11111);
                 }
            }
        });

        //列表的OnItemLongClickListener事件
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                // A long click enters edit mode and resets the selection, the count and the
                // select-all label. Returning true consumes the press, so no item click follows.
                if (!editMode) {
                	editMode = true;    // 开启编辑模式
                    adapter.setEditMode(editMode);    // 更新适配器
                    deleteAllButton.setText(getString(R.string.fav_select_all));
                    adapter.clearSelection();    // 初始化选中的对象
                    selectedCount = 0;  // 默认选中数量为0
                    handler.sendEmptyMessage(11111);
                }
                return true;
            }
        });
    }

    /**
     * 更新控件的显示方式
     */
    public void refreshEmptyState() {
        // With no shops, the list and frame are hidden, the edit button is disabled and editMode
        // is forced off, so the edit bar disappears in the refreshEditBar call that follows.
        if (shops.size() == 0) {
            noResultText.setVisibility(View.VISIBLE);
            editButton.setEnabled(false);
            editMode = false;
            listLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
        } else {
            noResultText.setVisibility(View.GONE);
            editButton.setEnabled(true);
            listLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新所有的按钮
     */
    public void refreshButtons() {
        //更新删除所有按钮
        if (adapter.isAllSelected()) {
            // Needs the adapter created by setupAdapter. allSelected is resynced from the adapter
            // here, so the next select-all click starts from the right state.
            deleteAllButton.setText(getString(R.string.fav_select_all_cancel));
            allSelected = true;
        } else {
            deleteAllButton.setText(getString(R.string.fav_select_all));
            allSelected = false;
        }

        //更新删除所选按钮显示状态
        if (selectedCount == 0) {
            // With nothing selected the delete button is disabled and grey. Otherwise it shows the
            // count: 3 selected gives the delete label followed by "(3)" in white.
            deleteSelectButton.setEnabled(false);
            deleteSelectButton.setText(getString(R.string.delete));
            deleteSelectButton.setTextColor(getResources().getColor(R.color.window_grey));
        } else {
            deleteSelectButton.setEnabled(true);
            deleteSelectButton.setText(getString(R.string.delete) + "(" + selectedCount + ")");
            deleteSelectButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * 编辑按钮
     */
    public void refreshEditBar() {
        // Reads the editMode left by refreshEmptyState and the click handlers. The edit button
        // reads cancel while editing and edit otherwise.
        if (editMode) {
            deleteAllLayout.setVisibility(View.VISIBLE);
            editButton.setText(getString(R.string.cancel));
        } else {
            deleteAllLayout.setVisibility(View.GONE);
            editButton.setText(getString(R.string.edit));
        }
    }
}
