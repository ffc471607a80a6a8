/*
 * Holds one bridge message and converts between it and JSON: toJson writes a single message for
 * the page, and parseList reads the array of messages the page returns. A message with a
 * responseId answers an earlier native call; otherwise handlerName, data and an optional
 * callbackId describe a request from the page.
 */
package com.cydelix.jsbridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMessage  {
    /**
     * Native的 Callback
     */
    private String callbackId;

    /**
     * 返回消息对应的回调 ID
     */
    private String responseId;

    /**
     * 返回的数据
     */
    private String responseData;

    /**
     * 传递的数据
     */
    private String data;

    /**
     * 处理的Handler
     */
    private String handlerName;

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * Builds one JSON object from all five fields; org.json removes a key whose value is null, so
     * unset fields are left out rather than written as null. Returns null if building fails.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        String result = null;
        try {
            jsonObject.put("callbackId", getCallbackId());
            jsonObject.put("data", getData());
            jsonObject.put("handlerName", getHandlerName());
            jsonObject.put("responseData", getResponseData());
            jsonObject.put("responseId", getResponseId());
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Parses a JSON array of message objects, and a missing key leaves that field null. Example:
     * [{"responseId":"cb_1","responseData":"ok"}] gives one message with only responseId and
     * responseData set. On malformed input the exception is caught and the messages parsed so far
     * are returned, possibly none, so the list is never null.
     */
    public static List<BridgeMessage> parseList(String json){
        List<BridgeMessage> list = new ArrayList<>();
        try {
            JSONArray jsonArray  = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                BridgeMessage msg = new BridgeMessage();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                msg.setHandlerName(jsonObject.has("handlerName") ? jsonObject.getString("handlerName") : null);
                msg.setCallbackId(jsonObject.has("callbackId") ? jsonObject.getString("callbackId") : null);
                msg.setResponseData(jsonObject.has("responseData") ? jsonObject.getString("responseData") : null);
                msg.setResponseId(jsonObject.has("responseId") ? jsonObject.getString("responseId") : null);
                msg.setData(jsonObject.has("data") ? jsonObject.getString("data") : null);
                list.add(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }



}
