/*
 * Stand-in backend (see StubServer): the goods catalogue: channels, goods lists, search, goods detail, collects.
 */
package stub;

public final class Catalog {
    final StubServer server;

    Catalog(StubServer server) {
        this.server = server;
    }
}
