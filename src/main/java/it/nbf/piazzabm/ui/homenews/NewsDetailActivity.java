/*
 * Shows one news item received as a parcelable extra: image slider, title, optional subtitle and
 * date, HTML body, an optional call-to-action button and an optional read confirmation. The action
 * button opens the target as a URI or starts a booking form, depending on the action type. Ticking
 * the read box sends "NEWSREAD" to the host, and onDocumentLoaded then disables the box and shows
 * the host's message.
 */
package it.nbf.piazzabm.ui.homenews;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import app.ads.MessageSection;
import app.ads.NewsItem;

import app.binding.NewsDetailBinding;

import app.booking.BookingParams;

import app.home.HomeHelper;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;

import it.nbf.piazzabm.helpers.SPImageSlider;
import it.nbf.piazzabm.ui.booking.BookingFormActivity;

import org.w3c.dom.Document;

public class NewsDetailActivity extends BaseActivity {
    NewsItem newsItem;
    private NewsDetailBinding viewBinding;

    /**
     * The checkbox is disabled only after a successful "NEWSREAD" reply, so a failed call leaves
     * it clickable for another attempt.
     */
    @Override
    public void onDocumentLoaded(Boolean success, Document rootElement, String serviceCode, String errorMessage) {
        try {
            if (success) {
                switch (serviceCode) {
                    /* mark the news as read */
                    case "NEWSREAD": {
                        MessageSection action = (MessageSection)new MessageSection(this).withDocument(rootElement).parse();
                        if (action.isSuccess()) {
                            viewBinding.checkBox.setEnabled(false);
                            viewBinding.checkBoxText.setText(action.getMessage());
                        }
                    }
                }
            } else {
                AlertDialogBuilder.showMessage(this, errorMessage);
            }
        } catch (Exception e) {
            AlertDialogBuilder.showErrorDialog(this);
        }
    }

    public void newsdetail_onActionBtnClick(View view) {
        // Types "01" and "02" both open the action target as a URI, "03" opens the booking form
        // keyed by the target code with the news title, and any other type does nothing.
        switch (newsItem.getActionType()) {
            case "02":
            case "01": {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsItem.getActionTarget()));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("SP_NewsDetailAct", "1-" + e);
                }
                break;
            }
            case "03": {
                try {
                    BookingParams bookingParams = new BookingParams(this);
                    bookingParams.setCode(newsItem.getActionTarget());
                    bookingParams.setTitle(newsItem.getTitle());

                    Intent bookingActivityIntent = new Intent(this, BookingFormActivity.class);
                    bookingActivityIntent.putExtra(BookingParams.EXTRA_PARAMS, bookingParams);

                    startActivity(bookingActivityIntent);
                } catch (Exception e) {
                    Log.e("SP_NewsDetailAct", "2-" + e);
                }
                break;
            }
            default:
        }
    }


    /**
     * Finishes the activity after the base handling so the header back button returns to the
     * previous screen.
     */
    @Override
    public void onBackHeaderButtonClick(View v) {
        super.onBackHeaderButtonClick(v);
        finish();
    }

    /**
     * Reports the item as read by its code; the reply arrives in onDocumentLoaded under
     * "NEWSREAD".
     */
    public void newsdetail_onCheckBoxClick(View view) {
        HostCallUtils.callHostWithOptions(this, "NEWSREAD",
                new String[]{newsItem.getCode()}, false, "SP_NewsDetailAct");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = NewsDetailBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // setup imageSlider
        SPImageSlider imageSlider = viewBinding.imageSlider;

        // get news class
        newsItem = getIntent().getParcelableExtra(HomeHelper.EXTRA_NEWS);
        // Without the extra the screen stays unpopulated, because every later step reads the item.
        if (newsItem == null) {
            Logger.debug("SP_NewsDetailAct", "211");
            return;
        }

        // get views
        LinearLayout rootLayout = viewBinding.contentLayout;
        setHeaderTitle(newsItem.getTitle());
        bindBackToFinish();
        applyHeaderBackground(rootLayout);

        // setup image slider
        imageSlider.setImages(newsItem.getImages().split("\\|", -1)).start();

        // setup texts and web view
        viewBinding.titleText.setText(newsItem.getTitle());
        TextView subtitleTextView = viewBinding.subtitleText;
        // The subtitle is hidden when it is empty or just repeats the title.
        if (newsItem.getSubtitle().equals("") || newsItem.getSubtitle().equals(newsItem.getTitle())) {
            subtitleTextView.setVisibility(View.GONE);
        } else {
            subtitleTextView.setVisibility(View.VISIBLE);
            subtitleTextView.setText(newsItem.getSubtitle());
        }

        TextView dateTextView = viewBinding.dateText;
        if (newsItem.getDate().equals("")) {
            dateTextView.setVisibility(View.GONE);
        } else {
            dateTextView.setText(newsItem.getDate());
        }
        // The description is rendered as HTML with no base URL, so relative links in it have
        // nothing to resolve against.
        viewBinding.webView.loadDataWithBaseURL(null, newsItem.getDescription(), "text/html; charset=utf-8", "utf8", null);

        // setup call to action button
        NewsDetailBinding binding = viewBinding;
        View actionLayout = binding.actionLayout;
        TextView actionTextView = binding.actionText;
        ImageView actionImageView = binding.actionImage;
        // The action area is hidden only when both the type and the title are empty; otherwise it
        // is tinted with the body and button colours.
        if(newsItem.getActionType().equals("") && newsItem.getActionTitle().equals("")) {
            actionLayout.setVisibility(View.GONE);
        } else {
            // style action button
            actionImageView.setColorFilter(getBodyColor());
            actionTextView.setTextColor(getBodyColor());
            actionTextView.setText(newsItem.getActionTitle());
            actionLayout.getBackground().setColorFilter(getButtonColor(), PorterDuff.Mode.SRC_ATOP);
            actionLayout.setVisibility(View.VISIBLE);
        }

        // setup read confirmation
        View readLayout = viewBinding.readStatusLayout;
        CheckBox readCheckBox = viewBinding.checkBox;
        TextView readCheckBoxText = viewBinding.checkBoxText;

        readLayout.setBackgroundColor(getButtonColor());
        CompoundButtonCompat.setButtonTintList(readCheckBox, ColorStateList.valueOf(getBodyColor()));
        readCheckBoxText.setTextColor(getBodyColor());

        String readConfirmationLabel = newsItem.getReadTitle();
        // The confirmation row is hidden when there is no label, though the checkbox state below
        // is still set up.
        if (readConfirmationLabel.equals("")) {
            readLayout.setVisibility(View.GONE);
        } else {
            readLayout.setVisibility(View.VISIBLE);
        }

        readCheckBoxText.setText(readConfirmationLabel);

        // An item already marked read shows a checked, disabled box so the confirmation cannot be
        // sent again; an unread one shows an enabled, unchecked box.
        if (newsItem.hasRead()) {
            readCheckBox.setVisibility(View.VISIBLE);
            if (newsItem.isRead()) {
                readCheckBox.setChecked(true);
                readCheckBox.setEnabled(false);
            } else {
                readCheckBox.setChecked(false);
                readCheckBox.setEnabled(true);
            }
        } else {
            readCheckBox.setVisibility(View.GONE);
        }
    }
}
