/*
 * Binds the contacts layout, sets the header title with a default and the slide menu, styles the
 * logo, and fills four text views from the preferences.
 */
package it.nbf.piazzabm.ui;

import android.os.Bundle;
import android.widget.TextView;

import app.binding.ContattiBinding;

import app.ui.BaseActivity;

import it.nbf.piazzabm.R;

/**
 * Contacts screen: the company logo and the four contact lines that the login stored for the
 * CONTACTS menu entry (pref_contactsdescr1..4).
 */
public class ContattiActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ContattiBinding binding = ContattiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String overrideContactsTitle = getIntent().getStringExtra("TITOLO");
        // The contacts title resource is passed as the fallback for when the caller sends no
        // TITOLO.
        setHeaderTitleOrDefault(overrideContactsTitle, getResources().getString(R.string.title_contatti));
        applyHeaderBackground(binding.contactsLayout);
        setupSlideMenu();

        // GESTIONE LIVELLO RETE
        hasConnection = false;
        checkConnection();

        getHeaderStyler().contactsLogo.apply(binding.logo);

        // Lines and keys pair by position: lines[0] reads pref_contactsdescr1, and so on up to
        // lines[3] with pref_contactsdescr4.
        TextView[] lines = { binding.line1, binding.line2, binding.line3, binding.line4 };
        for (int i = 0; i < lines.length; i++) {
            // A missing key shows as an empty line rather than failing.
            String text = getPreferences().getString("pref_contactsdescr" + (i + 1), "");
            lines[i].setText(text);
            lines[i].setTextColor(getTextColor());
            lines[i].setLinkTextColor(getButtonColor());
        }
    }
}
