package com.android.volley;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Hands each parsed response or error to a caller-supplied Handler, so listeners run on that
 * Handler's thread, not on the worker thread that produced the result.
 */
public class ExecutorDelivery implements ResponseDelivery {
	private final Executor a;

	/**
	 * Creates a new response delivery interface.
	 * 
	 * @param handler
	 *            {@link Handler} to post responses on
	 */
	public ExecutorDelivery(final Handler handler) {
		// Make an Executor that just wraps the handler.
		a = new Executor() {
			@Override
			public void execute(Runnable command) {
				handler.post(command);
			}
		};
	}

	@Override
	public void postResponse(Request<?> request, Response<?> response) {
		postResponse(request, response, null);
	}

	@Override
	public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
		request.v();
		request.a("post-response");
		// Marks the request and queues the delivery; the optional runnable travels with it into h.
		a.execute(new h(this, request, response,
				runnable));
	}

	@Override
	public void postError(Request<?> request, VolleyError error) {
		request.a("post-error");
		// Errors go through the same h path as successes, wrapped as an error Response with no
		// follow-up runnable.
		Response<?> response = Response.error(error);
		a.execute(new h(this, request, response, null));
	}
}
