/*
 * Immutable snapshot of a school, its app configuration and five feature switches. Every field is
 * set once in the constructor, so new settings need a new instance.
 */
package app.core.controller;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.AppConfiguration;
import com.jalladex.studentlifemobileapi.resource.School;

/**
 * The school and the features it enables.
 */
public class SchoolSettings {

	/**
	 * Null in the default settings that SchoolManager starts with.
	 */
	@Nullable
	private final School school;
	@Nullable
	private final AppConfiguration appConfiguration;
	private final boolean attendanceVerificationEnabled;
	private final boolean eventsEnabled;
	private final boolean campusWallEnabled;
	private final boolean chatEnabled;
	private final boolean groupWallEnabled;

	/**
	 * The five booleans are positional: attendance verification, events, campus wall, chat, group
	 * wall. Swapping two still compiles, so keep this order at call sites; for example the sixth
	 * argument set to true turns on chat only.
	 */
	public SchoolSettings(@Nullable School school, @Nullable AppConfiguration appConfiguration, boolean attendanceVerificationEnabled,
			boolean eventsEnabled, boolean campusWallEnabled, boolean chatEnabled, boolean groupWallEnabled) {
		this.school = school;
		this.appConfiguration = appConfiguration;
		this.attendanceVerificationEnabled = attendanceVerificationEnabled;
		this.eventsEnabled = eventsEnabled;
		this.campusWallEnabled = campusWallEnabled;
		this.chatEnabled = chatEnabled;
		this.groupWallEnabled = groupWallEnabled;
	}

	@Nullable
	public School getSchool() {
		return school;
	}

	@Nullable
	public AppConfiguration getAppConfiguration() {
		return appConfiguration;
	}

	public boolean isAttendanceVerificationEnabled() {
		return attendanceVerificationEnabled;
	}

	public boolean isEventsEnabled() {
		return eventsEnabled;
	}

	public boolean isCampusWallEnabled() {
		return campusWallEnabled;
	}

	public boolean isChatEnabled() {
		return chatEnabled;
	}

	public boolean isGroupWallEnabled() {
		return groupWallEnabled;
	}
}
