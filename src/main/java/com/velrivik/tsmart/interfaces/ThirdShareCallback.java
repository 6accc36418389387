package com.velrivik.tsmart.interfaces;

import java.util.HashMap;

/**
 * Results of a third-party share. Unlike the login callback, notClient here carries no platform
 * type.
 */
public interface ThirdShareCallback {

	/**
	 * 第三方分享成功
	 * @param type TSmartConstants
	 * @param data HashMap<String, Object>
	 */
	void onComplete(int type, HashMap<String, Object> data);

	/**
	 * 第三方分享失败
	 * @param type TSmartConstants
	 * @param e Throwable
	 */
	void onError(int type, Throwable e);

	/**
	 * 第三方分享取消
	 * @param type TSmartConstants
	 */
	void onCancel(int type);

	/**
	 * 客户端未安装
	 */
	void notClient();
}
