package com.cydelix.utils.share.model;

/**
 * 类描述：登录行为接口
 */
public interface LoginAction {
	/**
	 * 操作执行函数
	 * @param listener 结果监听
	 */
	public void login(ShareListener listener);
}
