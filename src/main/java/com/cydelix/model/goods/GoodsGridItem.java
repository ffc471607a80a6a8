/*
 * Goods payload for a two-column grid. It adds the cell's index and a last-row flag to the URL and
 * parameter map.
 */
package com.cydelix.model.goods;

import com.cydelix.model.BaseParamRequest;

import java.util.Map;

/**
 * A goods cell of a two-column grid: its index in the grid and whether it sits in the last row.
 */
public class GoodsGridItem extends BaseParamRequest {
    private int index;

    private boolean lastRow;

    public GoodsGridItem(String url, Map<String, Object> params) {
        super(url, params);
    }

    /**
     * Stored as index but read back through getPosition. Until it is set, it is 0 and lastRow is
     * false.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getPosition() {
        return index;
    }

    public void setLastRow(boolean lastRow) {
        this.lastRow = lastRow;
    }

    public boolean isLastRow() {
        return lastRow;
    }
}
