package app.core.util;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

public final class ColorUtils {

	/**
	 * The colour as RRGGBB hex, without the leading "#".
	 */
	@NonNull
	public static String getColorString(@NonNull Context context, @ColorRes int colorRes) {
		// The mask drops alpha and the format pads to six digits: 0xFF336699 gives 336699.
		return String.format("%06X", context.getColor(colorRes) & 0xFFFFFF);
	}
}
