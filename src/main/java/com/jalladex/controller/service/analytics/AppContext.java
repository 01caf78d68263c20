package com.jalladex.controller.service.analytics;

/**
 * The screen that analytics reports an event on.
 */
public enum AppContext {
	/**
	 * Logged by name each time a page's view is added.
	 */
	HELP_FAQ,
	HELP_FAQ_DETAIL
}
