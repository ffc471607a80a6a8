/*
 * Stand-in backend (see StubServer): community posts and articles.
 */
package stub;

public final class Community {
    final StubServer server;

    Community(StubServer server) {
        this.server = server;
    }
}
