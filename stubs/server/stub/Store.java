/*
 * The stub server's seed data (see StubServer): every stubs/server/data/*.json file, one object
 * each, merged by top-level key. The areas keep their live state in memory, starting from copies
 * of these seeds.
 */
package stub;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    final Map<String, Object> seed = new LinkedHashMap<String, Object>();
    private final Map<String, Integer> ids = new LinkedHashMap<String, Integer>();

    Store(File dir) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().endsWith(".json")) {
                for (Map.Entry<String, Object> entry : StubServer.readJson(file).entrySet()) {
                    if (seed.put(entry.getKey(), entry.getValue()) != null) {
                        throw new IllegalStateException("seed key twice: " + entry.getKey());
                    }
                }
            }
        }
    }

    /** A copy of a seed list, so the live state never changes the seed. */
    <T> List<T> list(String key) {
        List<T> list = copy(seed.get(key));
        return list == null ? new java.util.ArrayList<T>() : list;
    }

    /** A copy of a seed object. */
    <T> Map<String, T> map(String key) {
        Map<String, T> map = copy(seed.get(key));
        return map == null ? new LinkedHashMap<String, T>() : map;
    }

    /** The next id of a kind, as a string, counting up from start. */
    String nextId(String kind, int start) {
        Integer last = ids.get(kind);
        int next = last == null ? start : last + 1;
        ids.put(kind, next);
        return String.valueOf(next);
    }

    /** The call's page number ("page", counted from 1; none, 0 or no number is the first). */
    static int pageOf(StubServer.Call call) {
        String page = call.param("page");
        return page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
    }

    /** The page'th run of size items (pages count from 1). */
    static <T> List<T> slice(List<T> items, int page, int size) {
        int from = Math.min(items.size(), (page - 1) * size);
        return new java.util.ArrayList<T>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** The call's page of the items. */
    static <T> List<T> page(StubServer.Call call, List<T> items, int size) {
        return slice(items, pageOf(call), size);
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(Object value) {
        return value == null ? null : (T) StubServer.GSON.fromJson(StubServer.GSON.toJson(value), Object.class);
    }
}
