package com.cmcc.hysso.service;

import android.content.Context;
import android.os.Bundle;

/**
 * SSO服务的业务处理线程接口。
 * <P>
 * SsoService把集成方提交的请求包交给实现类排队处理（commandid为-1的包结束处理），结果通过IPCCallback回调。
 * */
public interface SsoServiceDao {

	/** 启动处理线程 */
	void start(Context context);

	/** 处理线程是否仍在运行 */
	boolean isAlive();

	/** 提交一个请求包 */
	void addPacket(Bundle params, IPCCallback callback);

	/** 停止处理线程 */
	void cancelThread();
}
