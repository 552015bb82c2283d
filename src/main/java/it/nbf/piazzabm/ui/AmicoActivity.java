/*
 * Screen for inviting a friend by email, SMS or WhatsApp, set up from the menu item passed in the
 * launching intent. The item's pipe-separated parts string decides which channels are shown and
 * whether a send opens a local app (code "01") or, after a yes/no dialog, posts a PRESENTAUNAMICO
 * request to the host, whose reply comes back through onDocumentLoaded. Picking a contact goes
 * READ_CONTACTS permission, then the system picker, then onActivityResult, which saves name, phone
 * and email in three preferences that onResume copies into the fields. Text watchers on the phone
 * and email fields enable or grey out the send buttons as the user types.
 */
package it.nbf.piazzabm.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import it.nbf.piazzabm.R;

import app.ads.MenuItemParam;
import app.ads.StatusParser;

import app.binding.AmicoLayoutBinding;

import app.host.HostXmlTask;
import app.host.RequestParam;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SpUtility;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Activity that owns the whole invite flow; the pref_contattoamico, pref_cellamico and
 * pref_emailamico preferences are its only state kept across the contact picker round trip, and
 * they are wiped at start, on each new pick, after a confirmed send and on destroy.
 */
public class AmicoActivity extends BaseActivity {

    /**
     * True from the moment the contact picker is launched until the user focuses the phone field;
     * while true, the phone watcher strips every character except digits and '+'.
     */
    private Boolean pickingContact = false;

    AmicoLayoutBinding binding;

    /**
     * Scratch slot for building each request entry before it is added to items; it holds no
     * meaning between sends.
     */
    private RequestParam currentItem;
    /**
     * Key/value entries sent to the host; cleared and rebuilt on each confirmed send.
     */
    private List<RequestParam> items;

    /**
     * Fields of the menu item's parts string: index 0 is the mode ("01" opens local apps, "02"
     * also hides WhatsApp, anything else sends to the host) and index 1 holds one flag character
     * per channel, where 'N' at position 0, 1 or 2 hides email, SMS or WhatsApp.
     */
    private String[] parts;

    /**
     * Message texts from the menu item; these fields keep their empty defaults unless the mode is
     * "01".
     */
    private String emailSubject = "";
    private String emailBody = "";
    private String smsBody = "";

    private String whatsappTemplate = "";
    /**
     * "S" keeps the WhatsApp button always enabled and lets it open the template without a number;
     * "N" or empty requires a phone number first; any other value makes the click do nothing.
     */
    private String whatsappStatus = "";

    /**
     * Request code that ties the picker launches to the branch in onActivityResult.
     */
    private static final Integer pickRequestCode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = AmicoLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Without a menu item the method stops here, so no listener is wired and parts stays null.
        MenuItemParam currentMenuItemParam = getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");
        if (currentMenuItemParam == null) {
            Logger.error("SP_AmicoActivity","111- menuItemParam null");
            return;
        }

        String codicemenu = currentMenuItemParam.getTitle();
        String parts = currentMenuItemParam.getParts();

        // These locals shadow the fields of the same names; only the mode "01" block below copies
        // them into the fields.
        String emailSubject = currentMenuItemParam.getEmailSubject();
        String emailBody = currentMenuItemParam.getEmailBody();
        String smsBody = currentMenuItemParam.getSmsBody();

        String whatsappTemplate = currentMenuItemParam.getWhatsappTemplate();
        String whatsappStatus = currentMenuItemParam.getWhatsappStatus();

        items = new ArrayList<>();

        // With no key listener the contact field cannot be typed into, so taps and focus only
        // serve to open the picker.
        binding.txtContatto.setKeyListener(null);

        binding.txtContatto.clearFocus();
        binding.txtCellulare.clearFocus();
        binding.txtEmail.clearFocus();

        setHeaderTitleOrDefault(codicemenu,getResources().getString(R.string.title_amico));
        applyHeaderBackground(binding.amicoLayout);
        setupSlideMenu();

        binding.lblContatto.setTextColor(getTextColor());
        binding.lblCellulare.setTextColor(getTextColor());
        binding.lblEmail.setTextColor(getTextColor());

        SpUtility.tintButtonDrawables(binding.btnSms,getButtonColor());
        SpUtility.tintButtonDrawables(binding.btnEmail,getButtonColor());
        SpUtility.tintButtonDrawables(binding.btnWhatsapp,getButtonColor());

