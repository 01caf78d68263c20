/*
 * Runs the Help pages under Robolectric against a local help-center server. A shadow redirects
 * OkHttp requests for the helpdesk host to that server, and helpers pump the main looper until
 * background fetches post their results. The tests cover the listing order, closing on a failed
 * response, which articles come back for a given locale, session, school features and
 * integrations, page stacking and back navigation, click debouncing, article rendering and link
 * routing.
 */
package com.jalladex.view.help.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.MainActivity;
import app.core.controller.MainController;
import app.core.controller.SchoolSettings;

import com.jalladex.androidutils.view.listeners.AnalyticsOnClickListener;
import com.jalladex.androidutils.view.listeners.ClickCompletionHandler;
import com.jalladex.controller.service.analytics.AppAction;
import com.jalladex.controller.service.integration.IntegrationSuperset;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.view.help.faq.model.ArticleSummary;
import com.jalladex.view.help.faq.model.HelpFetcher;
import com.oohlala.lindseywilson.R;

import helpcenter.HelpCenterStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A 1000dp screen lets the RecyclerView lay out every row, since rows() reads only laid-out child
 * views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp", shadows = HelpPagesTest.ShadowOkHttpClient.class, instrumentedPackages = "okhttp3")
public class HelpPagesTest {

	/** Sends the app's requests for https://helpdesk.example to the base URL in -Dhelpdesk.url. */
	@Implements(OkHttpClient.class)
	public static class ShadowOkHttpClient {

		/**
		 * Requests are matched by this prefix plus a slash, so other hosts pass through unchanged.
		 */
		private static final String HELPDESK = "https://helpdesk.example";

		/**
		 * Robolectric injects the OkHttpClient being shadowed, so the real call can still be made.
		 */
		@RealObject
		private OkHttpClient realClient;

		@Implementation
		protected Call newCall(Request request) {
			final String url = request.url().toString();
			if (url.startsWith(HELPDESK + "/")) {
				// The substring keeps everything from the slash after the host, so the path and
				// query are appended to the base URL read from the system property.
				request = request.newBuilder().url(System.getProperty("helpdesk.url") + url.substring(HELPDESK.length())).build();
			}
			// The @Direct reflector calls OkHttpClient's own newCall; calling realClient.newCall
			// would re-enter this shadow.
			return reflector(ClientReflector.class, realClient).newCall(request);
		}

		/**
		 * Robolectric's reflector binds this interface to OkHttpClient's real methods.
		 */
		@ForType(OkHttpClient.class)
		interface ClientReflector {

			@Direct
			Call newCall(Request request);
		}
	}

	/**
	 * Expected text of every list row in order, section headers and article rows alike.
	 */
	private static final List<String> HELP_LIST = Arrays.asList("Overview", "What's new", "Getting started", "Fees & payments",
			"\u272a Finding your way", "Signing in", "Accounts", "Changing your password", "Events", "Checking in");

	/**
	 * Reassigned by each test's launch.
	 */
	private MainActivity activity;

	@BeforeClass
	public static void startHelpCenter() throws Exception {
		// A stand-in started by hand is given with -Dhelpdesk.url; else one starts here.
		if (System.getProperty("helpdesk.url") == null) {
			// Port 0 lets the system choose a free port, which is read back from the bound
			// address.
			final int port = HelpCenterStandIn.start(0, "stubs/helpcenter/help-center.json").getAddress().getPort();
			System.setProperty("helpdesk.url", "http://127.0.0.1:" + port);
		}
	}

	/**
	 * Polls up to 500 times with a 10 ms sleep, about five seconds, draining the main looper each
	 * time so that runOnUiThread work from background threads runs. The final assert fails the
	 * test on timeout.
	 */
	private static void idleUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/**
	 * Null unless the Help home page is on top, because MainView keeps only the top page's view in
	 * its container.
	 */
	private RecyclerView listView() {
		return activity.findViewById(R.id.subpage_help_home_listview);
	}

	private List<String> rows() {
		final List<String> rows = new ArrayList<>();
		// listView() is checked on each pass because a click may replace the top page while rows
		// are read.
		for (int i = 0; listView() != null && i < listView().getChildCount(); i++) {
			// Child 0 of both row blocks is their TextView, so headers and article rows are read
			// the same way.
			rows.add(((TextView) ((ViewGroup) listView().getChildAt(i)).getChildAt(0)).getText().toString());
		}
		return rows;
	}

