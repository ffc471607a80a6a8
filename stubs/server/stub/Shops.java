/*
 * Stand-in backend (see StubServer): stores, open cities and nearby stores (LBS mode).
 */
package stub;

public final class Shops {
    final StubServer server;

    Shops(StubServer server) {
        this.server = server;
        server.register("shop.openCity", call -> server.store.list("cities"));
    }
}