        // hasConnection, read right after checkConnection(), decides whether the screen is wired
        // at all; without it only the alert is shown and onResume also skips restoring fields.
        checkConnection();

        if(hasConnection) {

            binding.txtContatto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new pick starts by wiping the saved contact, so onResume will not bring
                    // back the previous one if the picker is cancelled.
                    SharedPreferences.Editor editor = getPreferences().edit();
                    editor.putString("pref_contattoamico", "");
                    editor.putString("pref_cellamico", "");
                    editor.putString("pref_emailamico", "");
                    editor.apply();

                    String[] permissions = {Manifest.permission.READ_CONTACTS};

                    // Without the permission, EasyPermissions shows the rationale and asks; the
                    // answer arrives in onRequestPermissionsResult with code 3000, which then
                    // launches the picker itself.
                    if (!EasyPermissions.hasPermissions(getBaseContext(), permissions)) {
                        EasyPermissions.requestPermissions(new PermissionRequest.Builder(AmicoActivity.this, 3000, permissions)
                                .setRationale("\"" + getString(R.string.lbl_app_name) + "\" " + getString(R.string.permission_contacts))
                                .setNegativeButtonText(getString(R.string.btn_annulla))
                                .setPositiveButtonText(getString(R.string.btn_ok))
                                .build());
                    } else {
                        pickingContact = true;
                        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI); // Use the ContactsContract.Contacts.CONTENT_URI constant.

                        startActivityForResult(pickContactIntent, pickRequestCode); // Activity is started with requestCode 1
                    }
                }
            });

            // Same flow as the click listener, so reaching the field by focus (for example by
            // moving focus from another view) also opens the picker.
            binding.txtContatto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {

                        SharedPreferences.Editor editor = getPreferences().edit();
                        editor.putString("pref_contattoamico", "");
                        editor.putString("pref_cellamico", "");
                        editor.putString("pref_emailamico", "");
                        editor.apply();

                        String[] permissions = {Manifest.permission.READ_CONTACTS};

                        if (!EasyPermissions.hasPermissions(getBaseContext(), permissions)) {
                            EasyPermissions.requestPermissions(new PermissionRequest.Builder(AmicoActivity.this, 3000, permissions)
                                    .setRationale("\"" + getString(R.string.lbl_app_name) + "\" " + getString(R.string.permission_contacts))
                                    .setNegativeButtonText(getString(R.string.btn_annulla))
                                    .setPositiveButtonText(getString(R.string.btn_ok))
                                    .build());
                        } else {
                            pickingContact = true;
                            Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI); // Use the ContactsContract.Contacts.CONTENT_URI constant.

                            startActivityForResult(pickContactIntent, pickRequestCode); // Activity is started with requestCode 1
                        }
                    }
                }
            });

            // split throws when getParts() returned null, and the fallback "01" / "NNN" then hides
            // all three channels; parts[1] is read below, so the string must hold at least two
            // fields.
            try {
                this.parts = parts.split("\\|");
            } catch (Exception exc) {
                this.parts = new String[] {"01", "NNN"};
            }

            // Only in local mode are the message texts copied; null or empty values become "", so
            // later replace and equals calls never see null.
            if (this.parts[0].equals("01")) {
                try {
                    if (!(emailSubject == null) && !(emailSubject.equals(""))) {
                        this.emailSubject = emailSubject;
                    } else {
                        this.emailSubject = "";
                    }
                } catch (Exception exc) {
                    this.emailSubject = "";
                }

                try {
                    if (!(emailBody == null) && !(emailBody.equals(""))) {
                        this.emailBody = emailBody;
                    } else {
                        this.emailBody = "";
                    }
                } catch (Exception exc) {
                    this.emailBody = "";
                }

                try {
                    if (!(smsBody == null) && !(smsBody.equals(""))) {
                        this.smsBody = smsBody;
                    } else {
                        this.smsBody = "";
                    }
                } catch (Exception exc) {
                    this.smsBody = "";
                }

                try {
                    if (!(whatsappTemplate == null) && !(whatsappTemplate.equals(""))) {
                        this.whatsappTemplate = whatsappTemplate;
                    } else {
                        this.whatsappTemplate = "";
                    }
                } catch (Exception exc) {
                    this.whatsappTemplate = "";
                }

                try {
                    if (!(whatsappStatus == null) && !(whatsappStatus.equals(""))) {
                        this.whatsappStatus = whatsappStatus;
                    } else {
                        this.whatsappStatus = "";
                    }
                } catch (Exception exc) {
                    this.whatsappStatus = "";
                }
            }

            // The first flag character hides the whole email row: button, field and label.
            if (this.parts[1].startsWith("N")) {
                binding.btnEmail.setVisibility(View.INVISIBLE);
                binding.txtEmail.setVisibility(View.INVISIBLE);
                binding.lblEmail.setVisibility(View.INVISIBLE);
            }

            // startsWith with offset 1 tests the second character; for flags "YNY" the email row
            // stays, the SMS row is hidden, and the third character is checked next.
            if (this.parts[1].startsWith("N",1)) {
                binding.btnSms.setVisibility(View.INVISIBLE);
                binding.txtCellulare.setVisibility(View.INVISIBLE);
                binding.lblCellulare.setVisibility(View.INVISIBLE);
            }

            // WhatsApp is hidden by its 'N' flag, by mode "02", or when the package com.whatsapp
            // is not installed on the device.
            if (this.parts[1].startsWith("N", 2) || this.parts[0].equals("02") || !isPackageInstalled("com.whatsapp")) {
                binding.btnWhatsapp.setVisibility(View.INVISIBLE);
            }

            // Typing in the phone field by hand turns off the digit filter, so manual input keeps
            // any characters the user enters.
            binding.txtCellulare.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        pickingContact = false;
                    }
                }
            });

            // disable
            disableButton(binding.btnSms);
            disableButton(binding.btnEmail);

            // Starting state: SMS and email stay grey until valid input arrives, while WhatsApp
            // starts enabled only when its status is "S".
            if (!this.whatsappStatus.equals("S")) {
                disableButton(binding.btnWhatsapp);
            } else {
                // enable
                enableButton(binding.btnWhatsapp);
            }


            // Recomputes button state on every change of the phone field, including text set by
            // onActivityResult and onResume.
            binding.txtCellulare.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {}
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // An empty or blank number greys SMS, and WhatsApp too unless its status is
                    // "S"; any non-blank text enables both, whatever the WhatsApp status.
                    if (binding.txtCellulare.getText().toString().trim().equals("")) {
                        // disable
                        disableButton(binding.btnSms);

                        if (!AmicoActivity.this.whatsappStatus.equals("S")) {
                            disableButton(binding.btnWhatsapp);
                        }
                    } else {
                        // enable
                        enableButton(binding.btnSms);
                        enableButton(binding.btnWhatsapp);
                    }

                    // Keep only digits and '+' in a number taken from the contacts
                    if (pickingContact) {
                        // The listener is removed around setText because setText fires
                        // onTextChanged again and would re-enter this method; for example "+1
                        // (555) 010-2030" becomes "+15550102030".
                        binding.txtCellulare.removeTextChangedListener(this);
                        binding.txtCellulare.setText(binding.txtCellulare.getText().toString().replaceAll("[^\\d+]", ""));
                        binding.txtCellulare.addTextChangedListener(this);
                    }

                }

            });

            // Enables the email button only while the trimmed text matches Android's
            // Patterns.EMAIL_ADDRESS.
            binding.txtEmail.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {}
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (!binding.txtEmail.getText().toString().trim().equals("") && Patterns.EMAIL_ADDRESS.matcher(binding.txtEmail.getText().toString().trim()).matches()) {
                        // enable
                        enableButton(binding.btnEmail);
                        binding.btnEmail.setEnabled(true);
                        binding.btnEmail.setClickable(true);
                    } else {
                        // disable
                        disableButton(binding.btnEmail);
                    }
                }

            });

            // Clearing at startup means the onResume that follows onCreate finds no saved contact
            // from an earlier visit.
            SharedPreferences.Editor editor = getPreferences().edit();

            editor.putString("pref_contattoamico", "");
            editor.putString("pref_cellamico", "");
            editor.putString("pref_emailamico", "");

            editor.apply();

        } else {
            Logger.error("SP_AmicoActivity","500");
            AlertDialogBuilder.showAlert(this);
        }

    }

    /**
     * Wipes the saved contact so a later launch of this screen starts with empty fields.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();

        SharedPreferences.Editor editor = getPreferences().edit();

        editor.putString("pref_contattoamico", "");
        editor.putString("pref_cellamico", "");
        editor.putString("pref_emailamico", "");

        editor.apply();
    }

    /**
     * Greys the button's drawables with a fixed colour and blocks both enabled state and clicks.
     */
    private void disableButton(Button b) {
        // disable
        SpUtility.tintButtonDrawables(b, Color.parseColor("#a8a8a8"));
        b.setEnabled(false);
        b.setClickable(false);

    }

    /**
     * Restores the theme button colour and re-allows clicks; the opposite of disableButton.
     */
    private void enableButton(Button b) {
        // enable
        SpUtility.tintButtonDrawables(b, getButtonColor());
        b.setEnabled(true);
        b.setClickable(true);
    }

    public void showContactInfo(String _name,String _phone,String _email)
    {
        String toastMsg = _name + ": ";

        if(_phone != null && !_phone.equals("") && binding.txtCellulare.getVisibility() == View.VISIBLE) {
            toastMsg += _phone;

            if (_email != null && !_email.equals("") && binding.txtEmail.getVisibility() == View.VISIBLE)
                toastMsg += "\n" + _email;
        } else if (_email != null && !_email.equals("") && binding.txtEmail.getVisibility() == View.VISIBLE) {
            toastMsg += _email;
        }

        Toast.makeText(AmicoActivity.this, toastMsg, Toast.LENGTH_LONG).show();
    }

    public void amico_onEmailButtonClick(View view) {
        // The same test as the email watcher is repeated on click, so an address that does not
        // match never reaches the mail app or the host.
        if (binding.txtEmail.getText().toString().trim().equals("") || !Patterns.EMAIL_ADDRESS.matcher(binding.txtEmail.getText().toString().trim()).matches()) {
            AlertDialogBuilder.showMessage(this,getString(R.string.msg_alert_emailamico));
            return;
        }

        // In local mode the mail app opens with the address and the menu item's subject and body;
        // in any other mode the invite goes to the host after confirmation.
        if (parts[0].equals("01")) {
            String receiverEmail = binding.txtEmail.getText().toString();

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{receiverEmail});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);

            startActivity(Intent.createChooser(emailIntent, ""));
        } else {

            new AlertDialog.Builder(this).setMessage(getString(R.string.msg_alert_confermi))
                    .setNegativeButton(getString(R.string.lbl_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(getString(R.string.lbl_si), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            // Entries v01 to v05 are the channel, first word of the contact name,
                            // rest of the name, email and phone; the email send leaves v05 empty.
                            items.clear();

                            String currentContact = binding.txtContatto.getText().toString();

                            currentItem = new RequestParam("v01","EMAIL");
                            items.add(currentItem);

                            // The name is split on single spaces: "First Middle Last" gives v02
                            // "First" and v03 "Middle Last", an empty name gives v02 and v03 both
                            // empty.
                            if (!currentContact.equals("")) {
                                String contatto[] = currentContact.split(" ");

                                if (contatto.length > 1) {
                                    currentItem = new RequestParam("v02",contatto[0]);
                                    items.add(currentItem);

                                    currentItem = new RequestParam("v03",currentContact.replace(contatto[0] + " ",""));
                                }
                                else
                                {
                                    // For a one-word name, v02 is left pending here and added at
                                    // the shared add below, so that request carries no v03 entry.
                                    currentItem = new RequestParam("v02",currentContact);

                                }

                            } else {
                                currentItem = new RequestParam("v02","");
                                items.add(currentItem);
                                currentItem = new RequestParam("v03","");
                            }

                            // Adds the entry still pending from the branch above: v03 in the
                            // multi-word and empty cases, v02 in the one-word case.
                            items.add(currentItem);

                            currentItem = new RequestParam("v04",binding.txtEmail.getText().toString());
                            items.add(currentItem);

                            currentItem = new RequestParam("v05","");
                            items.add(currentItem);

                            // The label PRESENTAUNAMICO is what onDocumentLoaded checks to parse
                            // the reply as a status.
                            task = new HostXmlTask(AmicoActivity.this,"PRESENTAUNAMICO", items,true).execute();
                        }
                    }).show();
        }
    }

    /**
     * The trimmed number must match Android's Patterns.PHONE; the button state alone does not
     * check the format, only that the field is not blank.
     */
    public void amico_onSmsButtonClick(View view) {
        // Conditions (is number or no)
        if (binding.txtCellulare.getText().toString().trim().equals("") || !Patterns.PHONE.matcher(binding.txtCellulare.getText().toString().trim()).matches()) {
            AlertDialogBuilder.showMessage(this,getString(R.string.msg_alert_telamico));
            return;
        }

        if (parts[0].equals("01")) {
            String userPhoneNumber = binding.txtCellulare.getText().toString();

            // The smsto: URI carries the recipient and the sms_body extra pre-fills the menu
            // item's text in the messaging app.
            Intent iSms = new Intent(android.content.Intent.ACTION_VIEW);
            iSms.putExtra("address", binding.txtCellulare.getText().toString());
            iSms.putExtra("sms_body",smsBody);
            iSms.setData(Uri.parse("smsto:" + userPhoneNumber));

            startActivity(iSms);
        } else {
            new AlertDialog.Builder(this).setMessage(getString(R.string.msg_alert_confermi))
                    .setNegativeButton(getString(R.string.lbl_no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(getString(R.string.lbl_si), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            items.clear();

                            String currentContact = binding.txtContatto.getText().toString();

                            // Same request layout as the email send, but v01 is "SMS", v04 is
                            // empty and v05 carries the phone number.
                            currentItem = new RequestParam("v01","SMS");
                            items.add(currentItem);

                            if (!currentContact.equals("")) {
                                String contatto[] = currentContact.split(" ");

                                if (contatto.length > 1) {
                                    currentItem = new RequestParam("v02",contatto[0]);
                                    items.add(currentItem);

                                    currentItem = new RequestParam("v03",currentContact.replace(contatto[0] + " ",""));
                                }
                                else
                                {
                                    currentItem = new RequestParam("v02",currentContact);

                                }

                            } else {
                                currentItem = new RequestParam("v02","");
                                items.add(currentItem);
                                currentItem = new RequestParam("v03","");
                            }

                            items.add(currentItem);

                            currentItem = new RequestParam("v04","");
                            items.add(currentItem);

                            currentItem = new RequestParam("v05",binding.txtCellulare.getText().toString());
                            items.add(currentItem);

                            task = new HostXmlTask(AmicoActivity.this,"PRESENTAUNAMICO", items,true).execute();
                        }
                    }).show();
        }
    }

    public void amico_onWhatsappButtonClick(View view) {
        // With status "S" the template opens even with an empty field; the [CELL] placeholder is
        // replaced by the number or by "", so a template ending "?phone=[CELL]" with phone 3331234
        // becomes "?phone=3331234".
        if(whatsappStatus.equals("S")) {
            String cell = binding.txtCellulare.getText().toString();

            Intent intentUrl = new Intent(Intent.ACTION_VIEW);

            if (cell.equals("")) {
                intentUrl.setData(Uri.parse(whatsappTemplate.replace("[CELL]","")));
            } else {
                intentUrl.setData(Uri.parse(whatsappTemplate.replace("[CELL]",cell)));

            }

            startActivity(intentUrl);
        } else {

            // For status "N" or empty, a blank number shows the phone alert instead of opening the
            // link; any other status falls through and the click does nothing.
            if (whatsappStatus.equals("N") || whatsappStatus.equals("")) {
                if (binding.txtCellulare.getText().toString().trim().equals("")) {
                    // Phone number is empty

                    AlertDialogBuilder.showMessage(this,getString(R.string.msg_alert_telamico));
                } else {
                    // Phone number is not empty

                    String cell = binding.txtCellulare.getText().toString();

                    Intent intentUrl = new Intent(Intent.ACTION_VIEW);

                    if (cell.equals("")) {
                        intentUrl.setData(Uri.parse(whatsappTemplate.replace("[CELL]","")));
                    } else {
                        intentUrl.setData(Uri.parse(whatsappTemplate.replace("[CELL]",cell)));
                    }

                    // A failure to start the viewer here is printed and the screen stays as it is.
                    try {
                        startActivity(intentUrl);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Handles only a successful return from the contact picker with a non-null contact URI; every
     * other result, and any exception, leaves the fields unchanged.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        try {

            if (reqCode == pickRequestCode) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri result = data.getData();
                        if (result != null) {
                            Cursor cursor = null;
                            Cursor emails = null;

                            String name;
                            String email;
                            String phone;

                            try {
                                ContentResolver cr = getContentResolver();

                                // The picked contact URI gives one row whose _ID is used to look
                                // up emails and phone numbers in the data tables.
                                Cursor contactCursor = cr.query(result, null, null, null, null);
                                contactCursor.moveToFirst();

                                String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));

                                name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                                contactCursor.close();

                                // When the contact has several addresses the loop keeps the last
                                // row returned; with none, email stays "".
                                emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);

                                email = "";

                                while (emails.moveToNext())
                                    email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                                emails.close();

                                cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                                phone = "";

                                // Likewise the last phone row wins, and with no phone numbers the
                                // value stays "".
                                while (cursor.moveToNext())
                                    phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                                cursor.close();
                            } catch (Exception exc) {
                                // Reading the contact failed: go on with empty values
                                phone = "";
                                name = "";
                                email = "";
                            } finally {
                                if (cursor != null)
                                    cursor.close();

                                if (emails != null)
                                    emails.close();
                            }

                            // Saved to preferences because onResume runs after onActivityResult
                            // and copies these values in; it is the only place the name reaches
                            // the contact field.
                            SharedPreferences.Editor editor = getPreferences().edit();

                            // Spaces are removed before storing, so "333 123 4567" is saved and
                            // shown as "3331234567".
                            editor.putString("pref_cellamico", phone.replace(" ",""));
                            editor.putString("pref_emailamico", email);
                            editor.putString("pref_contattoamico", name);

                            editor.apply();

                            // Setting the text fires the phone watcher, which with pickingContact
                            // true drops any remaining non-digit characters and enables SMS and
                            // WhatsApp.
                            binding.txtCellulare.setText(phone.replace(" ",""));
                            binding.txtEmail.setText(email);

                            // The toast receives the phone number as read, spaces included.
                            showContactInfo(name,phone,email);
                        }
                    }
                }
            }
        } catch (Exception exc) {
            Logger.logException("SP_AmicoActivity",exc);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (hasConnection) {
            // Only non-empty saved values overwrite a field, so text the user typed survives a
            // resume when nothing was picked.
            if (!getPreferences().getString("pref_contattoamico", "").equals("")) {
                binding.txtContatto.setText(getPreferences().getString("pref_contattoamico", ""));
            }

            if (!getPreferences().getString("pref_cellamico", "").equals("")) {
                binding.txtCellulare.setText(getPreferences().getString("pref_cellamico", ""));
            }

            if (!getPreferences().getString("pref_emailamico", "").equals("")) {
                binding.txtEmail.setText(getPreferences().getString("pref_emailamico", ""));
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 3000 is the request code used by both contact-field listeners; when the first result is
        // a grant the picker is launched at once, so the user does not tap again.
        if (requestCode == 3000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                pickingContact = true;
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI); // Use the ContactsContract.Contacts.CONTENT_URI constant.

                startActivityForResult(i, pickRequestCode); // Activity is started with requestCode 1

            }

        }

        // Forwarded so EasyPermissions can run its own grant and denial callbacks on this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Touches that no child view consumed close the soft keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideSoftKeyboard();
        return super.onTouchEvent(event);
    }

    /**
     * Receives the host reply; the label tells which request it answers, and any exception while
     * parsing shows the generic error dialog.
     */
    @Override
    public void onDocumentLoaded(Boolean success, Document document, String curLabel, String error) {
        try {
            if (success) {
                if (curLabel.equals("PRESENTAUNAMICO")) {
                    StatusParser presentaAmicoParser = (StatusParser) new StatusParser(AmicoActivity.this).withDocument(document).parse();

                    // Only a successful status shows the confirmation; on its confirm the saved
                    // contact and all three fields are cleared.
                    if (presentaAmicoParser.isSuccess()) {
                        new AlertDialogBuilder(this).setMessage(getString(R.string.lbl_opeeseguitacorrettamente))
                                .setListener(new AlertDialogBuilder.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        SharedPreferences.Editor editor = getPreferences().edit();

                                        editor.putString("pref_contattoamico", "");
                                        editor.putString("pref_cellamico", "");
                                        editor.putString("pref_emailamico", "");

                                        editor.apply();

                                        // Clearing the fields fires the watchers, which grey SMS
                                        // and email again, and WhatsApp too unless its status is
                                        // "S".
                                        binding.txtCellulare.setText("");
                                        binding.txtContatto.setText("");
                                        binding.txtEmail.setText("");
                                    }
                                })
                                .show();
                    }
                }
            } else {
                // On a failed load the error text passed with the result is shown as it is.
                AlertDialogBuilder.showMessage(AmicoActivity.this,error);
            }
        } catch(Exception exc) {
            AlertDialogBuilder.showErrorDialog(AmicoActivity.this);
        }
    }

}
