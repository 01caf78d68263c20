/*
 * Builds the page stack on this Activity and opens the Help home page; back presses close the top
 * page, and closing the last page finishes the Activity.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;

import app.core.controller.MainController;

import com.jalladex.view.MainView;
import com.jalladex.view.help.faq.HelpHomePage;

/**
 * The app's start: opens the Help page.
 */
public class MainActivity extends Activity {

	private MainView mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The controller must exist first, because MainView takes its Activity to set the content
		// view.
		mainView = new MainView(new MainController(this));
		mainView.openPage(new HelpHomePage(mainView));
	}

	@Override
	public void onBackPressed() {
		mainView.closeTopPage();
	}

	public MainView getMainView() {
		return mainView;
	}
}
