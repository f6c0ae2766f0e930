/*
 * Shows a two-column grid for editing which property services the user follows, and turns the
 * user's add and remove taps into one batch request to the server. Each row is a
 * ServiceEditItemModel: viewType 1 rows hold the followed services, one viewType 2 row separates
 * them, and viewType 3 rows hold the rest. The list is rebuilt from the server on every resume.
 * The adapter talks back through four broadcast actions, and the map field collects pending
 * changes until ACTION_CONFIRM_ADD sends them through the presenter.
 */
package cn.com.dravevio.service.service.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.service.adapter.ServiceEditRecycleViewAdapter;
import cn.com.dravevio.service.service.model.entity.ServiceEditItemModel;
import cn.com.dravevio.service.service.model.entity.ServiceManage;
import cn.com.dravevio.service.service.model.entity.ServiceType;
import cn.com.dravevio.service.service.model.vo.InputServiceTypeFollowVo;
import cn.com.dravevio.service.service.model.vo.OutputServiceTypeListVo;
import cn.com.dravevio.service.service.presenter.CommunityServiceListPresenter;
import cn.com.dravevio.service.service.presenter.ServiceEditInterface;
import cn.com.dravevio.service.service.presenter.impl.CommunityServiceListPresenterImpl;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名:CommunityServiceEditFragment<br>
 * 功能:物业服务相关--编辑<br>
 */
public class CommunityServiceEditFragment extends BaseRecyclerViewFragment implements ServiceEditInterface {

    public static final String LOG_TAG = "CommunityServiceEditFragment";

    /**
     * edit
     */
    public static final String ACTION_SHOW_EDIT = "ACTION_SHOW_EDIT";

    /**
     * 添加
     */
    public static final String ACTION_CONFIRM_ADD = "ACTION_CONFIRM_ADD";

    /**
     * Broadcast action whose "model" extra is a ServiceType to move into the followed rows.
     */
    public static final String ACTION_ADD_SELECT = "ACTION_ADD_SELECT";

    /**
     * Broadcast action whose "model" extra is a ServiceType to move into the unfollowed rows.
     */
    public static final String ACTION_DELETE_SELECT = "ACTION_DELETE_SELECT";


    /**
     * Rows shown by the adapter. Every element is cast to ServiceEditItemModel, so only that type
     * may be added. Non-separator rows hold at most four services each.
     */
    private List<BaseRecyclerModel> homeIndexModelList = new ArrayList<>();

    private CommunityServiceListPresenter listPresenter;

    /**
     * Registered in initRecycleView and unregistered in onDestroyView, so its life matches the
     * fragment's view.
     */
    private MyBroadcastReceiver broadcastReceiver;

