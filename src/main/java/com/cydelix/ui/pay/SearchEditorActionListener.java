/*
 * Runs a search when the keyboard's search action is pressed in the search box.
 */
package com.cydelix.ui.pay;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final GoodSearchFragment owner;

    SearchEditorActionListener(GoodSearchFragment goodSearchFragment) {
        this.owner = goodSearchFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH, the action set on searchEdit; the keyboard is hidden
        // using the focused view's window token before a page-one refresh.
        if (i == 3) {
            ((InputMethodManager) this.owner.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.owner.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            this.owner.hideRecommend();
            this.owner.isRefreshing = true;
            this.owner.page = 1;
            this.owner.requestGoods();
        }
        // Returning true consumes every editor action, whether it searches or not.
        return true;
    }
}
