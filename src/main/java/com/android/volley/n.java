/*
 * Matches requests whose b() returns exactly the stored object, compared by reference rather than
 * with equals.
 */
package com.android.volley;

class n implements o  {

    final m a;

    private final Object b;

    n(m queue, Object tag) {
        this.a = queue;
        this.b = tag;
    }

    @Override
    public boolean a(Request<?> request) {
        return request.b() == b;
    }
}
