/*
 * Sets up the header, the slide menu and a web view, then loads the PARAM01 page only when
 * checkConnection reports a connection, and shows the connection alert otherwise.
 */
package it.nbf.piazzabm.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;

import it.nbf.piazzabm.R;

/**
 * A catalogue or leaflet of the menu (CATALOG, CATALOG01..10): the page the entry names in PARAM01,
 * shown inside the app under the entry's title (TITOLO), where the URL entries open the browser.
 */
public class CatalogoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalogo_layout);
        setHeaderTitle(getIntent().getStringExtra("TITOLO"));
        applyHeaderBackground((ViewGroup) findViewById(R.id.catalogo_Layout));
        setupSlideMenu();

        WebView page = (WebView) findViewById(R.id.catalogo_wv);
        // Catalogue viewers run script, and their links stay in the screen.
        page.getSettings().setJavaScriptEnabled(true);
        page.setWebViewClient(new WebViewClient());

        // checkConnection runs first because hasConnection is read right after it; with no
        // connection the page is never loaded.
        checkConnection();
        if (hasConnection)
            page.loadUrl(getIntent().getStringExtra("PARAM01"));
        else
            AlertDialogBuilder.showAlert(this);
    }
}
