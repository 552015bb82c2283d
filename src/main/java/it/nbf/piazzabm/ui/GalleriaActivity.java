/*
 * Splits one intent string into image URLs, drops the blank ones and hands them to the slider,
 * after setting the header, the title and the back button.
 */
package it.nbf.piazzabm.ui;

import android.os.Bundle;
import android.widget.TextView;

import app.ui.BaseActivity;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.SPImageSlider;

import java.util.Arrays;

/**
 * A store's gallery, opened from its detail: the images of GALLERIA ("|"-separated URLs) in the
 * image slider under the store's name (RAGSOC), the caller's title (TITOLO) in the header, and a
 * back button.
 */
public class GalleriaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galleria_layout);
        applyHeaderBackground(findViewById(R.id.galleria_container));
        setHeaderTitleOrDefault(getIntent().getStringExtra("TITOLO"), getString(R.string.title_galleria));
        bindBackButton(this::finish);

        TextView name = findViewById(R.id.galleria_lblRagSoc);
        name.setText(getIntent().getStringExtra("RAGSOC"));
        name.setTextColor(textColor);

        // A missing GALLERIA yields an empty array, not a failure.
        String gallery = getIntent().getStringExtra("GALLERIA");
        // split takes a regex, so the bar is escaped; for example "a.jpg||b.jpg| " gives a.jpg, an
        // empty string, b.jpg and a space, and the filter keeps a.jpg and b.jpg.
        String[] images = Arrays.stream(gallery == null ? new String[0] : gallery.split("\\|"))
                .filter(image -> !image.isBlank())
                .toArray(String[]::new);
        // The user browses the gallery, so the slides do not advance by themselves.
        ((SPImageSlider) findViewById(R.id.galleria_slider)).setImages(images).setAutoScroll(false).show();
    }
}
