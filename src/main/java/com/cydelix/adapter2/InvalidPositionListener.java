/*
 * Gives AutoGridView a touch-on-invalid-position handler for feed image grids that returns false
 * for every position.
 */
package com.cydelix.adapter2;

import com.cydelix.ui.widget.AutoGridView;

class InvalidPositionListener implements AutoGridView.OnTouchInvalidPositionListener {

    final CommunityFeedAdapter adapter;

    InvalidPositionListener(CommunityFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouchInvalidPosition(int position) {
        return false;
    }
}
