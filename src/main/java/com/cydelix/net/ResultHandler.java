/*
 * Reads the server's JSON envelope and reports it to a DataCallback. A state of 1 is success, and
 * the data field is passed on. Any other state is a failure that is shown to the user as a toast
 * with the server message, and code 308 also clears the saved user session. Empty or unparsable
 * responses fail with code "-1".
 */
package com.cydelix.net;

import android.text.TextUtils;
import android.util.Log;

import com.cydelix.manger.UserSessionManager;
import com.cydelix.ui.widget.Toaster;
import com.cydelix.utils.GsonUtils;
import com.cydelix.utils.RequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultHandler {
    public static void parseResponse(String response, DataCallback callback) {
        if (TextUtils.isEmpty(response)) {
            Toaster.toast("获取数据失败");
            callback.onDataHandleFailed("-1", "获取数据失败");
        } else {
            try {
                Map<?, ?> map = GsonUtils.fromJsonMap(response);
                // state must arrive as a Double; a missing or non-numeric state is reported as a
                // parse failure.
                if (map.get("state") instanceof Double) {
                    if (((Double) map.get("state")).intValue() == 1) {
                        Object object = map.get("data");
                        // A map is passed on as is, a list is wrapped under the key "list", and
                        // anything else, including a missing data field, gives an empty map.
                        if (object instanceof Map) {
                            callback.onDataHandleSuccess((Map<String, Object>) object);
                        } else if (object instanceof List) {
                            List list = (List) object;
                            Map<String, Object> _map = new HashMap<>();
                            _map.put("list", list);
                            callback.onDataHandleSuccess(_map);
                        } else callback.onDataHandleSuccess(new HashMap<>());
                    } else {
                        String msg = (String) map.get("msg");
                        int code = RequestUtils.toInt(map.get("code"));
                        if(code ==308){
                            Toaster.toast(msg);
                            UserSessionManager.getInstance().clearUserInfo(true);
                        }else {
                            Log.e("---------", msg);
                            Toaster.toast(msg);
                        }

                        callback.onDataHandleFailed(code + "", msg);
                    }

                } else {
                    callback.onDataHandleFailed("-1", "数据解析失败");
                }
            } catch (Exception e) {
                callback.onDataHandleFailed("-1", "数据解析失败");
            }
        }
    }
}
