package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oohlala.lindseywilson.R;

/**
 * Facts about the school's build of the app.
 */
public final class AppInfo {

	/**
	 * Read from the site_key string resource on every call; nothing is cached.
	 */
	@NonNull
	public static String getSiteKey(@NonNull Context context) {
		return context.getString(R.string.site_key);
	}
}
