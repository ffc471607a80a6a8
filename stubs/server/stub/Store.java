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

    @SuppressWarnings("unchecked")
    static <T> T copy(Object value) {
        return value == null ? null : (T) StubServer.GSON.fromJson(StubServer.GSON.toJson(value), Object.class);
    }
}
