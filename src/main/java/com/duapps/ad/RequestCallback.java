package com.duapps.ad;

/**
 * 数据请求的回调
 * @param <T> 请求结果的数据类型
 */
public interface RequestCallback<T> {
	/**
	 * 请求成功的回调
	 * @param type 数据类型
	 * @param data 请求数据成功后封装的数据
	 */
	void onResult(int type, T data);

	/**
	 * 请求完成时的回调
	 */
	void onFinish();

	/**
	 * 请求错误的回调
	 * @param type 错误类型
	 * @param msg 错误消息内容
	 */
	void onError(int type, String msg);
}
