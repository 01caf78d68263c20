/*
 * Null-tolerant string and equality helpers, plus a comma join.
 */
package com.jalladex.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class Utils {

	public static boolean isNullOrEmpty(@Nullable String string) {
		return string == null || string.isEmpty();
	}

	public static boolean areEqual(@Nullable Object object1, @Nullable Object object2) {
		// Two nulls are equal; a null on one side only is unequal, and no NullPointerException is
		// thrown.
		return object1 == null ? object2 == null : object1.equals(object2);
	}

	/**
	 * The strings joined with commas.
	 */
	@NonNull
	public static String join(@NonNull List<String> strings) {
		return String.join(",", strings);
	}
}
