/*
 * Handles the keyboard's search key: it hides the keyboard and the history panel, appends the
 * typed text to the stored history array, then searches. Other editor actions do nothing.
 */
package com.cydelix.ui.platformcity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import damai.damai_library.util.PreferenceHelper;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final PlatformSearchPresenter page;

	SearchEditorActionListener(PlatformSearchPresenter page) {
		this.page = page;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) page.searchInput.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(page.getActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			page.hideHistory();
			// 加入历史记录
			String oldHistoryJson = PreferenceHelper.getString(page.getActivity(), "sp_file_common",
					"history_search_city");
			JSONArray ja;
			try {
				// Empty storage starts a new array; otherwise the stored text is parsed and the
				// term appended, e.g. ["tea"] plus "cake" gives ["tea","cake"]. Repeated terms are
				// appended again.
				if (TextUtils.isEmpty(oldHistoryJson)) {
					ja = new JSONArray();
				} else {
					ja = new JSONArray(oldHistoryJson);
				}
				ja.put(page.searchInput.getText().toString());
				PreferenceHelper.putString(page.getActivity(), "sp_file_common", "history_search_city", ja.toString());
			} catch (JSONException e) {
				// When parsing fails, the term is not saved, but the search still runs below.
				e.printStackTrace();
			}
			page.doSearch();
		}
		// Every action is reported as handled, including ones this listener ignores.
		return true;
	}
}
