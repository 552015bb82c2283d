/*
 * Gives typed access to the news detail layout. It exposes title, subtitle and date texts, an
 * SPImageSlider, a WebView, an action row with an image and text, and a checkbox row with its own
 * label. bind checks the eleven looked-up children in a fixed order and throws a
 * NullPointerException naming the first missing id. The root LinearLayout serves both getRoot and
 * contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.SPImageSlider;

public final class NewsDetailBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final CheckBox checkBox;
    public final ImageView actionImage;
    public final LinearLayout actionLayout;
    public final LinearLayout readStatusLayout;
    /**
     * Same object as rootLayout: bind passes the cast root in this slot, so it is not a separate
     * child.
     */
    public final LinearLayout contentLayout;
    public final SPImageSlider imageSlider;
    public final TextView checkBoxText;
    public final TextView actionText;
    public final TextView dateText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final WebView webView;

    /**
     * Private, so instances come only from bind, where every looked-up argument has already been
     * checked as non-null.
     */
    private NewsDetailBinding(LinearLayout rootLayout,
                              CheckBox checkBox,
                              ImageView actionImage,
                              LinearLayout actionLayout,
                              LinearLayout readStatusLayout,
                              LinearLayout contentLayout,
                              SPImageSlider imageSlider,
                              TextView checkBoxText,
                              TextView actionText,
                              TextView dateText,
                              TextView subtitleText,
                              TextView titleText,
                              WebView webView) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.actionImage = actionImage;
        this.actionLayout = actionLayout;
        this.readStatusLayout = readStatusLayout;
        this.contentLayout = contentLayout;
        this.imageSlider = imageSlider;
        this.checkBoxText = checkBoxText;
        this.actionText = actionText;
        this.dateText = dateText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.webView = webView;
    }

    @Override public LinearLayout getRoot() {
        return rootLayout;
    }

    public static NewsDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NewsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that bind receives the layout root. With attachToParent true, the
        // parent must be non-null or addView throws.
        View view = inflater.inflate(R.layout.news_detail_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static NewsDetailBinding bind(View rootView) {
        int id;
        // Any null lookup breaks here and skips to the throw with id still naming that view, and
        // the remaining ids are not checked. Example: with the checkbox present but
        // newsdetail_imgAction absent, the exception names newsdetail_imgAction, even if later
        // views are missing too.
        missingId: {
        id = R.id.newsdetail_checkBox;
        CheckBox newsdetail_checkBox = ViewBindings.findChildViewById(rootView, id);
        if (newsdetail_checkBox == null) {
            break missingId;
        }

        id = R.id.newsdetail_imgAction;
        ImageView newsdetail_imgAction = ViewBindings.findChildViewById(rootView, id);
        if (newsdetail_imgAction == null) {
            break missingId;
        }

        id = R.id.newsdetail_llAction;
        LinearLayout newsdetail_llAction = ViewBindings.findChildViewById(rootView, id);
        if (newsdetail_llAction == null) {
            break missingId;
        }

        id = R.id.newsdetail_llIsNewsRead;
        LinearLayout newsdetail_llIsNewsRead = ViewBindings.findChildViewById(rootView, id);
        if (newsdetail_llIsNewsRead == null) {
            break missingId;
        }

        // The root is cast after the four row lookups. A root that is not a LinearLayout throws a
        // ClassCastException here rather than the missing-view exception.
        LinearLayout rootView_LinearLayout = (LinearLayout) rootView;

        id = R.id.newsdetail_slider;
        SPImageSlider newsdetail_slider = ViewBindings.findChildViewById(rootView, id);
        if (newsdetail_slider == null) {
            break missingId;
        }

        id = R.id.newsdetail_tvCheckBox;
        TextView newsdetail_tvCheckBox = ViewBindings.findChildViewById(rootView, id);
        if (newsdetail_tvCheckBox == null) {
            break missingId;
        }

        id = R.id.newsdetail_txtAction;
        TextView newsdetail_txtAction = ViewBindings.findChildViewById(rootView, id);
        if (newsdetail_txtAction == null) {
            break missingId;
        }

        id = R.id.newsdetail_txtData;
        TextView newsdetail_txtData = ViewBindings.findChildViewById(rootView, id);
        if (newsdetail_txtData == null) {
            break missingId;
        }

        id = R.id.newsdetail_txtSottotitolo;
        TextView newsdetail_txtSottotitolo = ViewBindings.findChildViewById(rootView, id);
        if (newsdetail_txtSottotitolo == null) {
            break missingId;
        }

        id = R.id.newsdetail_txtTitoloNews;
        TextView newsdetail_txtTitoloNews = ViewBindings.findChildViewById(rootView, id);
        if (newsdetail_txtTitoloNews == null) {
            break missingId;
        }

        id = R.id.newsdetail_wv;
        // The WebView is the last required child, so it is checked only after every other view has
        // been found.
        WebView newsdetail_wv = ViewBindings.findChildViewById(rootView, id);
        if (newsdetail_wv == null) {
            break missingId;
        }

        // The argument order must match the constructor's parameter order. The cast root goes in
        // twice: first as the root, then in the contentLayout slot.
        return new NewsDetailBinding((LinearLayout) rootView,
                newsdetail_checkBox,
                newsdetail_imgAction,
                newsdetail_llAction,
                newsdetail_llIsNewsRead,
                rootView_LinearLayout,
                newsdetail_slider,
                newsdetail_tvCheckBox,
                newsdetail_txtAction,
                newsdetail_txtData,
                newsdetail_txtSottotitolo,
                newsdetail_txtTitoloNews,
                newsdetail_wv);

        }

        // Reached only through a break, so id holds whichever lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
