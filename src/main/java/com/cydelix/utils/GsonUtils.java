/*
 * Converts between objects and JSON through one Gson instance created in the static initializer,
 * reading JSON into untyped lists, untyped maps, a caller-given type or a given class. The list
 * and map readers pass a TypeToken subclass's type so Gson knows the generic target.
 */
package com.cydelix.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static String toJson(Object object) {

        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成list
     *
     * @param gsonString
     * @return
     */
    public static List<?> fromJsonList(String gsonString) {
        List<?> list = null;
        if (gson != null) {
            Type type = new ListTypeToken().getType();
            list = gson.fromJson(gsonString, type);
        }
        return list;
    }

    public static List<?> fromJsonList(String gsonString, Type type) {
        List<?> list = null;
        if (gson != null) {
            list = gson.fromJson(gsonString, type);
        }
        return list;
    }

    public static Map<?,?> fromJsonMap(String gsonString) {
        Map<?,?> map = null;
        if (gson != null) {
            Type type = new MapTypeToken().getType();
            map = gson.fromJson(gsonString, type);
        }
        return map;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T fromJson(String gsonString, Class<T> cls) {
        T t = null;
        try {
            // Unlike the other readers, this one builds a new Gson per call and returns null
            // instead of throwing when parsing fails.
            t = new Gson().fromJson(gsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

}
