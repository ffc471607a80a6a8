/*
 * Stand-in backend (see StubServer): cart, orders and payment.
 */
package stub;

public final class Orders {
    final StubServer server;

    Orders(StubServer server) {
        this.server = server;
    }
}
