/*
 * Shows a category's article list in a pull-to-refresh, load-more list. The intent's url is
 * requested first; ClassifyCallback then fills classifyId and showType and calls loadPage, and
 * ArticleListCallback turns each result into adapter rows. The paging state lives here as
 * package-private fields, which the callback, PullRefreshHandler and LoadMoreScrollListener read
 * and change. createView runs inside the BasePage constructor before init, so the views and
 * adapter exist before any request or listener is attached.
 */
package com.cydelix.ui.article;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.cydelix.model.Payload;
import com.cydelix.net.DataCallback;
import com.cydelix.manger.ApiRequestManager;
import com.cydelix.ui.adapter.ActivityListAdapter;
import com.cydelix.ui.base.BasePage;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ui.widget.CustomTitleBar;
import com.cydelix.ygowpt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章分类页面
 *
 */
public class CategoryPage extends BasePage {
	private CustomTitleBar titleBar;
	
	CustomRecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	ActivityListAdapter adapter;
	
	// 当前页
	protected int page = 1;
	
	/**
	 * True while a next-page request is in flight or after the last page was reached; it blocks
	 * further load-more triggers.
	 */
	boolean loadingMore = false;
	/**
	 * Set by pull-to-refresh so the next successful result clears the old rows first.
	 */
	boolean refreshing = false;
	String classifyId;
	List<Payload> items;
	int showType;
	/**
	 * Index of the last visible row, updated on every scroll and compared with the item count to
	 * detect the list end.
	 */
	int lastVisiblePosition;
	String url;
	
	public CategoryPage(Activity activity) {
		super(activity);
	}

	@Override
	public View createView(Context context) {
		final View rootView = LayoutInflater.from(context).inflate(R.layout.activity_common, null, false);
		titleBar = (CustomTitleBar) rootView.findViewById(R.id.titlebar_common);
		titleBar.setTitle("分类文章");
		
		recyclerView = (CustomRecyclerView) rootView.findViewById(R.id.recyclerView_common);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(null);

		// createView runs from the superclass constructor, before this class's field initializers,
		// so page is set here explicitly.
		page = 1;
		adapter = new ActivityListAdapter(getActivity());
		recyclerView.setAdapter(adapter);           
		return rootView;
	}

	@Override
	public void init() {
		Bundle extras = getActivity().getIntent().getExtras();
		// Without extras no request is made, and pull-to-refresh also has neither url nor
		// classifyId to use.
		if (extras != null) {
			url = extras.getString("url");
			loadByUrl(url);
		}
		
		recyclerView.setPtrHandler(new PullRefreshHandler(this));
		recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
	}
	
	void loadByUrl(String url) {
		if (checkNetwork()) {
			ApiRequestManager.request(url, null, new ClassifyCallback(this));
		} else {
			// Offline: stops the pull indicator and switches the empty view to the no-network
			// state.
			recyclerView.refreshComplete();
			recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
		}
	}
	
	final void loadPage() {
		if (checkNetwork()) {
			Map<String, String> params = new HashMap<>();
			params.put("classify_id", this.classifyId);
			// show_type and page are sent as decimal strings, e.g. page 2 becomes "2".
			params.put("show_type", this.showType + "");
			params.put("page", this.page + "");
			String url = "/api/?method=cms.getContentList";
			ApiRequestManager.request(url, params,
					createCallback());
		} else {
			// Offline during load-more: undoes the page increment and clears loadingMore so a
			// later scroll can retry. Page 1 has nothing to undo.
			if (page != 1) {
				page--;
				loadingMore = false;
			}
			recyclerView.refreshComplete();
			recyclerView.setEmptyViewType(CustomRecyclerView.NO_NETWORK);
		}
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 工厂方法：获取数据回调
	 */
	private DataCallback createCallback() {
		return new ArticleListCallback(this);
	}
}
