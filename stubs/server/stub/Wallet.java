/*
 * Stand-in backend (see StubServer): the wallet: balance, records, withdraw accounts and withdrawing.
 */
package stub;

public final class Wallet {
    final StubServer server;

    Wallet(StubServer server) {
        this.server = server;
    }
}
