/*
 * Joins the fetched sections and articles into a flat list of non-draft articles, each carrying
 * its section's name. buildSummaries first groups articles by section id. It then walks the
 * sections in their given order and, within each section, the articles in their given order.
 * Drafts are skipped, and so are articles whose section id matches no fetched section. The result
 * is therefore ordered section by section.
 */
package com.jalladex.view.help.faq.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ArticleSummary {

	public final long      id;
	@NonNull
	public final String    sectionName;
	@NonNull
	public final String    title;
	@NonNull
	public final String    body;
	public final boolean   promoted;
	
	private ArticleSummary(long id, @NonNull String sectionName, @NonNull String title, @NonNull String body, boolean promoted) {
		this.id = id;
		this.sectionName = sectionName;
		this.title = title;
		this.body = body;
		this.promoted = promoted;
	}
	
	@Nullable
	static List<ArticleSummary> buildSummaries(@Nullable List<HelpSection> sections, @Nullable List<HelpArticle> articles) {
		if (sections == null || articles == null) {
			return null;
		}

		final List<ArticleSummary> list = new ArrayList<>();
		final Map<Long, List<HelpArticle>> groupedBySectionId = groupBySectionId(articles);

		for (final HelpSection section : sections) {
			final List<HelpArticle> sectionArticles = groupedBySectionId.get(section.id);
			if (sectionArticles == null || sectionArticles.isEmpty()) {
				continue;
			}
			for (final HelpArticle article : sectionArticles) {
				if (article.draft) {
					continue;
				}
				list.add(new ArticleSummary(article.id, section.name, article.title, article.body, article.promoted));
			}
		}

		return list;
	}
	
	/**
	 * Keeps each section's articles in input order, which is the position and title order set by
	 * HelpArticle.fetchArticles.
	 */
	@NonNull
	private static Map<Long, List<HelpArticle>> groupBySectionId(@NonNull List<HelpArticle> articles) {
		HashMap<Long, List<HelpArticle>> map = new HashMap<>();
		for (HelpArticle article : articles) {
			List<HelpArticle> list = map.get(article.sectionId);
			if (list == null) {
				list = new ArrayList<>();
				map.put(article.sectionId, list);
			}
			list.add(article);
		}
		return map;
	}
}
