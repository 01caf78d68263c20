/*
 * Lists the fetched help articles under section headings and opens a HelpArticlePage for a tapped
 * row. The adapter is created in initComponents. viewAdded then calls refreshUI, whose
 * implementation shows a wait view, fetches articles in the background through HelpFetcher, and
 * fills the list on the UI thread. A failed or empty fetch closes the page instead of showing an
 * empty list. Each article page receives the whole fetched list so that links between articles can
 * be resolved.
 */
package com.jalladex.view.help.faq;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.oohlala.lindseywilson.R;
import com.jalladex.androidutils.view.listeners.AnalyticsOnClickListener;
import com.jalladex.androidutils.view.listeners.ClickCompletionHandler;
import com.jalladex.controller.service.analytics.AppAction;
import com.jalladex.controller.service.analytics.AppContext;
import com.jalladex.utils.ResultCallback;
import com.jalladex.utils.Utils;
import com.jalladex.view.MainView;
import com.jalladex.view.page.SubPage;
import com.jalladex.view.help.faq.model.ArticleSummary;
import com.jalladex.view.help.faq.model.HelpFetcher;
import com.jalladex.view.uicomponents.UIBRecyclerAdapter;
import com.jalladex.view.uicomponents.uiblock.UIBBaseRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBListSectionTitle;

import java.util.List;

public class HelpHomePage extends SubPage {
	
	/**
	 * Set in initComponents, then cleared and refilled by populateList on each refresh.
	 */
	private UIBRecyclerAdapter adapter;
	
	public HelpHomePage(@NonNull MainView mainView) {
		super(mainView);
	}

	@NonNull
	@Override
	public AppContext getAnalyticsCurrentContext() {
		return AppContext.HELP_FAQ;
	}
	
	@Override
	protected int getLayoutID() {
		return R.layout.subpage_help_home;
	}
	
	@Override
	protected int getTitleStringResId() {
		return R.string.help;
	}
	
	@Override
	protected void initComponents(View root) {
		final RecyclerView listView = root.findViewById(R.id.subpage_help_home_listview);
		this.adapter = new UIBRecyclerAdapter(
			controller.getMainActivity(),
			UIBListSectionTitle.Params.class,
			UIBBaseRowItem.Params.class
		);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void viewAdded() {
		super.viewAdded();
		refreshUI();
	}
	
	@Override
	protected void refreshUIImpl(@NonNull final Runnable onComplete) {
		setWaitViewVisible(true);
		HelpFetcher.fetchArticles(controller, new ResultCallback<List<ArticleSummary>>() {
			@Override
			public void result(@Nullable final List<ArticleSummary> articles) {
				// Null means the fetch failed. Both null and an empty list close the page.
				if (articles == null || articles.isEmpty()) {
					closeSubPage();
					return;
				}

				// The fetch callback runs on a background thread, so the list update and
				// onComplete are posted to the UI thread, as populateList's @UiThread requires.
				controller.getMainActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						populateList(articles);
						onComplete.run();
						setWaitViewVisible(false);
					}
				});
			}
		});
	}
	
	@UiThread
	private void populateList(@NonNull List<ArticleSummary> articles)   {

		adapter.clearItems();

		// Starts as null, so the first article always emits a heading, because sectionName is
		// never null. After that, a heading is added only when the name differs from the previous
		// article's. This relies on the articles arriving grouped by section, as buildSummaries
		// produces them. Example: sections A, A, B give heading A, two rows, heading B, one row.
		String sectionName = null;
		for (final ArticleSummary article : articles) {
			if (!Utils.areEqual(sectionName, article.sectionName)) {
				sectionName = article.sectionName;
				adapter.addItem(new UIBListSectionTitle.Params(controller.getMainActivity()).setTitleText(sectionName));
			}

			// Promoted articles get a star prefix in their row title.
			adapter.addItem(new UIBBaseRowItem.Params(controller.getMainActivity()).setTitle((article.promoted ? "\u272a " : "") + article.title).setOnClickListener(new AnalyticsOnClickListener(AppAction.ROW_SELECTION) {
				@Override
				public void onClickImpl(View v, @NonNull ClickCompletionHandler rowClick) {
					openPage(new HelpArticlePage(mainView, articles, article));
					rowClick.complete();
				}
			}));
		}

		// One full change notification is sent, since every item was cleared and re-added.
		adapter.notifyDataSetChanged();
	}
}
