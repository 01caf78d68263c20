/*
 * Keeps a stack of pages, with the last list element on top, inside one FrameLayout set as the
 * Activity's content. openPage and closePage post their work with runOnUiThread, so the list and
 * the views change only on the main thread. runOnUiThread runs at once when the caller is already
 * on the main thread, and queues the work otherwise.
 */
package com.jalladex.view;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.core.controller.MainController;

import com.jalladex.view.page.SubPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of pages and shows the top one. Pages may be opened and closed from any thread.
 */
public class MainView {

	public final MainController controller;
	private final FrameLayout container;
	/**
	 * The last element is the page on screen; it is changed only inside the posted runnables.
	 */
	private final List<SubPage> pages = new ArrayList<>();

	public MainView(@NonNull MainController controller) {
		this.controller = controller;
		container = new FrameLayout(controller.getMainActivity());
		controller.getMainActivity().setContentView(container);
	}

	public void openPage(@NonNull final SubPage page) {
		controller.getMainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Pages match by getPageUniqueID, so opening a second page of the same class over
				// the top one is dropped.
				if (!pages.isEmpty() && getTopPage().getPageUniqueID().equals(page.getPageUniqueID())) {
					return;
				}
				pages.add(page);
				showTopPage();
			}
		});
	}

	/**
	 * Closing the last page ends the Activity.
	 */
	public void closePage(@NonNull final SubPage page) {
		controller.getMainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Taken before the removal, because afterwards the top has changed. Closing a page
				// below the top removes it without redrawing.
				final boolean wasTop = !pages.isEmpty() && getTopPage() == page;
				pages.remove(page);
				if (pages.isEmpty()) {
					// An empty stack means nothing can be shown, so the Activity ends.
					controller.getMainActivity().finish();
				} else if (wasTop) {
					showTopPage();
				}
			}
		});
	}

	public void closeTopPage() {
		// getTopPage runs on the caller's thread before posting; with no pages, get(-1) throws
		// IndexOutOfBoundsException.
		closePage(getTopPage());
	}

	@NonNull
	private SubPage getTopPage() {
		return pages.get(pages.size() - 1);
	}

	private void showTopPage() {
		final SubPage page = getTopPage();
		// Views are cleared first because a view has at most one parent, and a revealed page
		// re-adds the view it cached earlier.
		container.removeAllViews();
		container.addView(page.getView());
		// Runs after the view is attached, on every reveal, so the page resets the title and
		// reports its screen again.
		page.viewAdded();
	}
}
