/*
 * Adds shared request parameters and an MD5 signature to a parameter map, and offers small helpers
 * for loosely typed values, colors, counts and URL query strings. In addCommonParams the map is
 * filled from application and session state. Then signParams passes it to buildSortedQuery, which
 * adds the stored app key, sorts the entries with ParamEntryComparator and joins them for
 * Md5Utils.md5. The other static helpers hold no state and are independent.
 */
package com.cydelix.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.cydelix.app.DamaiApplication;
import com.cydelix.manger.UserSessionManager;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import damai.damai_library.util.PreferenceHelper;

public class RequestUtils {

    /**
     * Fills and returns the caller's own map (or a new HashMap for null). A store_id already
     * present is kept, while city_id, district_id, uid, token and the later keys overwrite caller
     * values.
     */
    public static Map<String, String> addCommonParams(Map<String, String> params) {

        params = params != null ? params : new HashMap<String, String>();
        if (DamaiApplication.getInstance().isAnyConfigEnabled()) {
            if (!params.containsKey("store_id")) {
                // 商家
                String historyShopId = DamaiApplication.getInstance().getHistoryShopId();
                if (!TextUtils.isEmpty(historyShopId)) {
                    params.put("store_id", String.valueOf(historyShopId));
                }
            }
        }
        if (DamaiApplication.getInstance().isTaobaoEnabled()) {
            String cityId = DamaiApplication.getInstance().getPlatformCity().id;
            String areaId = DamaiApplication.getInstance().getPlatformCity().currentAreaId;
            if (!TextUtils.isEmpty(cityId)) {
                params.put("city_id", String.valueOf(cityId));
            }
            if (!TextUtils.isEmpty(areaId)) {
                params.put("district_id", String.valueOf(areaId));
            }
        }


        if (UserSessionManager.getInstance().checkLogin(false)) {
            params.put("uid", UserSessionManager.getInstance().getUid());
            params.put("token", UserSessionManager.getInstance().getToken());
        }
        params.put("app_id", DamaiApplication.getInstance().getAppId());

        params.put("dev", NetworkUtils.getDeviceId());
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Signing must follow every other put because the hash covers all entries present;
        // buildSortedQuery inserts app_key into this map, and removing it only afterwards keeps it
        // in the hash but out of the sent parameters.
        params.put("sign", signParams(params));
        params.remove("app_key");

        return params;
    }



    private static String signParams(Map<String, String> params) {
        String md5 =Md5Utils.md5(buildSortedQuery(params));
        return md5;
    }

    /**
     * Keys are written raw and values URL-encoded as UTF-8, joined with '&' in key order. Example:
     * {time=5, app_id=a b} plus app_key=k gives "app_id=a+b&app_key=k&time=5", since 'i' sorts
     * before 'k' and the encoder turns a space into '+'.
     */
    private static String buildSortedQuery(Map<String, String> params) {
        StringBuffer paramMd5 = new StringBuffer();
        String key_value = PreferenceHelper.getString(DamaiApplication.getAppContext(), "dm_config", "dm_config_appkey");
        params.put("app_key", key_value);
        List<Map.Entry<String, String>> entryList = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        Collections.sort(entryList, new ParamEntryComparator());

        try{
            for (int i = 0; i < entryList.size(); i++) {
                Map.Entry<String, String> entry = entryList.get(i);
                if (i != entryList.size() - 1) {
                    paramMd5.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8")).append("&");
                }
                else {
                    paramMd5.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));
                }
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        String urlEncode= paramMd5.toString();

        return urlEncode;
    }

    /**
     * 返回int类型的值
     * @param value
     * @return
     */
    public static int toInt(Object value){
        // Strings are parsed, and non-numeric text throws NumberFormatException. Doubles, as Gson
        // produces for numbers in untyped maps, are truncated toward zero (3.9 to 3, -3.9 to -3).
        // Integers are unboxed. Null, empty text or any other type gives 0.
        if(value != null){
            if (value instanceof String && !TextUtils.isEmpty((String)value)){
                return Integer.parseInt((String)value);
            }else if (value instanceof Double){
                return (int)(double)(Double)value ;
            }else if(value instanceof Integer){

                return (int)value;
            }
        }
        return 0;
    }
    /**
     * 返回String类型
     * @param value
     * @return
     */
    public static String toStr(Object value){
        // Doubles lose their fraction (12.7 gives "12"); null or any type other than String,
        // Double or Integer gives an empty string.
        if(value != null){
            if (value instanceof String){
                return (String) value;
            }else if (value instanceof Double){
                return String.valueOf((int)(double)value);
            }else if(value instanceof Integer){

                return String.valueOf(value);
            }
        }
        return "";
    }