    /**
     * Pending edits keyed by service id. "1" means follow and "2" means unfollow. A key is dropped
     * when an add and a remove cancel each other, so only net changes are sent.
     */
    private Map<String, String> map = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_edit, container, false);
        ButterKnife.bind(this, rootView);
        // Created before initRecycleView, because resume and the receiver both call through it.
        listPresenter=new CommunityServiceListPresenterImpl();
        initRecycleView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so pending edits not yet confirmed are overwritten by the server's
        // current state.
        requestServiceList(1,STATE_DISPLAY);
    }

    public void initRecycleView() {
        broadcastReceiver=new MyBroadcastReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(ACTION_SHOW_EDIT);
        intentFilter.addAction(ACTION_CONFIRM_ADD);
        intentFilter.addAction(ACTION_ADD_SELECT);
        intentFilter.addAction(ACTION_DELETE_SELECT);
        // Registered against the activity, so onDestroyView must unregister it. Otherwise the
        // activity keeps a receiver that points at a dead view.
        getActivity().registerReceiver(broadcastReceiver,intentFilter);
        adapter = new ServiceEditRecycleViewAdapter(getActivity(), homeIndexModelList);
        // Two spans per row. The span size of each item comes from GridSpanSizeLookUp, based on
        // the adapter.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp<>(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
    }

    @Override
    protected void requestServiceList(int pageNo,int paramActionType) {
        // The page number and action type are not passed on. Every call reloads the full
        // classification with request tag 0, and the reply comes back in onSuccess case 0.
        listPresenter.requestServiceClassify(0,this);
    }

    @Override
    public void onSuccess(int requestType, Object object) {
        // Replies that arrive while the activity is finishing are dropped. Tags match the
        // presenter calls: 0 for the list, 1 for follow, 2 for unfollow, 3 for the batch change.
        if (!activity.isFinishing()) {
            activity.hideInfoProgressDialog();
            switch (requestType) {
                case 0:
                    try {
                        setCommunityServiceList(object);
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()", e);
                        onException(requestType);
                    }
                    break;
                case 1:
                    try {
                        OutBaseVo outBaseVo = (OutBaseVo) object;
                        // "00-00" is the success flag. On success the list is reloaded. On failure
                        // the server's message is shown, or a default text if that message is
                        // empty.
                        if ("00-00".equals(outBaseVo.flag)) {
                            activity.showToast("添加成功");
                            requestServiceList(1,STATE_DISPLAY);
                        } else {
                            if (Util.isEmpty(outBaseVo.msg)) {
                                outBaseVo.msg = "添加失败";
                            }
                            activity.showToast(outBaseVo.msg);
                        }
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()", e);
                        onException(requestType);
                    }
                    break;
                case 2:
                    try {
                        OutBaseVo outBaseVo = (OutBaseVo) object;
                        if ("00-00".equals(outBaseVo.flag)) {
                            activity.showToast("删除成功");
                            requestServiceList(1,STATE_DISPLAY);
                        } else {
                            if (Util.isEmpty(outBaseVo.msg)) {
                                outBaseVo.msg = "删除失败";
                            }
                            activity.showToast(outBaseVo.msg);
                        }
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()", e);
                        onException(requestType);
                    }
                    break;
                case 3:
                    try {
                        OutBaseVo outBaseVo = (OutBaseVo) object;
                        if ("00-00".equals(outBaseVo.flag)) {
                            activity.showToast("修改成功");
                            requestServiceList(1,STATE_DISPLAY);
                        } else {
                            if (Util.isEmpty(outBaseVo.msg)) {
                                outBaseVo.msg = "修改失败";
                            }
                            activity.showToast(outBaseVo.msg);
                        }
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()", e);
                        onException(requestType);
                    }
                    break;
            }
        }
    }

    /**
     * 功能:设置列表
     *
     * @param object
     */
    private void setCommunityServiceList(Object object) {

        // The refresh-complete message is sent before the flag check, so the pull-to-refresh
        // indicator stops even on failure.
        mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        OutputServiceTypeListVo serviceListVo = (OutputServiceTypeListVo) object;
        if ("00-00".equals(serviceListVo.flag)) {
            // The list is cleared only on success. After a failed reload the old rows stay on
            // screen.
            homeIndexModelList.clear();
            if (serviceListVo.getOwnerService().size()>0) {
                for (int i = 0; i < serviceListVo.getOwnerService().size(); i++) {
                    setNewData(serviceListVo.getOwnerService().get(i), 1, 0);
                }
            }

            // Placeholder entry with id "-1", added after the followed services so it always comes
            // last in the type 1 rows.
            ServiceType newServiceType = new ServiceType();
            newServiceType.setId(String.valueOf(-1));
            newServiceType.setName("编辑服务");
            newServiceType.setIcon("");
            setNewData(newServiceType, 1, 0);

            // The single viewType 2 row, placed between the followed and unfollowed rows.
            ServiceEditItemModel edit = new ServiceEditItemModel();
            edit.viewType = 2;
            homeIndexModelList.add(edit);

            if (serviceListVo.getAllService().size()>0) {
                List<ServiceType> tempList = new ArrayList<>();
                for (int i = 0; i < serviceListVo.getAllService().size(); i++) {
                    ServiceType serviceType = serviceListVo.getAllService().get(i);
                    boolean hasFind=false;
                    // Nested scan. A service goes to the type 3 rows only if no followed service
                    // has the same id, so A,B,C,D with followed B gives type 3 items A,C,D.
                    for (int j=0;j<serviceListVo.getOwnerService().size();j++) {
                        ServiceType ownerServiceType=serviceListVo.getOwnerService().get(j);
                        if (serviceType.getId().equals(ownerServiceType.getId())) {
                            hasFind=true;
                            break;
                        }
                    }
                    if (!hasFind) {
                        tempList.add(serviceType);
                    }
                }
                for (int i = 0; i < tempList.size(); i++) {
                    // Index 0 marks the initial build. No pending edits are recorded, and rows
                    // just fill in order, four per row.
                    setNewData(tempList.get(i), 3, 0);
                }

            }
            adapter.notifyDataSetChanged();
        } else {
            // A failed flag leaves the old rows in place and only signals that there is no more
            // data.
            mHandler.sendEmptyMessage(NOMOREDATA);
        }

    }

    @Override
    public void onException(int requestType) {
        super.onException(requestType);
        switch (requestType) {
        }
    }

    /**
     * 功能:编辑事件处理
     *
     * @param model
     * @param type
     */
    public void setNewData(ServiceType model, int type, int index) {

        try {
            // Index 1 (add) and index 2 (remove) come from the receiver and record pending edits.
            // Index 0 only places the item.
            if (index==1||index==2) {

                //编辑前检查
                if (index==1) {
                    // Add: a pending "2" for the same id is cancelled. A pending "1" stays. An id
                    // with no entry gets "1".
                    if (map.containsKey(model.getId())) {
                        if (!map.get(model.getId()).equals("1")) {
                            if (map.get(model.getId()).equals("2")) {
                                map.remove(model.getId());
                            }
                        }
                    } else {
                        map.put(model.getId(),"1");
                    }
                } else if (index==2) {
                    // Remove: a pending "1" is cancelled. A pending "2" stays. An id with no entry
                    // gets "2". Adding then removing the same service leaves no entry.
                    if (map.containsKey(model.getId())) {
                        if (map.get(model.getId()).equals("1")) {
                            map.remove(model.getId());
                        } else if (map.get(model.getId()).equals("2")) {

                        }
                    }else
                    {
                        map.put(model.getId(),"2");
                    }

                }


                // Rows of services that are now empty are dropped before placement. The i-- keeps
                // the next row from being skipped after a removal.
                for (int i = 0; i < homeIndexModelList.size(); i++) {
                    ServiceEditItemModel model1 = (ServiceEditItemModel) homeIndexModelList.get(i);
                    if (model1.viewType != 2) {
                        //处理删除后的界面的展现
                        if (model1.modelList.size() == 0) {
                            homeIndexModelList.remove(i--);
                        }
                    }

                }
            }

            // Looks for the first row of the target type with room (fewer than four). position
            // ends at the last matching row scanned, or stays 0 if none match, and is used below
            // when no row has room.
            boolean hasFindPosition = false;
            int position = 0;
            for (int i = 0; i < homeIndexModelList.size(); i++) {
                ServiceEditItemModel model1 = (ServiceEditItemModel) homeIndexModelList.get(i);
                if (model1.viewType == type) {
                    position = i;
                    if (model1.modelList.size() < 4) {

                        //图标置后
                        if (model1.viewType == 1) {
                            // In followed rows, an item named "确认编辑" is kept last. The new service
                            // goes before it: [A,B,确认编辑] becomes [A,B,F,确认编辑].
                            ServiceType lastServiceType = model1.modelList.get(model1.modelList.size() - 1);
                            if ("确认编辑".equals(lastServiceType.getName())) {


                                model1.modelList.remove(model1.modelList.size() - 1);

                                model1.modelList.add(model);

                                model1.modelList.add(lastServiceType);

                            } else {
                                model1.modelList.add(model);
                            }
                        } else {
                            model1.modelList.add(model);
                        }


                        hasFindPosition = true;
                        LogUtil.e(LOG_TAG,"hasFindPosition = " + hasFindPosition);
                        break;
                    }
                }

            }

            // Every row of this type is full, or none exists, so a new row is built. The edit icon
            // shows only during user edits.
            if (!hasFindPosition) {
                LogUtil.e(LOG_TAG,"hasFindPosition = " + hasFindPosition);
                ServiceEditItemModel model1 = new ServiceEditItemModel();
                model1.viewType = type;
                if (index==1||index==2) {
                    model1.showEditIcon = true;
                }
                model1.modelList.add(model);

                if (index==1) {
                    ServiceEditItemModel model2 = (ServiceEditItemModel) homeIndexModelList.get(position);
                    // When the full row ends with "确认编辑", the new service takes its slot and
                    // "确认编辑" moves to a fresh row. [A,B,C,确认编辑] plus F becomes [A,B,C,F] followed
                    // by [确认编辑].
                    if (model2.viewType == type&&model2.modelList.size()>0) {
                        ServiceType lastServiceType = model2.modelList.get(model2.modelList.size() - 1);
                        if ("确认编辑".equals(lastServiceType.getName())) {
                            model2.modelList.remove(model2.modelList.size() - 1);
                            model2.modelList.add(model);

                            model2 = new ServiceEditItemModel();
                            model2.viewType = type;
                            if (index==1||index==2) {
                                model2.showEditIcon = true;
                            }

                            model2.modelList.add(lastServiceType);
                        }
                    }

                    // model2 stays the same object when the swap did not happen, so the new
                    // single-item row is inserted. Otherwise the fresh "确认编辑" row is inserted, and
                    // model1 is not used.
                    homeIndexModelList.add(position + 1, model2 == homeIndexModelList.get(position) ? model1 : model2);
                }else if (index==2) {
                    homeIndexModelList.add(model1);
                }
                else {
                    homeIndexModelList.add(model1);
                }

            }
            // After a user edit, rows are compacted. Each short row pulls items from the row right
            // after it, as long as that row is not the separator.
            if (index==1||index==2) {

                int size=homeIndexModelList.size();
                // size is read once, but this loop only moves items between rows, so the row count
                // does not change here.
                for (int i = 0; i < homeIndexModelList.size(); i++) {
                    ServiceEditItemModel model1 = (ServiceEditItemModel) homeIndexModelList.get(i);
                    if (model1.viewType != 2 && model1.modelList.size() < 4) {
                        if (i + 1 < size) {
                            //取出下一个
                            ServiceEditItemModel model2 = (ServiceEditItemModel) homeIndexModelList.get(i + 1);
                            if (model2.viewType != 2 && model2.modelList.size() > 0) {
                                // Moves only as many items as fit. A row [A,B] followed by [C,D,E]
                                // becomes [A,B,C,D] and [E].
                                int count = Math.min(4 - model1.modelList.size(), model2.modelList.size());
                                for (int j = 0; j < count; j++) {
                                    model1.modelList.add(model2.modelList.remove(0));
                                }

                            }
                        }
                    }

                }
                // Rows emptied by compaction are removed, with the same i-- step as the first
                // cleanup.
                for (int i = 0; i < homeIndexModelList.size(); i++) {
                    ServiceEditItemModel model1 = (ServiceEditItemModel) homeIndexModelList.get(i);
                    if (model1.viewType != 2) {
                        //若有为空的类型
                        if (model1.modelList.size() == 0) {
                            homeIndexModelList.remove(i--);
                        }
                    }
                }
            }


            // Exceptions in this method are only logged, so a cast failure or a missing entry
            // leaves the list as it was at that point.
            adapter.notifyDataSetChanged();
        }catch (Exception e)
        {
            LogUtil.e(LOG_TAG,"setNewData()",e);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initRecycleView.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void requestFollowServiceClassify(String id) {
        InputServiceTypeFollowVo inputServiceTypeFollowVo=new InputServiceTypeFollowVo();
        // Tag 1 routes the reply to onSuccess case 1, which reloads the list on success.
        listPresenter.requestFollowServiceClassify(1,inputServiceTypeFollowVo,this);
    }

    @Override
    public void requestUnFollowServiceClassify(String id) {
        InputServiceTypeFollowVo inputServiceTypeFollowVo=new InputServiceTypeFollowVo();
        // Tag 2 routes the reply to onSuccess case 2.
        listPresenter.requestUnFollowServiceClassify(2,inputServiceTypeFollowVo,this);
    }

    @Override
    public void requestModifyOwnerService(List<ServiceManage> service) {
        // Without a login, the map is not cleared, so the pending edits stay for a later confirm.
        if (activity.isLogon()) {
            InputServiceTypeFollowVo inputServiceTypeFollowVo=new InputServiceTypeFollowVo();
            inputServiceTypeFollowVo.setService(service);
            listPresenter.requestModifyOwnerService(3,inputServiceTypeFollowVo,this);
            // Cleared when the request is sent, not when it succeeds. A failed batch is reported
            // by toast, and the edits are not kept.
            map.clear();
        } else {
            activity.doLogin();
        }

    }

    /**
     * Runs on the main thread and changes homeIndexModelList and the map directly. Every branch
     * ends by refreshing the adapter.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (ACTION_SHOW_EDIT.equals(intent.getAction()))
            {
                // Turns on edit icons on every row, including the separator row.
                for (int i = 0; i < homeIndexModelList.size(); i++) {
                    ((ServiceEditItemModel) homeIndexModelList.get(i)).showEditIcon = true;
                }
                adapter.notifyDataSetChanged();
            }
            else if (ACTION_CONFIRM_ADD.equals(intent.getAction()))
            {
                for (int i = 0; i < homeIndexModelList.size(); i++) {
                    ((ServiceEditItemModel) homeIndexModelList.get(i)).showEditIcon = false;
                }
                adapter.notifyDataSetChanged();

                // Builds one ServiceManage per pending id, with type "1" or "2" from the map.
                // Order follows the HashMap's key order.
                List<ServiceManage> service=new ArrayList<>();
                for (String key:map.keySet()) {
                    ServiceManage serviceManage=new ServiceManage();
                    serviceManage.setTypeId(key);
                    serviceManage.setType(map.get(key));
                    service.add(serviceManage);
                }
                // Confirming with no net changes sends nothing.
                if (service.size()>0) {
                    LogUtil.e(LOG_TAG,"service.size() = " + service.size());
                    requestModifyOwnerService(service);
                }

            }
            else if (ACTION_ADD_SELECT.equals(intent.getAction()))
            {
                LogUtil.e(LOG_TAG,"ACTION_ADD_SELECT");
                adapter.notifyDataSetChanged();
                // Places the service in a followed row (type 1) with index 1, which records a
                // follow.
                setNewData((ServiceType)intent.getSerializableExtra("model"),1,1);
            }
            else if (ACTION_DELETE_SELECT.equals(intent.getAction()))
            {
                LogUtil.e(LOG_TAG,"ACTION_DELETE_SELECT");
                adapter.notifyDataSetChanged();
                // Places the service in an unfollowed row (type 3) with index 2, which records an
                // unfollow.
                setNewData((ServiceType)intent.getSerializableExtra("model"),3,2);

            }
        }
    }

}
