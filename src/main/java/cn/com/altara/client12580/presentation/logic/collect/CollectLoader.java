package cn.com.altara.client12580.presentation.logic.collect;

import android.content.Context;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.model.dto.CollectDto;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.view.application.AppState;

import java.util.List;

/**
 * 收藏的读取与增删(向服务器),成功后更新本机记下的已收藏编号
 */
public class CollectLoader {

	/** 全部收藏 */
	public void load(ICodeMsgHandler<CollectDto> handler) {
		loadCollections(handler, "");
	}

	public <T> void load(ICodeMsgHandler<T> handler, String type) {
		ActiveService.loadCollections(handler, type);
	}

	/** 某一类的收藏(merchant、coupon、special...) */
	public void loadCollections(ICodeMsgHandler<CollectDto> handler, String type) {
		ActiveService.loadCollections(handler, type);
	}

	public <T> void loadCollects(ICodeMsgHandler<T> handler, String type) {
		ActiveService.loadCollections(handler, type);
	}

	public <T> void collect(ICodeMsgHandler<T> handler, List<CollectParam> params) {
		ActiveService.addCollections(remember(handler, params, true), params);
	}

	public <T> void updateCollect(ICodeMsgHandler<T> handler, List<CollectParam> params) {
		ActiveService.addCollections(remember(handler, params, true), params);
	}

	public <T> void deleteCollections(ICodeMsgHandler<T> handler, List<CollectParam> params) {
		ActiveService.deleteCollections(remember(handler, params, false), params);
	}

	public <T> void deleteCollects(ICodeMsgHandler<T> handler, List<CollectParam> params) {
		deleteCollections(handler, params);
	}

	public <T> void cancelCollect(ICodeMsgHandler<T> handler, List<CollectParam> params) {
		deleteCollections(handler, params);
	}

	public <T> void add(ICodeMsgHandler<T> handler, List<CollectParam> params) {
		collect(handler, params);
	}

	public <T> void delete(ICodeMsgHandler<T> handler, List<CollectParam> params) {
		deleteCollections(handler, params);
	}

	/** 是否已收藏(用子程序的 Application 取存储) */
	public static boolean isCollected(String id) {
		return CollectStore.contains(AppState.getApplication(), id);
	}

	public boolean isCollected(Context context, String id) {
		return CollectStore.contains(context, id);
	}

	static <T> ICodeMsgHandler<T> remember(final ICodeMsgHandler<T> handler, final List<CollectParam> params,
			final boolean add) {
		return new ICodeMsgHandler<T>() {
			@Override
			public void handleResult(T result) {
				if (result != null) {
					CollectStore.update(AppState.getApplication(), params, add);
				}
				handler.handleResult(result);
			}
		};
	}

	/** 某一类的收藏(action 为 get_collect) */
	public void requestByType(ICodeMsgHandler<CollectDto> handler, String type, String action) {
		loadCollections(handler, type);
	}

	/** 收藏的增删:action 为 del_collect 时删除,否则收藏 */
	public <T> void requestByParams(ICodeMsgHandler<T> handler, List<CollectParam> params, String action) {
		if ("del_collect".equals(action)) {
			deleteCollections(handler, params);
		} else {
			collect(handler, params);
		}
	}
}
