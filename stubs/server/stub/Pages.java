/*
 * Stand-in backend (see StubServer): the server-built pages that tab and route URLs name as
 * /api/?method=page.NAME, from the seed's "pages".
 */
package stub;

import java.util.Map;

public final class Pages {
    final StubServer server;
    final Map<String, Object> pages;

    Pages(StubServer server) {
        this.server = server;
        this.pages = server.store.map("pages");
        for (final String name : pages.keySet()) {
            server.register("page." + name, call -> Store.copy(pages.get(name)));
        }
    }
}
