/*
 * Fetches help articles from a remote search endpoint and parses them from JSON. fetchArticles
 * builds a label filter from the HelpEnvironment and sends one GET request for the locale, limited
 * to 100 results. Each entry of the "results" array becomes a HelpArticle, and the list is sorted
 * by position, then by title. A missing or mistyped JSON field makes the constructor throw
 * JSONException, which propagates to the caller.
 */
package com.jalladex.view.help.faq.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.jalladex.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HelpArticle {
	
	final long    	id;
	/**
	 * Used only for sorting; a lower position sorts first.
	 */
	private final long		position;
	final long		sectionId;
	@NonNull
	final String    title;
	@NonNull
	final String    body;
	final boolean	draft;
	final boolean	promoted;

	private HelpArticle(@NonNull JSONObject json) throws JSONException {
		this.id = json.getLong("id");
		this.position = json.getLong("position");
		this.sectionId = json.getLong("section_id");
		this.title = json.getString("title");
		this.body = json.getString("body");
		this.draft = json.getBoolean("draft");
		this.promoted = json.getBoolean("promoted");
	}

	private static final class ArticleComparator implements Comparator<HelpArticle> {

		@Override
		public int compare(HelpArticle art1, HelpArticle art2) {
			// Ties on position fall back to case-sensitive title order, e.g. two articles at
			// position 0 titled "B" and "A" sort as "A", "B".
			int compare = Long.valueOf(art1.position).compareTo(art2.position);
			if (compare == 0) {
				return art1.title.compareTo(art2.title);
			} else {
				return compare;
			}
		}
	}

	/**
	 * The label list always holds "app_users", a site-and-client label and one auth label,
	 * followed by one label per enabled integration or feature. Example: site key "abc", client id
	 * 7, client auth and only chat enabled give app_users, abc_client_7, app_auth_client and
	 * app_chat_enabled, joined with Utils.join. A null client id becomes the text "null" in the
	 * label through string concatenation.
	 */
	private static String buildLabelNames(@NonNull HelpEnvironment env) {

		List<String> labelNamesList = new ArrayList<>();
		labelNamesList.add("app_users");
		labelNamesList.add(env.getSiteKey()+"_client_"+env.getClientId());

		HelpEnvironment.AuthLevel level = env.getAuthLevel();
		// READY_AUTH maps to "app_auth_re".
		labelNamesList.add( level == HelpEnvironment.AuthLevel.CLIENT_AUTH ? "app_auth_client"  : (level == HelpEnvironment.AuthLevel.SERVER_AUTH ? "app_auth_server" : "app_auth_re"));
		if (env.isCoursesIntegrated()) { labelNamesList.add("app_integrated_courses"); }
		if (env.isEventsIntegrated()) { labelNamesList.add("app_integrated_events"); }
		if (env.isGradesIntegrated()) { labelNamesList.add("app_integrated_grades"); }
		if (env.isFinanceIntegrated()) { labelNamesList.add("app_integrated_finance"); }
		if (env.isAnnouncementsIntegrated()) { labelNamesList.add("app_integrated_announcements"); }
		if (env.isQuizzesIntegrated()) { labelNamesList.add("app_integrated_quizzes"); }
		if (env.isRostersIntegrated()) { labelNamesList.add("app_integrated_rosters"); }
		if (env.isDiscussionsIntegrated()) { labelNamesList.add("app_integrated_discussions"); }

		if (env.isChatEnabled()) { labelNamesList.add("app_chat_enabled"); }
		if (env.isCampusWallEnabled()) { labelNamesList.add("app_campus_wall_enabled"); }
		if (env.isGroupWallEnabled()) { labelNamesList.add("app_group_wall_enabled"); }
		if (env.isEventsEnabled()) { labelNamesList.add("app_events_enabled"); }
		if (env.isAttendanceVerificationEnabled()) { labelNamesList.add("app_attendance_verification_enabled"); }
		if (env.isVerifiedBadgeEnabled()) { labelNamesList.add("cc_verified_badge_on_app"); }

		return Utils.join(labelNamesList);
	}
	
	@Nullable
	static List<HelpArticle> fetchArticles(@NonNull HelpEnvironment environment, @NonNull String localeName, @NonNull OkHttpClient client) throws IOException, JSONException {
		final String labelNames = buildLabelNames(environment);
		final Request.Builder builder = new Request.Builder();
		builder.url(String.format("https://helpdesk.example/api/v2/help_center/articles/search.json?per_page=100&locale=%s&label_names=%s", localeName, labelNames));
		builder.addHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Safari/601.1.42");
		
		builder.get();
		final Request request = builder.build();
		final Response response = client.newCall(request).execute();
		// Any status other than 200 closes the response and returns null. buildSummaries then
		// returns null as well.
		if (response.code() != 200) {
			response.close();
			return null;
		}
		
		final JSONObject jsonResult = new JSONObject(response.body().string());
		final JSONArray jsonArticles = jsonResult.getJSONArray("results");
		final List<HelpArticle> result = new ArrayList<>();
		for (int i = 0; i < jsonArticles.length(); ++i) {
			final JSONObject article = jsonArticles.getJSONObject(i);
			result.add(new HelpArticle(article));
		}
		// This order becomes the order of articles within each section in
		// ArticleSummary.buildSummaries.
		Collections.sort(result, new ArticleComparator());
		
		return result;
	}
}
