/*
 * Entry point for loading help articles and for resolving links tapped inside them. fetchArticles
 * runs loadArticles on the environment's background runner. loadArticles fetches sections first,
 * then articles with the same locale and HTTP client, and merges them through ArticleSummary; any
 * thrown error becomes a null result. The link helpers read an article id from a URL's last
 * segment to find an already loaded article. They also add user and school details as query
 * parameters to support request links before those links are opened.
 */
package com.jalladex.view.help.faq.model;

import app.core.controller.MainController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.OkHttpClient;

import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.utils.ResultCallback;
import com.jalladex.utils.Utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;

public final class HelpFetcher {
	
	@Nullable
	private static ArticleSummary findArticleById(long articleId, @Nullable List<ArticleSummary> articles) {
		if (articles == null) {
			return null;
		}
		
		for (final ArticleSummary article : articles) {
			if (article.id == articleId) {
				return article;
			}
		}
		
		return null;
	}
	
	@Nullable
	public static ArticleSummary findArticleByUrl(@Nullable String url, @Nullable List<ArticleSummary> articles) {
		final Long articleId = parseArticleId(url);
		if (articleId == null) {
			return null;
		}
		return findArticleById(articleId, articles);
	}
	
	@Nullable
	public static Long parseArticleId(@Nullable String url) {
		if (Utils.isNullOrEmpty(url)) {
			return null;
		}
		
		
		// Takes the last "/" segment and keeps the text before its first "-". Example:
		// ".../articles/360012-reset-password" gives 360012. A segment without a leading number,
		// e.g. "faq", fails to parse and yields null.
		final String[] parts = url.split("/");
		final String[] articlePart = parts[parts.length - 1].split("-");
		try {
			return Long.parseLong(articlePart[0]);
		} catch (Throwable ignore) {
			return null;
		}
	}
	
	private static boolean isSupportUrl(@NonNull String url) {
		// Only URLs with this prefix that end in "/requests/new" get the extra parameters.
		return url.startsWith("https://support.example/hc/") && url.endsWith("/requests/new");
	}
	
	@SuppressWarnings("StringConcatenationInsideStringBufferAppend")
	@NonNull
	private static String buildSupportUrl(@NonNull MainController controller, @NonNull String url) {
		// Any failure, such as an encoding error, is printed and the plain URL is returned, so the
		// link still opens.
		try {
			final User user = controller.getSessionManager().getCurrentUser();
			final String userEmail;
			final String userName;
			if (user != null) {
				userEmail = user.email;
				userName = user.username;
			} else {
				userEmail = null;
				userName = null;
			}
			
			final School school = controller.getSchoolManager().getSchoolSettings().getSchool();
			final String schoolName;
			final String schoolId;
			if (school != null) {
				schoolName = school.name;
				schoolId = Integer.toString(school.id);
			} else {
				schoolName = null;
				schoolId = null;
			}
			
			final StringBuilder result = new StringBuilder();
			result.append(url);
			result.append("?request_type=app_technical_support");
			if (userEmail != null) {
				result.append("&email=" + URLEncoder.encode(userEmail, "UTF-8"));
			}
			if (userName != null) {
				result.append("&user_name=" + URLEncoder.encode(userName, "UTF-8"));
			}
			if (schoolName != null) {
				result.append("&school_name=" + URLEncoder.encode(schoolName, "UTF-8"));
			}
			if (schoolId != null) {
				result.append("&school_id=" + URLEncoder.encode(schoolId, "UTF-8"));
			}
			
			return result.toString();
		} catch (Throwable t) {
			t.printStackTrace();
			return url;
		}
	}
	
	public static void fetchArticles(
		@NonNull final MainController controller,
		@NonNull final ResultCallback<List<ArticleSummary>> fetchArticlesCallback) {
		fetchArticles(HelpEnvironment.create(controller), fetchArticlesCallback);
	}

	public static void findArticleByUrlAsync(@NonNull MainController controller,
											 @Nullable final String url,
											 @Nullable final List<ArticleSummary> articles,
											 @NonNull final ResultCallback<ArticleSummary> findArticleCallback) {
		// The lookup needs no network, and the callback is invoked on the background thread.
		controller.runInBackground(new Runnable() {

			@Override
			public void run() {
				findArticleCallback.result(findArticleByUrl(url, articles));
			}
		});
	}
	
	public static void fetchArticles(
		@NonNull final HelpEnvironment environment,
		@NonNull final ResultCallback<List<ArticleSummary>> fetchArticlesCallback) {
		environment.postRunnable(new Runnable() {
			@Override
			public void run() {
				List<ArticleSummary> articles;
				// Catching Throwable means the callback is called once on every run, with null on
				// any failure.
				try {
					articles = loadArticles(environment);
				} catch (Throwable t) {
					t.printStackTrace();
					articles = null;
				}
				
				fetchArticlesCallback.result(articles);
			}
		});
	}
	
	@NonNull
	public static String resolveLink(@NonNull MainController controller, @NonNull String link) {
		if (isSupportUrl(link)) {
			return buildSupportUrl(controller, link);
		} else {
			return link;
		}
	}
	
	@Nullable
	private static List<ArticleSummary> loadArticles(@NonNull HelpEnvironment environment) throws IOException, JSONException {
		final String localeName = environment.getLocale();
		final OkHttpClient client = new OkHttpClient();
		// A null sections result stops here and skips the article request.
		final List<HelpSection> sections = HelpSection.fetchSections(localeName, client);
		if (sections == null) {
			return null;
		}
		final List<HelpArticle> articles = HelpArticle.fetchArticles(environment, localeName, client);
		
		// Null articles from a non-200 response make buildSummaries return null.
		return ArticleSummary.buildSummaries(sections, articles);
	}
}
