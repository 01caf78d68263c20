/*
 * Fetches the help center's sections for a locale and sorts them for display. fetchSections sends
 * one GET request limited to 100 sections and parses each entry of the "sections" array. The
 * sections are ordered with one fixed section id first, then by position, then by name. This order
 * sets the order of the headings on the help home page.
 */
package com.jalladex.view.help.faq.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HelpSection {

	final long		id;
	private final long		position;
	@NonNull
	final String    name;

	private HelpSection(@NonNull JSONObject json) throws JSONException {
		this.id = json.getLong("id");
		this.position = json.getLong("position");
		this.name = json.getString("name");
	}

	private static final class SectionComparator implements Comparator<HelpSection> {
		@Override
		public int compare(HelpSection sec1, HelpSection sec2) {

			// A section with this id sorts ahead of every other section. The id inequality check
			// stops a section compared with itself from returning -1.
			long overviewId = 360003081373L;

			if ((sec1.id == overviewId) && (sec1.id != sec2.id)) {
				return -1;
			}
			if ((sec2.id == overviewId) && (sec1.id != sec2.id)) {
				return 1;
			}
			// The other sections sort by lower position first, with ties broken by name; e.g.
			// positions 2 and 1 end up in the order 1, 2.
			int compare = Long.valueOf(sec1.position).compareTo(sec2.position);
			if (compare == 0) {
				return sec1.name.compareTo(sec2.name);
			} else {
				return compare;
			}
		}
	}

	@Nullable
	static List<HelpSection> fetchSections(@NonNull String locale, @NonNull OkHttpClient client) throws IOException, JSONException {
		final Request.Builder builder = new Request.Builder();
		builder.url(String.format("https://helpdesk.example/api/v2/help_center/%s/sections.json?per_page=100", locale));
		builder.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Safari/601.1.42");
		
		builder.get();
		final Request request = builder.build();
		final Response response = client.newCall(request).execute();
		// A non-200 status returns null, which makes loadArticles return null without requesting
		// articles.
		if (response.code() != 200) {
			response.close();
			return null;
		}
		final List<HelpSection> result = new ArrayList<>();
		final JSONObject jsonResult = new JSONObject(response.body().string());
		final JSONArray jsonSections = jsonResult.getJSONArray("sections");
		for (int i = 0; i < jsonSections.length(); ++i) {
			final JSONObject section = jsonSections.getJSONObject(i);
			result.add(new HelpSection(section));
		}
		Collections.sort(result, new SectionComparator());
		
		return result;
	}
}
