package com.jalladex.view.page;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.core.controller.MainController;

import com.jalladex.controller.service.analytics.AppContext;
import com.jalladex.view.MainView;

/**
 * A page of the app: its layout, with a wait view above it, under its title.
 */
public abstract class SubPage {

	protected final MainController controller;
	protected final MainView mainView;
	private View view;
	private ProgressBar waitView;

	protected SubPage(@NonNull MainView mainView) {
		this.mainView = mainView;
		this.controller = mainView.controller;
	}

	@NonNull
	public abstract AppContext getAnalyticsCurrentContext();

	@LayoutRes
	protected abstract int getLayoutID();

	@StringRes
	protected abstract int getTitleStringResId();

	protected abstract void initComponents(View root);

	/**
	 * Pages with the same id are the same page: opening one over itself does nothing.
	 */
	public String getPageUniqueID() {
		// The class name is the default id, so two instances of one class count as the same page.
		return getClass().getName();
	}

	/**
	 * The page's view, made on the first call.
	 */
	@NonNull
	public View getView() {
		// Built once and reused, so the view keeps its state while pages above it are open.
		if (view == null) {
			final Activity activity = controller.getMainActivity();
			final FrameLayout root = new FrameLayout(activity);
			// The layout is attached first, and the wait view is added after it, so the wait view
			// draws on top.
			LayoutInflater.from(activity).inflate(getLayoutID(), root);
			waitView = new ProgressBar(activity);
			waitView.setVisibility(View.GONE);
			root.addView(waitView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			// Runs after the wait view exists, so initComponents may call setWaitViewVisible.
			initComponents(root);
			view = root;
		}
		return view;
	}

	/**
	 * Runs each time the page's view is added: when the page opens, and when the page above it
	 * closes.
	 */
	public void viewAdded() {
		controller.getMainActivity().setTitle(getTitleStringResId());
		// Stand-in for the analytics service, which is not part of this code: a log line.
		Log.i("Analytics", "context " + getAnalyticsCurrentContext());
	}

	public void refreshUI() {
		refreshUIImpl(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Overrides must run onComplete when their work ends; this default runs it at once.
	 */
	protected void refreshUIImpl(@NonNull Runnable onComplete) {
		onComplete.run();
	}

	public void setWaitViewVisible(boolean visible) {
		// Throws until getView has run, because that is where waitView is made.
		waitView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void openPage(@NonNull SubPage page) {
		mainView.openPage(page);
	}

	protected void closeSubPage() {
		mainView.closePage(this);
	}
}
