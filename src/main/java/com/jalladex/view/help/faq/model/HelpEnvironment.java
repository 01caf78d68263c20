/*
 * Describes the user's app setup, which decides which help articles are requested, and supplies
 * where background work runs. The abstract getters feed HelpArticle's label filter and the request
 * locale. create builds the implementation shown here, which reads each value from the
 * MainController on every call instead of storing it. postRunnable is how HelpFetcher moves
 * network work off the caller's thread.
 */
package com.jalladex.view.help.faq.model;

import app.core.AppInfo;
import app.core.controller.MainController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.controller.service.integration.IntegrationSuperset;
import com.jalladex.studentlifemobileapi.resource.AppConfiguration;

import java.util.Locale;

public abstract class HelpEnvironment {
	
	/**
	 * Mapped to label names in HelpArticle.buildLabelNames.
	 */
	public enum AuthLevel {
		READY_AUTH,
		CLIENT_AUTH,
		SERVER_AUTH
	}

	@NonNull
	static HelpEnvironment create(@NonNull final MainController controller) {
		return new HelpEnvironment() {
			
			@NonNull
			@Override
			public AuthLevel getAuthLevel() {
				// No integration superset means READY_AUTH. Otherwise the superset's client-auth
				// flag chooses between CLIENT_AUTH and SERVER_AUTH.
				final IntegrationSuperset superset = controller.getIntegrationManager().getIntegrationSuperset();
				final AuthLevel authLevel;
				if (superset == null) {
					authLevel = AuthLevel.READY_AUTH;
				}
				else if (superset.isClientAuth()) {
					authLevel = AuthLevel.CLIENT_AUTH;
				}
				else {
					authLevel = AuthLevel.SERVER_AUTH;
				}
				return authLevel;
			}
			
			@Override
			public void postRunnable(@NonNull final Runnable runnable) {
				// Delegates to runInBackground, so the fetch callback in HelpFetcher runs on that
				// background thread, not on the UI thread.
				controller.runInBackground(runnable);
			}

			@Override
			@Nullable
			public Integer getClientId() {
				// Can be null; it is inserted into a label name as is.
				return controller.getSessionManager().getClientId();
			}

			@NonNull
			@Override
			public String getSiteKey() {
				return AppInfo.getSiteKey(controller.getMainActivity());
			}

			@NonNull
			@Override
			public String getLocale() {
				// French is the only language singled out; any other default language, e.g. "de",
				// requests "en-us". The value is used both as the sections URL path segment and as
				// the articles locale parameter.
				return "fr".equals(Locale.getDefault().getLanguage()) ? "fr" : "en-us";
			}

			@Override
			public boolean isAttendanceVerificationEnabled() {
				return controller.getSchoolManager().getSchoolSettings().isAttendanceVerificationEnabled();
			}

			@Override
			public boolean isVerifiedBadgeEnabled() {
				final AppConfiguration config = controller.getSchoolManager().getSchoolSettings().getAppConfiguration();
				// A missing app configuration counts as disabled.
				return (config != null) && config.feature_info.account_linking_badge_enabled;
			}

			@Override
			public boolean isEventsEnabled() {
				return controller.getSchoolManager().getSchoolSettings().isEventsEnabled();
			}

			@Override
			public boolean isCampusWallEnabled() {
				return controller.getSchoolManager().getSchoolSettings().isCampusWallEnabled();
			}

			@Override
			public boolean isChatEnabled() {
				return controller.getSchoolManager().getSchoolSettings().isChatEnabled();
			}

			@Override
			public boolean isGroupWallEnabled() {
				return controller.getSchoolManager().getSchoolSettings().isGroupWallEnabled();
			}

			@Override
			public boolean isAnnouncementsIntegrated() {
				return controller.getIntegrationManager().isAnnouncementsIntegrated();
			}

			@Override
			public boolean isDiscussionsIntegrated() {
				return controller.getIntegrationManager().isDiscussionsIntegrated();
			}

			@Override
			public boolean isQuizzesIntegrated() {
				return controller.getIntegrationManager().isQuizzesIntegrated();
			}

			@Override
			public boolean isRostersIntegrated() {
				return controller.getIntegrationManager().isRostersIntegrated();
			}

			@Override
			public boolean isCoursesIntegrated() {
				// Courses and events count as integrated when their integration object exists; the
				// other integrations use a flag on the manager.
				return controller.getIntegrationManager().getCoursesIntegration() != null;
			}

			@Override
			public boolean isEventsIntegrated() {
				return controller.getIntegrationManager().getEventsIntegration() != null;
			}

			@Override
			public boolean isFinanceIntegrated() {
				return controller.getIntegrationManager().isFinanceIntegrated();
			}

			@Override
			public boolean isGradesIntegrated() {
				return controller.getIntegrationManager().isGradesIntegrated();
			}
		};
	}
	
	@NonNull
	public abstract AuthLevel getAuthLevel();

	public abstract void postRunnable(@NonNull Runnable runnable);

	@Nullable
	public abstract Integer getClientId();
	
	@NonNull
	public abstract String getSiteKey();
	
	@NonNull
	public abstract String getLocale();

	public abstract boolean isAttendanceVerificationEnabled();
	public abstract boolean isVerifiedBadgeEnabled();
	public abstract boolean isEventsEnabled();
	public abstract boolean isCampusWallEnabled();
	public abstract boolean isChatEnabled();
	public abstract boolean isGroupWallEnabled();

	public abstract boolean isAnnouncementsIntegrated();
	public abstract boolean isDiscussionsIntegrated();
	public abstract boolean isQuizzesIntegrated();
	public abstract boolean isRostersIntegrated();
	public abstract boolean isCoursesIntegrated();
	public abstract boolean isEventsIntegrated();
	public abstract boolean isFinanceIntegrated();
	public abstract boolean isGradesIntegrated();
}
