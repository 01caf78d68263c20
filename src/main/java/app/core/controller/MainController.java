/*
 * Gives pages the Activity plus one session, school and integration manager each. The managers are
 * made with the controller and kept for its lifetime, so every page that shares the controller
 * reads and writes the same state.
 */
package app.core.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Holds the app's Activity and its managers.
 */
public class MainController {

	@NonNull
	private final Activity mainActivity;
	private final SessionManager sessionManager = new SessionManager();
	private final SchoolManager schoolManager = new SchoolManager();
	private final IntegrationManager integrationManager = new IntegrationManager();

	public MainController(@NonNull Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@NonNull
	public Activity getMainActivity() {
		return mainActivity;
	}

	public void runInBackground(@NonNull Runnable runnable) {
		// Starts a new, unpooled thread on each call; the runnable is off the main thread, so view
		// changes must go back through runOnUiThread.
		new Thread(runnable).start();
	}

	/**
	 * Opens the link outside the app.
	 */
	public void openURL(@NonNull String url) {
		// If no app handles ACTION_VIEW for the parsed URI, startActivity throws
		// ActivityNotFoundException.
		mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@NonNull
	public SessionManager getSessionManager() {
		return sessionManager;
	}

	@NonNull
	public SchoolManager getSchoolManager() {
		return schoolManager;
	}

	@NonNull
	public IntegrationManager getIntegrationManager() {
		return integrationManager;
	}
}
