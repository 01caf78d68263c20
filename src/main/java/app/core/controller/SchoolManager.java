/*
 * Holds the current school settings, never null.
 */
package app.core.controller;

import androidx.annotation.NonNull;

/**
 * The school's settings; empty until they are downloaded.
 */
public class SchoolManager {

	/**
	 * Until a download replaces it: no school, no configuration, every feature off.
	 */
	@NonNull
	private SchoolSettings schoolSettings = new SchoolSettings(null, null, false, false, false, false, false);

	@NonNull
	public SchoolSettings getSchoolSettings() {
		return schoolSettings;
	}

	public void setSchoolSettings(@NonNull SchoolSettings schoolSettings) {
		this.schoolSettings = schoolSettings;
	}
}
