package cn.com.altara.client12580.presentation.logic.collect;

import android.content.Context;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.CollectResultDto;

import java.util.List;
import java.util.Observable;

/**
 * 收藏的增删:结果交给调用方,同时通知观察者收藏变了(参数为不带数据的 CollectResultDto;
 * 请求失败时为 null)
 */
public class CollectManager extends Observable {

	private static CollectManager instance;

	private CollectManager() {
	}

	public static synchronized CollectManager getInstance() {
		if (instance == null) {
			instance = new CollectManager();
		}
		return instance;
	}

	private <T> ICodeMsgHandler<T> notifying(final ICodeMsgHandler<T> handler, final List<CollectParam> params) {
		return new ICodeMsgHandler<T>() {
			@Override
			public void handleResult(T result) {
				handler.handleResult(result);
				onResult(result == null ? null : new CollectResultDto(null, params));
			}
		};
	}

	public <T> void add(ICodeMsgHandler<T> handler, List<CollectParam> params) {
		ActiveService.addCollections(CollectLoader.remember(notifying(handler, params), params, true), params);
	}

	public <T> void delete(ICodeMsgHandler<T> handler, List<CollectParam> params) {
		ActiveService.deleteCollections(CollectLoader.remember(notifying(handler, params), params, false), params);
	}

	public <T> void addCollect(ICodeMsgHandler<T> handler, List<CollectParam> params, String action) {
		add(handler, params);
	}

	public <T> void delCollect(ICodeMsgHandler<T> handler, List<CollectParam> params, String action) {
		delete(handler, params);
	}

	public <T> void deleteCollect(ICodeMsgHandler<T> handler, List<CollectParam> params, String action) {
		delete(handler, params);
	}

	public boolean isCollected(Context context, String id) {
		return CollectStore.contains(context, id);
	}

	/** 把一次收藏请求的结果告诉观察者 */
	public void onResult(Object result) {
		setChanged();
		notifyObservers(result);
	}
}
