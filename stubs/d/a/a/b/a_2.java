package d.a.a.b;

import android.text.TextUtils;

/**
 * Stand-in for the app's renamed HTML escaper: hands on to android.text.TextUtils.htmlEncode.
 */
public final class a_2 {

	public static String a(String text) {
		return TextUtils.htmlEncode(text);
	}
}
