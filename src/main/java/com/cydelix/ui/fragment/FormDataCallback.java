/*
 * Builds form rows from a page response and appends them to the FormFragment adapter. The page
 * title goes to the title bar when it is present and non-empty. Each map in the modules list
 * becomes one row keyed by its name; entries that are not maps are skipped, and names with no
 * matching case add nothing. On failure only the empty view type is set.
 */
package com.cydelix.ui.fragment;

import android.text.TextUtils;

import com.cydelix.model.FlagRequest;
import com.cydelix.model.LabelParamRequest;
import com.cydelix.model.ParamFlagsRequest;
import com.cydelix.model.ParamOnlyRequest;
import com.cydelix.model.PathsRequest;
import com.cydelix.model.PositionRequest;
import com.cydelix.net.DataCallback;
import com.cydelix.ui.widget.CustomRecyclerView;
import com.cydelix.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FormDataCallback implements DataCallback {
    final FormFragment fragment;

    FormDataCallback(FormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataHandleSuccess(Map<String, Object> sourceMap) {
        // Set before parsing, so an empty response still gets the no-data empty view type.
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
        // A fresh list for each response; the adapter receives only this response's rows.
        fragment.items = new ArrayList<>();

        String title = (String) sourceMap.get("title");

        if (!TextUtils.isEmpty(title)) {
            fragment.titleBar.setTitle(title);
        }


        Object objs = sourceMap.get("modules");
        if (objs instanceof List) {
            // Only a List value is parsed; a missing or differently typed modules entry leaves
            // items empty.
            List<Map> modules = (List<Map>) sourceMap.get("modules");
            for (int i = 0; i < modules.size(); i++) {
                if (!(modules.get(i) instanceof Map)) {
                    continue;
                }
                Map module = modules.get(i);
                String moduleName = (String) module.get("name");
                switch (moduleName) {
                    case "title":
                        // 3  分区标题
                        ParamOnlyRequest titleRequest = new ParamOnlyRequest("title", module);
                        fragment.items.add(titleRequest);
                        break;
                    case "space":
                        // 4 分区间隔
                        int size = RequestUtils.toInt(module.get("size"));
                        PositionRequest spaceRequest = new PositionRequest("title", size);
                        fragment.items.add(spaceRequest);
                        break;
                    case "form_text_input":
                        // Single-line and multi-line inputs share FlagRequest and differ only in
                        // the flag: false for a text input, true for a text area.
                        FlagRequest itemv = new FlagRequest("form_text_input", module, false);
                        fragment.items.add(itemv);
                        break;
                    case "form_text_area":
                        FlagRequest item = new FlagRequest("form_text_area", module, true);
                        fragment.items.add(item);
                        break;
                    case "vertical_my":
                        // vertical_my modules are added under the image-text-accessory-table type
                        // name.
                        ParamFlagsRequest vertical_my = new ParamFlagsRequest("image-text-accessory-table", module);
                        fragment.items.add(vertical_my);
                        break;
                    case "form_select":
                        LabelParamRequest select = new LabelParamRequest("form_select", module);
                        fragment.items.add(select);
                        break;
                    case "form_radio":
                        LabelParamRequest radio = new LabelParamRequest("form_radio", module);
                        fragment.items.add(radio);
                        break;
                    case "form_photo":
                        // Each form_photo module replaces imagePaths with a new empty list before
                        // building its row, so a second photo module drops the first list from the
                        // fragment.
                        fragment.imagePaths = new ArrayList<>();
                        PathsRequest paths = new PathsRequest("form_photo", module, fragment.imagePaths);
                        fragment.items.add(paths);
                        break;
                }
            }
        }

        // items is always non-null here because it is assigned at the start of the method.
        if (fragment.items != null){
            fragment.adapter.addItems(fragment.items);
        }
    }

    @Override
    public void onDataHandleFailed(String code, String errMsg) {
        fragment.recyclerView.setEmptyViewType(CustomRecyclerView.NO_DATA);
    }

    @Override
    public void onDataHandleExtra(String json) {

    }


}
