package c;

import okhttp3.Request;

/**
 * Stand-in for the app's renamed OkHttp request (okhttp3.Request) and its builder.
 */
public final class y {

	final Request request;

	private y(Request request) {
		this.request = request;
	}

	/** Stands for okhttp3.Request.Builder. */
	public static final class b_2 {

		private final Request.Builder builder = new Request.Builder();

		/** Sets the URL. */
		public b_2 b(String url) {
			builder.url(url);
			return this;
		}

		/** Adds a header. */
		public b_2 a(String name, String value) {
			builder.addHeader(name, value);
			return this;
		}

		/** Makes the request a GET. */
		public b_2 b() {
			builder.get();
			return this;
		}

		/** Builds the request. */
		public y a() {
			return new y(builder.build());
		}
	}
}
