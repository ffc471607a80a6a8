/*
 * Turns one page of article data into list rows for a CategoryPage and feeds them to its adapter,
 * paging ten rows at a time. On success it rebuilds page.items from the "list" entry and picks
 * each row's class from page.showType. It then appends either a loading footer or a no-more
 * footer, and on a refresh it clears the old rows before adding. On failure it resets the
 * refreshing and loadingMore flags and steps the page number back. All state is shared through
 * fields of the owning page.
 */
package com.cydelix.ui.article;

import com.cydelix.model.BaseParamRequest;
import com.cydelix.model.BooleanRequest;
import com.cydelix.request.basic.ArticleCell;
import com.cydelix.request.basic.ArticleLargeItem;
import com.cydelix.request.basic.ArticleSimpleItem;
import com.cydelix.request.basic.ArticleTextItem;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.ygowpt.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文章列表回调
 */
class ArticleListCallback implements DataCallback {
	
	// 所属Page类
	final CategoryPage page;
	
	// 构造函数
	ArticleListCallback(CategoryPage page) {
		this.page = page;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDataHandleSuccess(Map<String, Object> data) {
		page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
		// items holds only this response's rows, which are later appended to the adapter rather
		// than replacing it.
		page.items = new ArrayList<>();
		page.loadingMore = false;
		
		List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
		// With no "list" entry nothing reaches the adapter and refreshing stays as it was.
		if (list == null)
			return;

		// 更新items
		for (int i = 0; i < list.size(); i++) {
			BaseParamRequest item = null;
			// Types 1 and 2 both build ArticleCell and pass the type on, while 3 to 5 pick other
			// row classes; any other value falls back to ArticleCell with type 1.
			switch (page.showType) {
			case 1:
				item = new ArticleCell("list_article", list.get(i), page.showType);
				break;
			case 2:
				item = new ArticleCell("list_article", list.get(i), page.showType);
				break;
			case 3:
				item = new ArticleSimpleItem("list_article", list.get(i));
				break;
			case 4:
				item = new ArticleLargeItem("list_article", list.get(i));
				break;
			case 5:
				item = new ArticleTextItem("list_article", list.get(i));
				break;
			default:
				item = new ArticleCell("list_article", list.get(i), 1);
				break;
			}
			page.items.add(item);
		}

		// Exactly 10 rows count as a full page, so more may follow and a loading footer is
		// appended.
		if (list.size() == 10) {
			BooleanRequest load = new BooleanRequest(page.getResources().getString(R.string.loading), false);
			page.items.add(load);
			if (page.adapter != null && page.adapter.getItems().size() > 0) {
				if ((page.items != null) && (page.items.size() / 10) > 0) {
					// The previous footer sits after all earlier rows: on page 3, rows 0 to 19
					// come first, so it is at (3-1)*10 = 20.
					page.adapter.removeItem((page.page - 1) * 10);
				}
			}
		} else if (list.size() >= 0) {
			// 非第一页时，添加“没有更多数据了”项
			if (page.page != 1) {
				// Fewer than 10 rows marks the last page: the old footer at the same index gives
				// way to a no-more footer.
				page.adapter.removeItem((page.page - 1) * 10);
				BooleanRequest load = new BooleanRequest(page.getResources().getString(R.string.loading_no_more), true);
				page.items.add(load);
				page.loadingMore = true;
			}
		}

		if (page.items != null && page.items.size() > 0) {
			if (page.refreshing) {
				// On a refresh the old rows are dropped, so the new batch replaces them instead of
				// being appended.
				if  (page.adapter.getItems().size() > 0) {
					page.adapter.clearItems();
				}
			}
			page.adapter.addItems(page.items);
			page.refreshing = false;
		}
	}

	@Override
	public void onDataHandleFailed(String errorCode, String errorMsg) {
		page.refreshing = false;
		page.loadingMore = false;
		// The page number goes back one, never below 1, so the next request asks for the same page
		// again.
		if (page.page > 1) {
			page.page--;
		}
		page.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
	}

	@Override
	public void onDataHandleExtra(String extra) {
	}
}