    //将颜色值字符串转化为颜色，等于#000、#FFF的值及transparent单独处理
    public static int parseColor(String colorValue){
        // Only the exact short forms "#000" and "#FFF" are mapped here; longer values are parsed
        // normally.
        if (colorValue.equals("#000") || colorValue.equals("transparent") || colorValue.equals("#FFF"))
            return colorValue.equals("transparent")?Color.parseColor("#00000000"):(colorValue.equals("#FFF")?Color.parseColor("#FFFFFF"):Color.parseColor("#000000"));
        // Anything else goes to Color.parseColor, which takes #RRGGBB, #AARRGGBB or a supported
        // color name and throws IllegalArgumentException otherwise, so other three-digit forms
        // such as "#ABC" are rejected.
        return Color.parseColor(colorValue);
    }

    public static String getGenderText(String gender){
        String genderTxt = null;
        // Null or empty input returns null; "0" maps to 男, "1" to 女, any other number to 保密, and
        // non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(gender)) {
            int genderValue = Integer.parseInt(gender);
            genderTxt = genderValue == 0 ? "男" :
                    (genderValue == 1 ? "女" :"保密");
        }
        return  genderTxt;
    }

    public static String formatCount(int count) {
        String result = "0";
        if (count < 10000) {//低于万位
            result = String.valueOf(count);
        } else {
            // count/100 is integer division, dropping the last two digits before the rest is
            // expressed in 万 and rounded half-up to one decimal: 123456 gives 1234, then 12.34,
            // then "12.3万"; 10000 gives "1.0万".
            double round = Math.round(count/100) / 100.0;
            BigDecimal bd=new BigDecimal(round);
            result = String.valueOf(bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue())+ "万";
        }
        return result;
    }

    /**
     * 获取List<Object>中的第一个String
     */
    public static String getFirstString(List<Object> objects){

        List<String> imageList = new ArrayList<String>();
        String imageUrl = null;
        // Every element is cast to String, so a non-String anywhere in the list throws
        // ClassCastException even though only the first is returned; null or empty input gives
        // null.
        if (objects!= null && !objects.isEmpty()) {
            for (int i = 0; i < objects.size(); i++) {

                imageList.add((String) objects.get(i));
            }
            imageUrl = imageList.get(0);
        }
        return imageUrl;

    }

    public static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new HashMap<String, String>();
        if (query != null && query.length() > 0) {
            String[] pairs = query.split("&");
            for (int i=0; i<pairs.length; i++) {
                // A pair with no "=" or an empty value is stored with an empty value.
                // Values are not URL-decoded.
                String[] keyValue = pairs[i].split("=", 2);
                result.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        return result;
    }

    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> result;
        try {
            URL urlParse = new URL(url);
            result = parseQuery(urlParse.getQuery());
            result.putAll(parseQuery(urlParse.getRef()));
        } catch (Exception e) {
            result = new HashMap<String, String>();
        }
        return result;
    }

    public static String replaceQueryParam(String originUrl, String param, String value) {
        String url = originUrl;
        if (!TextUtils.isEmpty(originUrl) && !TextUtils.isEmpty(value)) {
            // A match counts only at the start or right after '?', '&' or '#', so "id" does not
            // match inside "uid=".
            int startIndex = originUrl.indexOf(param + "=");
            while (startIndex > 0 && "?&#".indexOf(originUrl.charAt(startIndex - 1)) == -1) {
                startIndex = originUrl.indexOf(param + "=", startIndex + 1);
            }
            if (startIndex != -1) {
                StringBuilder builder = new StringBuilder();
                builder.append(originUrl.substring(0, startIndex));
                builder.append(param + "=");
                builder.append(value);
                int endIndex = originUrl.indexOf("&", startIndex);
                if (endIndex != -1) {
                    builder.append(originUrl.substring(endIndex));
                }
                url = builder.toString();
            }
        }
        return url;
    }


}
