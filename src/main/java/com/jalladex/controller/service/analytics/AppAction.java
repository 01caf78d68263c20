package com.jalladex.controller.service.analytics;

/**
 * The user action that analytics reports.
 */
public enum AppAction {
	/**
	 * Logged by name, so renaming a constant changes the reported action.
	 */
	ROW_SELECTION
}
