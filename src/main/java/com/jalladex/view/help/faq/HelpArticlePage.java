/*
 * Shows one help article as locally rendered HTML and routes the links tapped inside it.
 * initComponents builds the page HTML from the article's title and body. It hands that HTML to a
 * web view block whose link-click override sends each tapped URL to handleLinkClick. If a link's
 * last path segment starts with a number, that id is looked up on a background thread among the
 * list passed in, and a match opens a new page of this type with the same list. Other links are
 * passed through HelpFetcher.resolveLink and opened as URLs.
 */
package com.jalladex.view.help.faq;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.util.ColorUtils;

import com.oohlala.lindseywilson.R;
import com.jalladex.controller.service.analytics.AppContext;
import com.jalladex.utils.ResultCallback;
import com.jalladex.utils.Utils;
import com.jalladex.view.MainView;
import com.jalladex.view.page.SubPage;
import com.jalladex.view.help.faq.model.ArticleSummary;
import com.jalladex.view.help.faq.model.HelpFetcher;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBView;
import com.jalladex.view.uicomponents.uiblock.UIBWebViewWithLocalHTML;

import java.util.List;

class HelpArticlePage extends SubPage {
	
	/**
	 * The full fetched list, kept so that linked articles can be found without another fetch, and
	 * handed on to each page opened from a link.
	 */
	@NonNull
	private final List<ArticleSummary> articles;
	
	@NonNull
	private final ArticleSummary article;
	
	HelpArticlePage(@NonNull MainView mainView, @NonNull List<ArticleSummary> articles, @NonNull ArticleSummary article) {
		super(mainView);
		
		this.articles = articles;
		this.article = article;
	}

	@NonNull
	@Override
	public AppContext getAnalyticsCurrentContext() {
		return AppContext.HELP_FAQ_DETAIL;
	}
	
	@Override
	public String getPageUniqueID() {
		// Appends the article id so that pages for different articles get different ids, e.g. the
		// base id plus "-42" for article 42.
		return super.getPageUniqueID() + "-" + article.id;
	}
	
	@Override
	protected int getLayoutID() {
		return R.layout.subpage_help_article;
	}
	
	@Override
	protected int getTitleStringResId() {
		return R.string.help;
	}
	
	@Override
	protected void initComponents(View root) {
		final AbstractUIBView htmlView = root.findViewById(R.id.subpage_help_article_html_content_view);
		final String html = buildHtml();
		htmlView.setParams(new UIBWebViewWithLocalHTML.Params(controller.getMainActivity()).
				setRawHTMLText(html).
				setLinkClickOverride(new UIBWebViewWithLocalHTML.LinkClickOverride() {
					@Override
					public boolean interceptLinkClickAction(@Nullable final String url) {
						handleLinkClick(url);
						return true;
					}
				}));
	}
	
	private void handleLinkClick(@Nullable String url) {
		if (Utils.isNullOrEmpty(url)) {
			return;
		}

		// A URL counts as an article link when parseArticleId reads a number from its last
		// segment, e.g. ".../articles/123-how-to" gives 123. Anything else, including support
		// request links, goes through resolveLink before being opened.
		if (HelpFetcher.parseArticleId(url) == null) {
			url = HelpFetcher.resolveLink(controller, url);
			controller.openURL(url);
		} else {
			openArticle(url);
		}
	}
	
	private void openArticle(@NonNull final String url) {
		HelpFetcher.findArticleByUrlAsync(controller, url, articles, new ResultCallback<ArticleSummary>() {
			@Override
			public void result(@Nullable ArticleSummary result) {
				// A null result, which means the id is not in the loaded list, leaves the tap with
				// no effect.
				if (result != null) {
					openPage(new HelpArticlePage(mainView, articles, result));
				}
			}
		});
	}
	
	/**
	 * The title is passed through TextUtils.htmlEncode before being inserted, but the body is
	 * inserted as is, since it is already HTML.
	 */
	private String buildHtml() {
		final Context context = controller.getMainActivity();
		final String d3Color = "#" + ColorUtils.getColorString(context, R.color.dark_gray3);
		final String titleCSS = "color: " + d3Color + ";font-size:100%;";
		final String bodyCSS = "color: " + d3Color + ";font-size:77%;";
		// Title and body share the same gray text color. The title uses full font size and the
		// body uses 77% of it.
		return "" +
				"<div style=\"background-color:white; \">\n" +
				"  <div style=\"margin:16px; font: Roboto;\">\n" +
				"    <div style=\"" + titleCSS + "\">\n" +
				"      <b>" + TextUtils.htmlEncode(article.title) + "</b>\n" +
				"    </div>\n" +
				"    <div style=\"" + bodyCSS + "\">\n" +
				"      " + article.body + 
				"    </div>\n" +
				"  </div>\n" +
				"</div>\n";
	}
}
