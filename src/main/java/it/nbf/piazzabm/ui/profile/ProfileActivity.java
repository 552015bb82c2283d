/*
 * Shows the customer profile as a read-only form, fetched by a CLIENTEGET host call. Its reply
 * turns on the logout button, header menu and block-card button according to flags carried by the
 * launching menu item. Logout sends PUSHUNREG and card blocking sends CARDBL. onDocumentLoaded
 * handles every reply, dispatching on the request name. Editing opens ProfileEditActivity with
 * request code 1000; a successful edit hides the content and refetches the profile, while a cancel
 * restores the read-only adapter.
 */
package it.nbf.piazzabm.ui.profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ProfileBinding;

import cards.CardBlockResult;

import com.google.android.material.snackbar.Snackbar;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.HostCallUtils;
import app.ui.Logger;
import app.ui.SpUtility;

import app.constants.LanguageConstants;

import app.dialogs.ActionSheet;
import app.dialog.AlertBuilder;

import app.pelrevex.rows.FormAdapter;

import app.host.HostXmlTask;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.ui.CambiaPwdActivity;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

import app.ads.ClientListParser;
import app.ads.MenuItemParam;
import app.ads.PushRegError;

public class ProfileActivity extends BaseActivity {
    private ProfileBinding   binding;
    private Button           logoutButton, editButton;
    private LinearLayout     contentLayout;
    private RecyclerView     recyclerView;
    private FormAdapter      adapter;
    private ImageButton      menuButton;
    /**
     * These stay false until readMenuParams parses the menu-item flags after a successful
     * CLIENTEGET, so a failed load leaves logout and password change hidden.
     */
    private boolean          showLogout           = false;
    private boolean          showChangePassword   = false;
    private boolean          showOption3          = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = ProfileBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        this.logoutButton  = this.binding.logoutButton;
        this.editButton    = this.binding.editButton;
        this.menuButton    = this.binding.header.actionButton;

        TextViewCompat.setCompoundDrawableTintList(this.logoutButton,
                ColorStateList.valueOf(this.buttonColor));
        TextViewCompat.setCompoundDrawableTintList(this.editButton,
                ColorStateList.valueOf(this.buttonColor));
        this.applyActionButtons(this.binding.header);

        logoutButton.setTextColor(this.buttonColor);
        editButton.setTextColor(this.buttonColor);

        this.contentLayout = this.binding.bodyLayout;

        // The adapter is read-only for display; onActivityResult sets read-only again when the
        // edit screen is cancelled.
        this.adapter = new FormAdapter(this)
                .setTextColor(this.textColor)
                .setIconColor(this.buttonColor)
                .setReadOnly(true);

