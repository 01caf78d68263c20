/*
 * Public-field holder; feature_info starts non-null with its flag false.
 */
package com.jalladex.studentlifemobileapi.resource;

public class AppConfiguration {

	public FeatureInfo feature_info = new FeatureInfo();

	public static class FeatureInfo {
		public boolean account_linking_badge_enabled;
	}
}
