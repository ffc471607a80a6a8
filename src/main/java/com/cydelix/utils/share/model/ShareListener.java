package com.cydelix.utils.share.model;

import java.util.HashMap;

/**
 * 分享监听接口
 *
 */
public interface ShareListener {
	/**
	 * 分享完成
	 */
	public void onComplete(HashMap<String, Object> responseMap);

	/**
	 * 分享出错
	 */
	public void onError(String errorCode);

	/**
	 * 取消分享
	 */
	public void onCancel();
}
