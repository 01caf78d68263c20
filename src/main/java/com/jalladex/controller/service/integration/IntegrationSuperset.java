/*
 * Immutable record of the school's sign-in mode, six integration flags and two optional
 * integration objects. Every field is set once in the constructor and only read after that.
 * IntegrationManager wraps one instance and forwards its queries here.
 */
package com.jalladex.controller.service.integration;

import androidx.annotation.Nullable;

/**
 * How the school's users sign in and which of its systems the app is integrated with.
 */
public class IntegrationSuperset {

	/**
	 * Read through isClientAuth; IntegrationManager does not forward it.
	 */
	private final boolean clientAuth;
	private final boolean announcementsIntegrated;
	private final boolean discussionsIntegrated;
	private final boolean quizzesIntegrated;
	private final boolean rostersIntegrated;
	private final boolean financeIntegrated;
	private final boolean gradesIntegrated;
	/**
	 * Typed as Object, so any value can be passed; null means there is no such integration.
	 */
	@Nullable
	private final Object coursesIntegration;
	@Nullable
	private final Object eventsIntegration;

	/**
	 * Nine positional arguments. The first is clientAuth, then the announcements, discussions,
	 * quizzes, rosters, finance and grades flags, then the courses and events objects. Booleans in
	 * the wrong order still compile.
	 */
	public IntegrationSuperset(boolean clientAuth, boolean announcementsIntegrated, boolean discussionsIntegrated, boolean quizzesIntegrated,
			boolean rostersIntegrated, boolean financeIntegrated, boolean gradesIntegrated,
			@Nullable Object coursesIntegration, @Nullable Object eventsIntegration) {
		this.clientAuth = clientAuth;
		this.announcementsIntegrated = announcementsIntegrated;
		this.discussionsIntegrated = discussionsIntegrated;
		this.quizzesIntegrated = quizzesIntegrated;
		this.rostersIntegrated = rostersIntegrated;
		this.financeIntegrated = financeIntegrated;
		this.gradesIntegrated = gradesIntegrated;
		this.coursesIntegration = coursesIntegration;
		this.eventsIntegration = eventsIntegration;
	}

	public boolean isClientAuth() {
		return clientAuth;
	}

	public boolean isAnnouncementsIntegrated() {
		return announcementsIntegrated;
	}

	public boolean isDiscussionsIntegrated() {
		return discussionsIntegrated;
	}

	public boolean isQuizzesIntegrated() {
		return quizzesIntegrated;
	}

	public boolean isRostersIntegrated() {
		return rostersIntegrated;
	}

	public boolean isFinanceIntegrated() {
		return financeIntegrated;
	}

	public boolean isGradesIntegrated() {
		return gradesIntegrated;
	}

	@Nullable
	public Object getCoursesIntegration() {
		return coursesIntegration;
	}

	@Nullable
	public Object getEventsIntegration() {
		return eventsIntegration;
	}
}
