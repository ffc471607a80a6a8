/*
 * Turns the user-centre reply into list rows for MyCenterFragment. On success it empties the
 * adapter and the fragment's items list, walks the "modules" list, and maps each recognised module
 * name to a request model. It then hands the rebuilt items to the adapter. On failure it picks the
 * empty view from the error code. Both paths first set the empty view to NO_DATA.
 */
package com.cydelix.ui.fragment;

import com.cydelix.model.ItemsRequest;
import com.cydelix.model.ParamFlagsRequest;
import com.cydelix.model.ParamsRequest;
import com.cydelix.model.PositionRequest;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.utils.RequestUtils;

import java.util.List;
import java.util.Map;

class MyCenterDataCallback implements DataCallback {

    final MyCenterFragment fragment;

    MyCenterDataCallback(MyCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> map) {
        this.fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);

        // Old rows are cleared only when the adapter already holds some, so a refresh replaces the
        // list instead of appending a second copy to it.
        if (this.fragment.adapter != null) {
            int itemCount = this.fragment.adapter.getItemCount();
            if (itemCount > 0) {
                this.fragment.adapter.clearItems();
                this.fragment.items.clear();
            }
        }

        List modules = (List) map.get("modules");
        for (int i = 0; i < modules.size(); i++) {
            // Entries that are not maps are skipped. For example, a list of [map, "x", map] yields
            // at most two rows.
            if (!(modules.get(i) instanceof Map)) {
                continue;
            }
            Map payload = (Map) modules.get(i);
            String moduleName = (String) payload.get("name");
            // Each recognised name adds one row, in the order the modules arrive; a name outside
            // these four adds nothing. A "space" module becomes a "title" row that carries its
            // size as an int.
            switch (moduleName) {
                case "user-info": {
                    ParamsRequest request = new ParamsRequest(moduleName, payload);
                    this.fragment.items.add(request);
                    break;
                }
                case "space": {
                    int blankSize = RequestUtils.toInt(payload.get("size"));
                    PositionRequest request = new PositionRequest("title", blankSize);
                    this.fragment.items.add(request);
                    break;
                }
                case "vertical_my": {
                    ParamFlagsRequest request = new ParamFlagsRequest("image-text-accessory-table", payload);
                    this.fragment.items.add(request);
                    break;
                }
                case "horizontal_my": {
                    List cells = (List) payload.get("cells");
                    ItemsRequest request = new ItemsRequest("horizontal_my", cells);
                    this.fragment.items.add(request);
                    break;
                }
                default:
                    break;
            }
        }

        if (this.fragment.items != null) {
            // The whole rebuilt list goes to the adapter in one call after the loop, not row by
            // row.
            this.fragment.adapter.addItems(this.fragment.items);
        }
    }

    @Override
    public void onDataHandleFailed(String code, String message) {
        this.fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);

        // The code must be numeric or parseInt throws NumberFormatException; 308 switches the empty
        // view to NO_LOGIN_USERCENTER, anything else keeps NO_DATA.
        int errCode = Integer.parseInt(code);
        switch (errCode) {
            case 308:
                this.fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_LOGIN_USERCENTER);
                break;
        }
    }

    @Override
    public void onDataHandleExtra(String t) {
    }
}
