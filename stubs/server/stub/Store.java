/*
 * The stub server's in-memory state (see StubServer), seeded from stubs/server/data.json.
 */
package stub;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    final Map<String, Object> seed;
    /** Launches reported by data.active, per device. */
    final Map<String, Integer> launches = new LinkedHashMap<String, Integer>();

    Store(Map<String, Object> seed) {
        this.seed = seed;
    }

    /** A copy of a seed list, so a caller can't change the seed. */
    List<Object> list(String name) {
        return copy(seed.get(name));
    }

    Object page(String name) {
        return copy(((Map<String, Object>) seed.get("pages")).get(name));
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(Object value) {
        return value == null ? null : (T) StubServer.GSON.fromJson(StubServer.GSON.toJson(value), Object.class);
    }

    Map<String, Object> active(String dev, String appId) {
        Integer count = launches.get(dev);
        launches.put(dev, count == null ? 1 : count + 1);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("app_id", appId);
        data.put("launches", launches.get(dev));
        return data;
    }
}
