/*
 * Reads the module list of a platform tab and, for each module, stores its id on the fragment and
 * starts a page load. Goods and article tabs take "classify_id", and industry and shop tabs take
 * "industry_id".
 */
package com.cydelix.ui.fragment.platform;

import com.cydelix.net.DataCallback;
import com.cydelix.utils.RequestUtils;

import java.util.List;
import java.util.Map;

class ModulesDataCallback implements DataCallback {
    final PlatformFlagTabFragment fragment;

    ModulesDataCallback(PlatformFlagTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onDataHandleSuccess(Map<String, Object> map) {
        if (map.get("modules") instanceof List) {
            List list = (List) map.get("modules");
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Map hashMap = (Map) list.get(i);
                    switch (fragment.flagType) {
                        case "classify_goods":
                            fragment.classifyId = RequestUtils.toStr(hashMap.get("classify_id"));
                            break;
                        case "classify_article":
                            fragment.classifyId = RequestUtils.toStr(hashMap.get("classify_id"));
                            break;
                        case "industry_goods":
                        case "shops_list":
                            fragment.classifyId = RequestUtils.toStr(hashMap.get("industry_id"));
                            break;
                    }
                    // loadPage runs once per module, even for a flagType the switch ignores, where
                    // classifyId keeps its previous value; with three modules, the third module's
                    // id is the one left set.
                    fragment.loadPage();
                }
            }
        }
    }

    /**
     * Failures and extra payloads are ignored, so no page load starts.
     */
    public void onDataHandleFailed(String msgCode, String errorMsg) {
    }

    public void onDataHandleExtra(String json) {
    }
}
