/*
 * Stand-in backend (see StubServer): addresses, messages, friends and my articles.
 */
package stub;

public final class Personal {
    final StubServer server;

    Personal(StubServer server) {
        this.server = server;
    }
}
