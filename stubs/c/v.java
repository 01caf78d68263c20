package c;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for the app's renamed OkHttp client (okhttp3.OkHttpClient): hands each call on to the
 * real okhttp3. A request for https://helpdesk.example goes to the base URL in the system property
 * helpdesk.url when it is set.
 */
public final class v {

	private static final String HELPDESK = "https://helpdesk.example";

	private final OkHttpClient client = new OkHttpClient();

	public Call a(y request) {
		Request okRequest = request.request;
		final String url = okRequest.url().toString();
		final String base = System.getProperty("helpdesk.url");
		if (base != null && url.startsWith(HELPDESK + "/")) {
			okRequest = okRequest.newBuilder().url(base + url.substring(HELPDESK.length())).build();
		}
		return new Call(client.newCall(okRequest));
	}

	/** Stands for okhttp3.Call. */
	public static final class Call {

		private final okhttp3.Call call;

		Call(okhttp3.Call call) {
			this.call = call;
		}

		public a0 execute() throws IOException {
			return new a0(call.execute());
		}
	}
}
