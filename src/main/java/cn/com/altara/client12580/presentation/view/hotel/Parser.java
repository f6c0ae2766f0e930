package cn.com.altara.client12580.presentation.view.hotel;

/**
 * 读出一个接口结果的对象
 */
abstract class Parser<T> {

	abstract T getResult();
}
