/*
 * Stand-in backend (see StubServer): web pages, forms and third-party login.
 */
package stub;

public final class Web {
    final StubServer server;

    Web(StubServer server) {
        this.server = server;
    }
}
