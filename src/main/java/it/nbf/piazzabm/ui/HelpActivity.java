/*
 * Builds the screen in code as a padded vertical list in a scroll view, requests HELPLIST when a
 * connection exists, and adds each page's title and image to the list in onDocumentLoaded.
 */
package it.nbf.piazzabm.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ads.HelpItem;
import app.ads.HelpList;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity2;
import app.ui.GraphicUtils;
import app.ui.HostCallUtils;
import app.ui.Logger;

import org.w3c.dom.Document;

/**
 * The help pages the login screen's help button opens: the server's help list (HELPLIST), one
 * title and image a page, one under the other. Back closes it.
 */
public class HelpActivity extends BaseActivity2 {
    /**
     * Filled only in onDocumentLoaded; onCreate leaves it empty.
     */
    private LinearLayout pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        // 16 dp on every side, converted to pixels for setPadding.
        int padding = dpToPixels(16);
        pages.setPadding(padding, padding, padding, padding);
        scroll.addView(pages);
        setContentView(scroll);

        checkConnection();
        // No parameters are sent; the reply is handled in onDocumentLoaded.
        if (hasConnection)
            HostCallUtils.callHost(this, "HELPLIST", null, "SP_HelpActivity");
        else
            AlertDialogBuilder.showAlert(this);
    }

    @Override
    public void onDocumentLoaded(Boolean success, Document document, String operation, String errorMessage) {
        try {
            if (!success) {
                AlertDialogBuilder.showMessage(this, errorMessage);
                return;
            }
            HelpList help = (HelpList) new HelpList(this).withDocument(document).parse();
            // A reply that parses but is not a success adds nothing, and the screen stays blank.
            if (help.isSuccess()) {
                for (HelpItem item : help.getItems()) {
                    TextView title = new TextView(this);
                    title.setText(item.getTitle());
                    // setTextSize without a unit takes sp, so the title follows the user's font
                    // scale.
                    title.setTextSize(18);
                    pages.addView(title);
                    ImageView image = new ImageView(this);
                    // With adjustViewBounds and a wrap-content height, the image's height follows
                    // its aspect ratio at full width.
                    image.setAdjustViewBounds(true);
                    pages.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    GraphicUtils.loadImage(item.getImageUrl(), image);
                }
            }
        } catch (Exception e) {
            // Any failure while parsing or building the pages is logged and shown as an error
            // dialog.
            Logger.logException("SP_HelpActivity", e);
            AlertDialogBuilder.showErrorDialog(this);
        }
    }
}
