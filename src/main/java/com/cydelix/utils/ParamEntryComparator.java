/*
 * Orders string map entries by key with String.compareTo, letting RequestUtils put request
 * parameters in a fixed order before signing; compare casts its raw arguments to entries.
 */
package com.cydelix.utils;

import java.util.Comparator;
import java.util.Map;

final class ParamEntryComparator implements Comparator {
    public ParamEntryComparator() {
    }
    public int compare(Object paramObject1, Object paramObject2)
    {
        return compareKeys((Map.Entry <String, String>)paramObject1, (Map.Entry <String, String>)paramObject2);
    }
    public int compareKeys(Map.Entry<String, String> paramEntry1, Map.Entry<String, String> paramEntry2)
    {
        return paramEntry1.getKey().toString().compareTo(paramEntry2.getKey());
    }
}