	private void launchToList() throws Exception {
		activity = Robolectric.setupActivity(MainActivity.class);
		// The list fills only after the background fetch posts its result.
		idleUntil(() -> !rows().isEmpty());
	}

	private void tapRow(String title) {
		// Relies on the row being laid out; indexOf gives -1 for a missing title, and
		// getChildAt(-1) returns null.
		listView().getChildAt(rows().indexOf(title)).performClick();
		// Runs the page opening that the click posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private WebView articleView() {
		// The view with this id is taken as a block whose first child is its WebView.
		return (WebView) ((ViewGroup) activity.findViewById(R.id.subpage_help_article_html_content_view)).getChildAt(0);
	}

	private void clickLink(String url) {
		// Calls the client directly, as a link tap would; true means the page's override took the
		// click.
		assertTrue(shadowOf(articleView()).getWebViewClient().shouldOverrideUrlLoading(articleView(), url));
	}

	private List<Long> fetchIds(MainController controller) throws Exception {
		// The callback completes the future, so get() blocks until the fetch answers.
		final CompletableFuture<List<ArticleSummary>> articles = new CompletableFuture<>();
		HelpFetcher.fetchArticles(controller, articles::complete);
		final List<Long> ids = new ArrayList<>();
		for (ArticleSummary article : articles.get()) {
			ids.add(article.id);
		}
		return ids;
	}

	@Test
	public void startsOnTheHelpPage() {
		activity = Robolectric.setupActivity(MainActivity.class);
		// The title comes from SubPage.viewAdded; openPage ran at once because onCreate is on the
		// main thread.
		assertEquals("Help", activity.getTitle().toString());
		assertNotNull(listView());
	}

	@Test
	public void listsTheSchoolsArticlesBySectionAndPosition() throws Exception {
		launchToList();
		assertEquals(HELP_LIST, rows());
		// Child 1 of the page root is the wait view, added after the inflated layout; GONE means
		// no load is pending.
		assertEquals(View.GONE, ((ViewGroup) listView().getParent()).getChildAt(1).getVisibility());
	}

	@Test
	public void closesWhenTheHelpCenterAnswersOtherThan200() throws Exception {
		final String url = System.getProperty("helpdesk.url");
		// Prefixing every path makes the server answer other than 200.
		System.setProperty("helpdesk.url", url + "/missing");
		try {
			activity = Robolectric.setupActivity(MainActivity.class);
			// The page closes itself; as the only page, its closing finishes the Activity.
			idleUntil(() -> activity.isFinishing());
		} finally {
			// The property is global to the JVM, so it is restored even if the wait fails.
			System.setProperty("helpdesk.url", url);
		}
	}

	@Test
	public void requestFollowsLocaleSessionAuthAndFeatures() throws Exception {
		activity = Robolectric.setupActivity(MainActivity.class);
		final MainController controller = activity.getMainView().controller;
		// Article ids in response order with no session, default school settings and the default
		// locale.
		assertEquals(Arrays.asList(106L, 103L, 102L, 101L, 104L, 105L), fetchIds(controller));

		// A client id with no user, and settings whose sixth argument, chat, is the only feature
		// on; the expected list gains two ids.
		controller.getSessionManager().setSession(7, null);
		controller.getSchoolManager().setSchoolSettings(new SchoolSettings(null, null, false, false, false, true, false));
		assertEquals(Arrays.asList(106L, 103L, 102L, 101L, 104L, 111L, 105L, 112L), fetchIds(controller));

		// A client-auth superset carrying a courses integration must add both ids somewhere in the
		// list.
		controller.getIntegrationManager().setIntegrationSuperset(new IntegrationSuperset(true, false, false, false, false, false, false, "courses", null));
		assertTrue(fetchIds(controller).containsAll(Arrays.asList(113L, 114L)));

		Locale.setDefault(Locale.FRANCE);
		try {
			// Under the French locale only one article comes back.
			assertEquals(Arrays.asList(201L), fetchIds(controller));
		} finally {
			Locale.setDefault(Locale.US);
		}
	}