        this.recyclerView = this.binding.formList;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);

        this.setHeaderTitleOrDefault(this.getIntent().getStringExtra("TITOLO"),
            this.getResources().getString(R.string.title_profilo));
        this.applyHeaderBackground(this.binding.layout);
        this.setupSlideMenu();

        // The reply arrives in onDocumentLoaded under the request name CLIENTEGET.
        HostCallUtils.callHost(this,
            "CLIENTEGET",
            null, "SP_ProfileAct");
    }

    // ─── Dialog actions ──────────────────────────────────────────────────────

    private static void onSnackbarOk(View view) {}

    private void onBlockConfirm(DialogInterface dialog, int which) {
        // The reply is handled in onDocumentLoaded under CARDBL, which may show a message or mark
        // the card as blocked.
        new HostXmlTask(this, "CARDBL").execute();
    }

    private void showBlockDialog(String[] parts, View view) {
        final AlertBuilder blockDialog = new AlertBuilder(this)
            .setTitle(parts.length > 1 && !parts[1].isBlank() ? parts[1] : getString(R.string.block_card_dialog_title));
        blockDialog
            .setMessage(parts.length > 2 && !parts[2].isBlank() ? parts[2] : getString(R.string.block_card_dialog_msg))
            .setPositiveButton(getString(R.string.btn_conferma), (dialog2, which2) -> this.onBlockConfirm(dialog2, which2)).setNegativeButton(getString(R.string.btn_annulla), (DialogInterface.OnClickListener)null)
            .create().show();
    }

    private void showOptionsDialog(List<String> labels, List<Runnable> actions, View view) {
        ActionSheet.showMenu(view, labels.toArray(new CharSequence[0]), actions.toArray(new Runnable[0]),
                iconSet);
    }

    /** Shows the block-card button unless the card is already blocked. */
    private void setupBlockCard() {
        // A stored "S" means the card is already blocked, so the button is neither wired nor made
        // visible.
        String status = this.prefs.getString("pref_clienteblacklist00", "");
        if (!status.equals("S")) {
            String extra = this.prefs.getString("pref_extraparam01", "");
            // Limit -1 keeps trailing empty fields. "A||" gives three parts, label A, with default
            // title and message. An empty string gives one blank part, which leaves the button's
            // label unchanged.
            String[] parts = extra.split("\\|", -1);
            if (parts.length > 0 && !parts[0].isBlank()) {
                this.binding.blockButton.setText(parts[0]);
            }
            this.binding.blockButton.setOnClickListener(v -> {
                showBlockDialog(parts, v);
            });
            this.binding.blockButton.setVisibility(View.VISIBLE);
        }
    }

    // ─── Header menu ─────────────────────────────────────────────────────────

    private void changeLanguage() { ActionSheet.showLanguagePicker(this); }

    private void setupMenu() {
        // labels and actions are parallel lists: the label at each position runs the action at the
        // same position, so entries must be added to both together.
        final List<String>   labels  = new ArrayList<>();
        final List<Runnable> actions = new ArrayList<>();

        if (showChangePassword) {
            labels.add(getString(R.string.title_cambiapassword));
            actions.add(this::openChangePassword);
        }
        // Language switching is offered only when more than one language is configured.
        if (LanguageConstants.languages.length > 1) {
            labels.add(getString(R.string.lbl_cambialingua));
            actions.add(this::changeLanguage);
        }
        // With no entries the menu button is hidden rather than opening an empty sheet.
        if (!labels.isEmpty()) {
            this.menuButton.setVisibility(View.VISIBLE);
            this.menuButton.setOnClickListener(v -> {
                showOptionsDialog(labels, actions, v);
            });
        } else {
            this.menuButton.setVisibility(View.GONE);
        }
    }

    private void readMenuParams() {
        // Without the launching menu item, all three flags stay false and the block-card button is
        // never set up.
        MenuItemParam menuItemParam = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");
        if (menuItemParam != null) {
            // Flags are read at positions 0, 2 and 4, with 'S' meaning on. For example, "S-N-S"
            // turns on logout and the third option but not password change. A string shorter than
            // five characters throws, and the exception reaches the catch in onDocumentLoaded.
            String cfg = menuItemParam.getFlags();
            showLogout         = cfg.charAt(0) == 'S';
            showChangePassword = cfg.charAt(2) == 'S';
            showOption3        = cfg.charAt(4) == 'S';
            setupBlockCard();
        } else {
            Logger.error("SP_ProfileAct", "111- menuItemParam null");
        }
    }

    public void openChangePassword() {
        Intent intent = new Intent(this, CambiaPwdActivity.class);
        try {
            // On any exception while copying the header title, the default profile title is used
            // instead.
            intent.putExtra("TITOLO", this.getIntent().getStringExtra("TITOLO"));
        } catch (Exception e) {
            intent.putExtra("TITOLO", getString(R.string.title_profilo));
            Logger.logCaughtException("SP_ProfileAct", "2-", e);
        }
        // Request code 1100 marks the password-change screen.
        this.startActivityForResultWithTransition(intent, 1100);
    }

    @Override
    public void onDocumentLoaded(Boolean success, Document xml, String requestName,
                                  String defaultErrMsg) {
        try {
            if (success) {
                if (requestName.equals("CLIENTEGET")) {
                    ClientListParser clientParser = (ClientListParser) new ClientListParser(this)
                            .load(xml).parse();
                    if (clientParser.isSuccess()) {
                        this.contentLayout.setVisibility(View.VISIBLE);
                        this.adapter.setForm(clientParser).notifyDataSetChanged();
                        // Menu flags are read only once the profile has loaded, so logout
                        // visibility and the header menu wait on that reply.
                        readMenuParams();
                        if (showLogout) this.logoutButton.setVisibility(View.VISIBLE);
                        this.editButton.setVisibility(View.VISIBLE);
                        setupMenu();
                    }
                } else if (requestName.equals("PUSHUNREG")) {
                    // The SpUtility reset calls and logout run only when the unregistration reply
                    // parses as successful. Otherwise the user stays on this screen with nothing
                    // shown.
                    PushRegError unregResult = (PushRegError) new PushRegError(this)
                            .load(xml).parse();
                    if (unregResult.isSuccess()) {
                        SpUtility.clearPreferencesKeepId(this);
                        SpUtility.setItalianLocale(this);
                        SpUtility.deleteAppData(this);
                        logout();
                    }
                } else if (requestName.equals("CARDBL")) {
                    CardBlockResult cardBlParser = new CardBlockResult(xml, this);
                    // An error message takes priority over an info message. The block is recorded
                    // as done only when both are blank.
                    if (!cardBlParser.getErrorMessage().isBlank()) {
                        Dialog dialog = new AlertBuilder(this)
                                .setMessage(cardBlParser.getErrorMessage())
                                .setPositiveButton(android.R.string.ok, null)
                                .create();
                        dialog.show();
                    } else if (!cardBlParser.getInfoMessage().isBlank()) {
                        Dialog dialog = new AlertBuilder(this)
                                .setMessage(cardBlParser.getInfoMessage())
                                .setPositiveButton(android.R.string.ok, null)
                                .create();
                        dialog.show();
                    } else {
                        // Storing "S" makes setupBlockCard skip the button on later loads of this
                        // screen.
                        this.prefs.putString("pref_clienteblacklist00", "S");
                        this.binding.blockButton.setVisibility(View.GONE);
                    }
                } else {
                    // A successful reply to any other request name shows the default error
                    // message. A reply with success false shows nothing at all.
                    AlertDialogBuilder.showMessage(this, defaultErrMsg);
                }
            }
        } catch (Exception e) {
            // Any exception during parsing or UI updates, including malformed menu flags, ends in
            // a generic error message and a log entry.
            AlertDialogBuilder.showMessage(this,
                    getString(R.string.lbl_erroreope));
            Logger.logCaughtException("SP_ProfileAct", "1-", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Code 1000 is the edit screen. RESULT_OK means the profile changed, so the content is
        // hidden until the refetched CLIENTEGET reply shows it again. RESULT_CANCELED swaps the
        // read-only adapter back in so the list rebinds in display mode.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                this.contentLayout.setVisibility(View.GONE);
                HostCallUtils.callHost(this,
                    "CLIENTEGET",
                    null,
                    "SP_ProfileAct");
            } else if (resultCode == RESULT_CANCELED) {
                this.adapter.setReadOnly(true);
                this.recyclerView.swapAdapter(this.adapter, true);
            }
        } else if (resultCode == 1100) {
            if (result.getBooleanExtra("IS_CHANGE_PWD_OK", false)) {
                // Snackbar dismisses itself when its action is tapped, so onSnackbarOk needs no
                // body.
                Snackbar.make(this.binding.layout,
                    this.getResources().getString(R.string.pwd_change_ok),
                    Snackbar.LENGTH_LONG)
                    .setAction(R.string.btn_ok, view -> onSnackbarOk(view)).setActionTextColor(this.buttonColor)
                    .show();
            }
        }
    }

    // ─── Commands ────────────────────────────────────────────────────────────

    public void onLogout(View v) {
        // Only the unregistration is sent here. The data reset and logout wait for its reply in
        // onDocumentLoaded.
        new HostXmlTask(this, "PUSHUNREG").execute();
    }

    public void profile_onConfermaClick(View v) {
        Intent intent = new Intent(this, ProfileEditActivity.class);
        try {
            intent.putExtra("TITOLO",
                this.getIntent().getStringExtra("TITOLO"));
        } catch (Exception e) {
            intent.putExtra("TITOLO",
                getString(R.string.title_profilo));
            Logger.logCaughtException("SP_ProfileAct", "2-", e);
        }
        // Request code 1000 routes the edit result to the matching branch in onActivityResult.
        this.startActivityForResultWithTransition(intent, 1000);
    }
}
