/*
 * Wraps one WebView that loads a Params' HTML string. Link clicks go to the Params'
 * LinkClickOverride, which can take them over.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows local HTML; a link click in it goes to the Params' LinkClickOverride.
 */
public class UIBWebViewWithLocalHTML extends AbstractUIBView<UIBWebViewWithLocalHTML.Params> {

	/**
	 * Chosen per Params, so each bound item can handle its links in its own way.
	 */
	public interface LinkClickOverride {
		/**
		 * @return true when the click was handled, so the web view does not navigate
		 */
		boolean interceptLinkClickAction(@Nullable String url);
	}

	public static class Params {
		private String rawHTMLText;
		@Nullable
		private LinkClickOverride linkClickOverride;

		public Params(@NonNull Context context) {
		}

		public Params setRawHTMLText(String rawHTMLText) {
			this.rawHTMLText = rawHTMLText;
			return this;
		}

		public Params setLinkClickOverride(@Nullable LinkClickOverride linkClickOverride) {
			this.linkClickOverride = linkClickOverride;
			return this;
		}
	}

	private final WebView webView;

	public UIBWebViewWithLocalHTML(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		addView(webView);
	}

	@Override
	public void setParams(@NonNull final Params params) {
		// A new client is set on each bind, so the override in use is always that of the latest
		// Params.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// With no override, false lets the WebView follow the link itself; true stops that
				// navigation.
				return params.linkClickOverride != null && params.linkClickOverride.interceptLinkClickAction(url);
			}
		});
		// Loads with a null base URL and no history URL.
		webView.loadDataWithBaseURL(null, params.rawHTMLText, "text/html", "UTF-8", null);
	}
}