	@Test
	public void pagesOpenOnceAndTheRevealedPageRefetches() throws Exception {
		launchToList();
		// The view is kept so it can be clicked again after it leaves the screen.
		final View row = listView().getChildAt(rows().indexOf("Fees & payments"));
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The article page is now on top, so the list's page view is out of the container.
		assertNull(listView());
		// The row's page is already on top, so a second tap opens nothing.
		row.performClick();

		// Back on the main thread reveals the list at once; its refetch shows the wait view.
		activity.onBackPressed();
		// onBackPressed on the main thread closes the page synchronously, so the list is back
		// before any idling.
		assertEquals(View.VISIBLE, ((ViewGroup) listView().getParent()).getChildAt(1).getVisibility());
		idleUntil(() -> HELP_LIST.equals(rows()));

		activity.onBackPressed();
		// Closing the only remaining page posts finish on the Activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aClickBeforeThePreviousCompletesIsIgnored() {
		final List<ClickCompletionHandler> clicks = new ArrayList<>();
		// The handler is kept and not completed, so the listener stays busy.
		final AnalyticsOnClickListener listener = new AnalyticsOnClickListener(AppAction.ROW_SELECTION) {
			@Override
			public void onClickImpl(View v, ClickCompletionHandler completionHandler) {
				clicks.add(completionHandler);
			}
		};
		// The view argument may be null, since neither the base class nor this subclass reads it.
		listener.onClick(null);
		listener.onClick(null);
		assertEquals(1, clicks.size());
		// Completing the stored handler clears the busy flag, so the next click is accepted.
		clicks.get(0).complete();
		listener.onClick(null);
		assertEquals(2, clicks.size());
	}

	@Test
	public void tappingARowShowsTheArticle() throws Exception {
		launchToList();
		tapRow("Fees & payments");
		// The article page shows the same title as the list.
		assertEquals("Help", activity.getTitle().toString());
		final String html = shadowOf(articleView()).getLastLoadDataWithBaseURL().data;
		// The ampersand in the title is HTML-escaped in the rendered markup.
		assertTrue(html, html.contains("<div style=\"color: #333333;font-size:100%;\">\n      <b>Fees &amp; payments</b>"));
		assertTrue(html, html.contains("<div style=\"color: #333333;font-size:77%;\">\n      <p>Pay your fees in the app.</p>"));
	}

	@Test
	public void articleLinksOpenOnlyLoadedArticles() throws Exception {
		launchToList();
		tapRow("\u272a Finding your way");
		// A link whose leading article id is in the fetched list opens that article in the app.
		clickLink("https://helpdesk.example/hc/en-us/articles/101-signing-in");
		idleUntil(() -> shadowOf(articleView()).getLastLoadDataWithBaseURL().data.contains("Signing in"));

		// An id not in the fetched list is still intercepted, but no article loads.
		clickLink("https://helpdesk.example/hc/en-us/articles/999-gone");
		// Gives any background work time to finish, so the unchanged content is not just a timing
		// effect.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(articleView()).getLastLoadDataWithBaseURL().data.contains("Signing in"));
	}

	@Test
	public void otherLinksOpenOutsideTheAppWithSupportDetails() throws Exception {
		launchToList();
		final MainController controller = activity.getMainView().controller;
		final User user = new User();
		user.email = "ann@school.example";
		user.username = "Ann Lee";
		final School school = new School();
		school.name = "Demo College";
		school.id = 5;
		controller.getSessionManager().setSession(7, user);
		controller.getSchoolManager().setSchoolSettings(new SchoolSettings(school, null, false, false, false, false, false));
		// The session and school are set before the tap, so the article page reads them when the
		// link is clicked.
		tapRow("Signing in");

		clickLink("https://support.example/hc/en-us/requests/new");
		// getNextStartedActivity removes the recorded intent, so the next call sees only later
		// starts.
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Email, user name, school name and id are appended form-encoded: the at sign becomes %40
		// and spaces become +.
		assertEquals("https://support.example/hc/en-us/requests/new?request_type=app_technical_support"
				+ "&email=ann%40school.example&user_name=Ann+Lee&school_name=Demo+College&school_id=5", intent.getDataString());

		clickLink("https://www.example.com/campus-map");
		// A link that is neither an article nor a support request opens unchanged.
		assertEquals("https://www.example.com/campus-map", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void articleIdIsTheLeadingNumberOfTheLastSegment() {
		// Only the digits that lead the last path segment count: "123-how-to" gives 123, and a
		// segment without leading digits, or an empty string, gives null.
		assertEquals(Long.valueOf(123), HelpFetcher.parseArticleId("https://helpdesk.example/hc/en-us/articles/123-how-to"));
		assertNull(HelpFetcher.parseArticleId("https://helpdesk.example/hc/en-us/articles/how-to"));
		assertNull(HelpFetcher.parseArticleId(""));
	}
}
