/*
 * Stand-in backend (see StubServer): platform mode: levelled search, industries and categories.
 */
package stub;

public final class Platform {
    final StubServer server;

    Platform(StubServer server) {
        this.server = server;
    }
}
