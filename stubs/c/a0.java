package c;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the app's renamed OkHttp response (okhttp3.Response) and its body.
 */
public final class a0 {

	private final Response response;

	a0(Response response) {
		this.response = response;
	}

	/** The status code. */
	public int c() {
		return response.code();
	}

	/** Releases the body and its connection. */
	public void close() {
		response.close();
	}

	/** The body. */
	public Body a() {
		return new Body(response.body());
	}

	/** Stands for okhttp3.ResponseBody. */
	public static final class Body {

		private final ResponseBody body;

		Body(ResponseBody body) {
			this.body = body;
		}

		/** The body as text. */
		public String k() throws IOException {
			return body.string();
		}
	}
}
