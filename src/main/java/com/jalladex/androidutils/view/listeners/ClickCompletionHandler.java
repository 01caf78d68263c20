package com.jalladex.androidutils.view.listeners;

/**
 * Told when the work that a click started is done.
 */
public interface ClickCompletionHandler {
	/**
	 * In AnalyticsOnClickListener this lets clicks through again; extra calls just clear the flag
	 * again.
	 */
	void complete();
}
