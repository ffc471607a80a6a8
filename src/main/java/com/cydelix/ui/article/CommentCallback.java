/*
 * Handles the result of posting a comment for ArticleDetailPresenter. A state of 1 refreshes the
 * comment count, closes the comment dialog if it exists and shows a success toast. Any other state
 * shows a failure toast; request failures are ignored.
 */
package com.cydelix.ui.article;

import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.RequestUtils;

import java.util.Map;

/**
 * 评论接口的数据回调
 */
class CommentCallback implements DataCallback {
	
	// 所属Presenter
	final ArticleDetailPresenter presenter;
	
	// 构造函数
	CommentCallback(ArticleDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onDataHandleSuccess(Map<String, Object> data) {
		
		int state = RequestUtils.toInt(data.get("state"));
		if (state == 1) {
			// 更新评论数量
			presenter.loadCommentCount();
			// 关闭评论输入框
			if (presenter.commentDialog != null) {
				// The dialog may never have been created, hence the null check.
				presenter.commentDialog.dismiss();
			}
			// 提示评论成功
			Toaster.toast("评论成功");
		} else {
			Toaster.toast("评论失败");
		}
	}

	@Override
	public void onDataHandleFailed(String errorCode, String errorMsg) {
	}

	@Override
	public void onDataHandleExtra(String extra) {
	}

}
