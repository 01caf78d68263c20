/*
 * Wraps the school's integrations, which stay null until set. Every query answers false or null
 * while nothing is set, so callers never need their own null check.
 */
package app.core.controller;

import androidx.annotation.Nullable;

import com.jalladex.controller.service.integration.IntegrationSuperset;

/**
 * The school's integrations; none until they are downloaded.
 */
public class IntegrationManager {

	/**
	 * Null until setIntegrationSuperset is called; setting null again returns every query to its
	 * empty answer.
	 */
	@Nullable
	private IntegrationSuperset integrationSuperset;

	@Nullable
	public IntegrationSuperset getIntegrationSuperset() {
		return integrationSuperset;
	}

	public void setIntegrationSuperset(@Nullable IntegrationSuperset integrationSuperset) {
		this.integrationSuperset = integrationSuperset;
	}

	public boolean isAnnouncementsIntegrated() {
		// The null check short-circuits, so an unset superset answers false instead of throwing;
		// the five flag queries below work the same way.
		return integrationSuperset != null && integrationSuperset.isAnnouncementsIntegrated();
	}

	public boolean isDiscussionsIntegrated() {
		return integrationSuperset != null && integrationSuperset.isDiscussionsIntegrated();
	}

	public boolean isQuizzesIntegrated() {
		return integrationSuperset != null && integrationSuperset.isQuizzesIntegrated();
	}

	public boolean isRostersIntegrated() {
		return integrationSuperset != null && integrationSuperset.isRostersIntegrated();
	}

	public boolean isFinanceIntegrated() {
		return integrationSuperset != null && integrationSuperset.isFinanceIntegrated();
	}

	public boolean isGradesIntegrated() {
		return integrationSuperset != null && integrationSuperset.isGradesIntegrated();
	}

	@Nullable
	public Object getCoursesIntegration() {
		// Null both when nothing is set and when the superset itself holds no courses integration;
		// callers cannot tell these two cases apart.
		return integrationSuperset == null ? null : integrationSuperset.getCoursesIntegration();
	}

	@Nullable
	public Object getEventsIntegration() {
		return integrationSuperset == null ? null : integrationSuperset.getEventsIntegration();
	}
}
