package cn.com.altara.client12580.presentation.view.helper;

/**
 * 上传队列的变化:number 为还没传完的张数;一张传完或失败离开上传时 onRemove(其状态)
 */
public interface NewMessageListener {

	void onRemove(int state);

	void onNumber(int number);
}
