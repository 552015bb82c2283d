/*
 * Shows an info screen with a description and an email text, each taken from the pref_infodescr1
 * or pref_infodescr2 preference when that is non-empty and from a string resource otherwise. The
 * base activity supplies the header title, background, logo, slide menu and colors. Clicking the
 * logo ten times logs a deliberately thrown test exception.
 */
package it.nbf.piazzabm.ui;

import android.os.Bundle;
import android.view.View;

import app.binding.InfoLayoutBinding;

import app.ui.Logger;
import app.ui.BaseActivity;

import it.nbf.piazzabm.R;

public class InfoActivity extends BaseActivity {
    /**
     * Counts logo clicks since the last reset; it lives only as long as this activity instance.
     */
    private int clickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        InfoLayoutBinding binding = InfoLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.description.setText(getResources().getString(R.string.lbl_info_descr));
        binding.email.setText(getResources().getString(R.string.lbl_info_email));
        // A non-null TITOLO extra is passed as the header title, with title_info as the default.
        String overrideInfoTitle = getIntent().getStringExtra("TITOLO");
        setHeaderTitleOrDefault(overrideInfoTitle, getResources().getString(R.string.title_info));
        applyHeaderBackground(binding.infoLayout);
        setupSlideMenu();
        binding.description.setTextColor(getTextColor());
        binding.email.setTextColor(getTextColor());
        binding.description.setTextColor(getTextColor());
        binding.email.setLinkTextColor(getButtonColor());


        // GESTIONE LIVELLO RETE
        hasConnection = false;
        checkConnection();

        getHeaderStyler().logo.apply(binding.logo);

        // This block replaces the texts set just after inflation. An empty or absent preference
        // selects the lbl_info_descrwl resource; otherwise the stored value is shown.
        if (getPreferences().getString("pref_infodescr1", "").equals(""))
            binding.description.setText(getString(R.string.lbl_info_descrwl));
        else
            binding.description.setText(getPreferences().getString("pref_infodescr1", getString(R.string.lbl_info_descrwl)));
        if (getPreferences().getString("pref_infodescr2", "").equals(""))
            binding.email.setText(getString(R.string.lbl_info_emailwl));
        else
            binding.email.setText(getPreferences().getString("pref_infodescr2", getString(R.string.lbl_info_emailwl)));
    }

    public void info_onImgLogoClick(View v){
        clickCount = clickCount + 1;

        // On the tenth click the counter goes back to zero, so the test log repeats every ten
        // clicks.
        if (clickCount == 10) {
            clickCount = 0;

            try {
                throw new Exception();
            } catch (Exception e) {
                Logger.logCaughtException("SP_InfoActivity","TEST EXCEPTION",e);
            }
        }
    }
}
