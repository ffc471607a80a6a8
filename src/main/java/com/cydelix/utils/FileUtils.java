/*
 * Returns text after the last dot; a dotless path returns whole, blank returns empty.
 */
package com.cydelix.utils;

public class FileUtils {
    /**
     * 获取路径中的文件后缀
     */
    public static String getFileExtension(String path) {
        if (!StringUtils.isBlank(path)) {
            return path.substring(path.lastIndexOf('.') + 1);
        }
        return "";
    }
}
