package com.fensavo.TravelPeruAppFree;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Guide viewer: shows the intent's url from the app's assets, at its anchor if one is given, and
 * opens the find-on-page bar when findOnPage is set. Links open in the viewer too.
 */
public class TravelApp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// Without a client of its own, tapped links would leave for the browser instead of staying
		// in the viewer.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = "file:///android_asset/" + getIntent().getStringExtra("url");
		if (getIntent().hasExtra("anchor"))
			url += "#" + getIntent().getStringExtra("anchor");
		webView.loadUrl(url);
		// Null text opens an empty find bar; true also shows the keyboard.
		if (getIntent().getBooleanExtra("findOnPage", false))
			webView.showFindDialog(null, true);
	}
}
