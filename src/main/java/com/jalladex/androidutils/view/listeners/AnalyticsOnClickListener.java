package com.jalladex.androidutils.view.listeners;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalladex.controller.service.analytics.AppAction;

/**
 * Reports its action to analytics on each click; a click that comes before the previous one's
 * completion is ignored.
 */
public abstract class AnalyticsOnClickListener implements View.OnClickListener {

	@NonNull
	private final AppAction action;
	private boolean clickInProgress;

	public AnalyticsOnClickListener(@NonNull AppAction action) {
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		if (clickInProgress) {
			return;
		}
		// The flag is set before logging and onClickImpl, so a repeat click during either is also
		// ignored.
		clickInProgress = true;
		// Stand-in for the analytics service, which is not part of this code: a log line.
		Log.i("Analytics", "action " + action);
		onClickImpl(v, new ClickCompletionHandler() {
			@Override
			public void complete() {
				clickInProgress = false;
			}
		});
	}

	/**
	 * Must call complete() once its work ends, whether it succeeded or not; otherwise every later
	 * click is ignored.
	 */
	public abstract void onClickImpl(View v, @NonNull ClickCompletionHandler completionHandler);
}
