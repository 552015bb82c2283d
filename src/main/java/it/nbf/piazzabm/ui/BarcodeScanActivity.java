/*
 * Shows a full-screen camera preview that runs an ML Kit barcode scanner over each frame. The raw
 * value of the first barcode found goes back to the caller as SCAN_RESULT. Intent extras set the
 * accepted formats, an optional capture size, the header and status texts, and up to three action
 * buttons. These buttons return the service id, open a numeric manual-entry dialog that returns
 * INPUTVALUE, or cancel. onCreate reads `formats` and builds the CameraSource with a
 * BarcodeDetectorProcessor, which reads that array, so the order matters. onResume configures the
 * buttons and restarts the preview, onPause stops it and onDestroy releases the source.
 */
package it.nbf.piazzabm.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.annotation.KeepName;

import it.nbf.piazzabm.R;
import it.nbf.piazzabm.helpers.camera.CameraSourcePreview;
import it.nbf.piazzabm.helpers.camera.GraphicOverlay;

import app.ui.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vision.CameraSource;
import vision.FrameMetadata;
import vision.ProcessorBase;

import com.google.android.gms.tasks.Task;

import com.google.mlkit.vision.barcode.Barcode;

import com.google.mlkit.vision.common.InputImage;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

@KeepName
public final class BarcodeScanActivity extends AppCompatActivity
        implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Logging tag for every message in this activity, including those from the static permission
     * helper.
     */
    private static final String TAG = "LivePreviewActivity";
    /**
     * The four dialog texts are filled in onResume only when DIGITA is "S". The manual-entry
     * dialog then reads them through the static getters; otherwise they stay empty.
     */
    private String dialogTitle = "";
    private String dialogHint = "";
    private String dialogPositiveText = "";
    private String dialogNegativeText = "";

    /**
     * Format names split from the comma-separated SCAN_FORMATS extra. BarcodeDetectorProcessor
     * maps each name to a detector code, so this must be set before any processor is created.
     */
    private String[] formats;

    /**
     * Created lazily and reused by both create methods. It is set back to null when starting the
     * preview throws IOException, so the next create call builds a fresh one.
     */
    private CameraSource cameraSource = null;
    private CameraSourcePreview cameraPreview;
    private GraphicOverlay graphicOverlay;

    /**
     * Only "Barcode Detection" gets a processor; any other value just logs an error and leaves the
     * source's processor unchanged.
     */
    private String selectedModel = "Barcode Detection";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.barcodescan_layout);

        try{
            // When the extra is missing, getStringExtra returns null and split throws, which lands
            // in the default list below. For example, "QR_CODE,EAN_13" gives two names.
            formats=getIntent().getStringExtra("SCAN_FORMATS").split(",");
        }catch(Exception ex){
            Logger.logCaughtException(TAG,"1-",ex);
            try{
                // Default when SCAN_FORMATS is absent: QR_CODE and CODE_128.
                formats="QR_CODE,CODE_128".split(",");
            }catch(Exception ex1){
                formats[0]="ALL_FORMATS";
                Logger.logCaughtException(TAG,"2-",ex1);
            }
        }

        cameraPreview = findViewById(R.id.firePreview);
        if (cameraPreview == null) {
            Logger.debug(TAG, "onCreate");
        }
        graphicOverlay = findViewById(R.id.fireFaceOverlay);
        if(graphicOverlay==null){
            Logger.debug(TAG, "graphicOverlay is null");
        }
        try {
            // The custom capture size is used only when both SCAN_WIDTH and SCAN_HEIGHT are
            // non-zero. Otherwise, or if the sized path throws, the default-size source is built.
            if (getIntent().getIntExtra("SCAN_WIDTH", 0) != 0 && getIntent().getIntExtra("SCAN_HEIGHT", 0) != 0) {
                createCameraSourceWithSize(selectedModel, getIntent().getIntExtra("SCAN_WIDTH", 0), getIntent().getIntExtra("SCAN_HEIGHT", 0));
            } else {
                createCameraSource(selectedModel);
            }
        } catch (Exception ex) {
            createCameraSource(selectedModel);
            Logger.logCaughtException(TAG, "5-", ex);
        }
    }
    /**
     * Stops the preview and records the chosen model. With camera permission it attaches the
     * matching processor and restarts the preview; without it, it asks for the permission and
     * onRequestPermissionsResult completes the setup.
     */
    @Override
    public synchronized void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // An item was selected. You can retrieve the selected item using
        // parent.getItemAtPosition(pos)
        selectedModel = parent.getItemAtPosition(pos).toString();
        Logger.debug(TAG, "Selected model: " + selectedModel);
        cameraPreview.stop();
        if (allPermissionsGranted()) {
            createCameraSource(selectedModel);
            startCameraPreview();
        } else {
            getRuntimePermissions();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

    /**
     * Checked passes 1 to setFacing and unchecked passes 0, but only when a source exists. The
     * preview is then stopped and started again in either case.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.debug(TAG, "Set facing");
        if (cameraSource != null) {
            if (isChecked) {
                cameraSource.setFacing(1);
            } else {
                cameraSource.setFacing(0);
            }
        }
        cameraPreview.stop();
        startCameraPreview();
    }

    /**
     * Reuses an existing source and only replaces its processor, then starts the preview. Any
     * exception in that sequence is logged, and the activity carries on without a running preview.
     */
    private void createCameraSource(String model) {
        // If there's no existing cameraSource, create one.
        if (cameraSource == null) {
            cameraSource = new CameraSource(this, graphicOverlay);
        }
        try {
            if ("Barcode Detection".equals(model)) {
                Logger.info(TAG, "Using Barcode Detector Processor");
                cameraSource.setProcessor(new BarcodeDetectorProcessor());
            } else {
                Logger.error(TAG, "Unknown model: " + model);
            }
            startCameraPreview();
        } catch (Exception e) {
            Logger.error(
                            TAG, "can not create camera source: " + model);;
            Logger.logCaughtException(TAG, "10-", e);
        }
    }

    /**
     * Same as createCameraSource, except that a new source is built with the requested width and
     * height, falling back to the default-size constructor if that throws. The size has an effect
     * only when no source exists yet.
     */
    private void createCameraSourceWithSize(String model,int width,int height) {
        // If there's no existing cameraSource, create one.
        if (cameraSource == null) {
            try {
                cameraSource = new CameraSource(this, graphicOverlay,width,height);
            } catch (Exception ex) {
                cameraSource = new CameraSource(this, graphicOverlay);
                Logger.logCaughtException(TAG, "15-", ex);
            }
        }
        try {
            if ("Barcode Detection".equals(model)) {
                Logger.info(TAG, "Using Barcode Detector Processor");
                cameraSource.setProcessor(new BarcodeDetectorProcessor());
            } else {
                Logger.error(TAG, "Unknown model: " + model);
            }
            startCameraPreview();
        } catch (Exception e) {
            Logger.logCaughtException(TAG, "16-", e);
        }
    }

    /**
     * Does nothing while cameraSource is null. On IOException the source is released and cleared,
     * so a later create call starts over. The null checks on the views only log; they don't skip
     * the start call.
     */
    private void startCameraPreview() {
        if (cameraSource != null) {
            try {
                if (cameraPreview == null) {
                    Logger.debug(TAG, "resume: Preview is null");
                }
                if (graphicOverlay == null) {
                    Logger.debug(TAG, "resume: graphOverlay is null");
                }
                cameraPreview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                Logger.logCaughtException(TAG, "17-", e);
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the status bar and action bar are hidden again each time the
        // activity returns to the foreground.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();

        Button btnAction1;
        Button btnAction2;
        Button btnAction3;
        TextView headerView;
        TextView infoAgg;
        LinearLayout infoLay;

        btnAction1 = findViewById(R.id.btnAction1);
        btnAction2 = findViewById(R.id.btnAction2);
        btnAction3 = findViewById(R.id.btnAction3);
        headerView = findViewById(R.id.header_view);
        infoAgg = findViewById(R.id.status_view);
        infoLay = findViewById(R.id.btnActionLayout);

        // Each text extra falls back to a string resource when it is absent or empty; for example,
        // a BTN3TEXT of "" shows lbl_annulla. Any exception in this block goes to the outer catch,
        // which leaves only the cancel button and the default header.
        try {
            btnAction1.setVisibility(View.GONE);
            btnAction2.setVisibility(View.GONE);
            btnAction3.setVisibility(View.VISIBLE);
            if (getIntent().hasExtra("INFOTESTATA") ) {
                if (!getIntent().getStringExtra("INFOTESTATA").equals(""))
                    headerView.setText(getIntent().getStringExtra("INFOTESTATA"));
                else
                    headerView.setText(getString(R.string.lbl_letturacodice));
            } else
                headerView.setText(getString(R.string.lbl_letturacodice));
            if (getIntent().hasExtra("INFOAGG") &&!getIntent().getStringExtra("INFOAGG").equals("") ) {
                infoAgg.setText(getIntent().getStringExtra("INFOAGG"));
            } else
                infoAgg.setText(R.string.msg_default_status);
            if (getIntent().hasExtra("BTN1TEXT")){
                if (!getIntent().getStringExtra("BTN1TEXT").equals(""))
                    btnAction1.setText(getIntent().getStringExtra("BTN1TEXT"));
                else
                    btnAction1.setText(getString(R.string.lbl_salta));
            } else
                btnAction1.setText(getString(R.string.lbl_salta));
            if (getIntent().hasExtra("BTN2TEXT")) {
                if (!getIntent().getStringExtra("BTN2TEXT").equals(""))
                    btnAction2.setText(getIntent().getStringExtra("BTN2TEXT"));
                else
                    btnAction2.setText(getString(R.string.lbl_digita));
            } else
                btnAction2.setText(getString(R.string.lbl_digita));
            if (getIntent().hasExtra("BTN3TEXT")) {
                if (!getIntent().getStringExtra("BTN3TEXT").equals(""))
                    btnAction3.setText(getIntent().getStringExtra("BTN3TEXT"));
                else
                    btnAction3.setText(getString(R.string.lbl_annulla));
            } else
                btnAction3.setText(getString(R.string.lbl_annulla));

            // The skip button appears only with a non-empty IDSERVIZIO; tapping it returns that id
            // as IDSERVIZIOREG.
            if (getIntent().hasExtra("IDSERVIZIO")&& !getIntent().getStringExtra("IDSERVIZIO").equals("")) {
                btnAction1.setVisibility(View.VISIBLE);
                btnAction1.setGravity(Gravity.START);
                btnAction1.setOnClickListener(v -> returnServiceResult(v));
            } else
                btnAction1.setVisibility(View.GONE);

            // The manual-entry button appears only when DIGITA is exactly "S". Its gravity is
            // CENTER when the skip button is visible beside it and START when it is alone.
            if (getIntent().hasExtra("DIGITA")){
                if(getIntent().getStringExtra("DIGITA").equals("S")) {
                    btnAction2.setVisibility(View.VISIBLE);
                    if (btnAction1.getVisibility()==View.VISIBLE)
                        btnAction2.setGravity(Gravity.CENTER);
                    else
                        btnAction2.setGravity(Gravity.START);
                    // Each dialog text follows the same rule: the extra if present and non-empty,
                    // else the matching resource string.
                    dialogTitle=getIntent().hasExtra("TITOLODIALOG") ? (!getIntent().getStringExtra("TITOLODIALOG").equals("") ? getIntent().getStringExtra("TITOLODIALOG") : getString(R.string.lbl_titolodialogdigita)): getString(R.string.lbl_titolodialogdigita);
                    dialogHint=getIntent().hasExtra("PLACEHOLDERDIALOG") ? (!getIntent().getStringExtra("PLACEHOLDERDIALOG").equals("") ? getIntent().getStringExtra("PLACEHOLDERDIALOG") : getString(R.string.lbl_placeholderdialogdigita)) : getString(R.string.lbl_placeholderdialogdigita);
                    dialogPositiveText=getIntent().hasExtra("BTN1DIALOG") ? (!getIntent().getStringExtra("BTN1DIALOG").equals("") ? getIntent().getStringExtra("BTN1DIALOG") : getString(R.string.lbl_btn1dialogdigita)) : getString(R.string.lbl_btn1dialogdigita);
                    dialogNegativeText=getIntent().hasExtra("BTN2DIALOG") ? (!getIntent().getStringExtra("BTN2DIALOG").equals("") ? getIntent().getStringExtra("BTN2DIALOG") : getString(R.string.lbl_btn2dialogdigita)) : getString(R.string.lbl_btn2dialogdigita);
                    btnAction2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BarcodeScanActivity.this);
                            final TextView tv1 = new TextView(BarcodeScanActivity.this);
                            tv1.setText(getDialogTitle(BarcodeScanActivity.this));
                            tv1.setGravity(Gravity.CENTER);
                            tv1.setTextSize(15f);
                            tv1.setTextColor(Color.WHITE);
                            tv1.setPadding(0, 10, 0, 10);
                            alertDialogBuilder.setCustomTitle(tv1);
                            final LinearLayout linearLayout = new LinearLayout(BarcodeScanActivity.this);
                            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            final EditText input = new EditText(BarcodeScanActivity.this);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(10, 0, 10, 0);
                            input.setLayoutParams(lp);
                            input.setHint(getDialogHint(BarcodeScanActivity.this));
                            input.setTextSize(13f);
                            // The numeric keyboard with suggestions off means the soft keyboard
                            // offers digits only.
                            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                            linearLayout.addView(input);
                            alertDialogBuilder.setView(linearLayout);
                            // These listeners are no-ops; the real handlers replace them after
                            // show(), because getButton returns the buttons only once the dialog
                            // is shown. This keeps the dialog from closing by itself on an empty
                            // entry.
                            alertDialogBuilder.setPositiveButton(getDialogPositiveText(BarcodeScanActivity.this),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            alertDialogBuilder.setNegativeButton(getDialogNegativeText(BarcodeScanActivity.this),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                            final AlertDialog dialog = alertDialogBuilder.create();
                            dialog.show();
                            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            positiveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // Switching the field to TYPE_NULL and hiding the input
                                        // method closes the keyboard before the result is
                                        // returned. A failure here is only logged and does not
                                        // block the submit.
                                        input.setInputType(InputType.TYPE_NULL);
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                    } catch (Exception ex) {
                                        Logger.logCaughtException(TAG, "20-", ex);
                                    }
                                    // A blank or whitespace-only entry leaves the dialog open.
                                    // Otherwise the trimmed text is returned as INPUTVALUE with
                                    // RESULT_OK, so " 123 " returns "123".
                                    if (!input.getText().toString().trim().equals("")) {
                                        dialog.dismiss();
                                        try {
                                            Intent intent = new Intent(getIntent().getAction());
                                            intent.putExtra("INPUTVALUE", input.getText().toString().trim());
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        } catch (Exception e) {
                                            Logger.logCaughtException(TAG, "21-", e);
                                        }
                                    }
                                }
                            });
                            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            negativeButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancel only closes the dialog and keeps the keyboard hidden;
                                    // the scanner keeps running underneath.
                                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }else{
                    btnAction2.setText(getString(R.string.lbl_digita));
                    btnAction2.setVisibility(View.GONE);
                }
            }else {
                btnAction2.setText(getString(R.string.lbl_digita));
            }
            try{
                // Both colors come from the default shared preferences, with resources as
                // fallback. Each value is appended to the lbl_prefcolor prefix before parseColor.
                // An empty text color, or any parse failure, leaves all three buttons black.
                String btnTextColor=PreferenceManager.getDefaultSharedPreferences(this).getString("pref_cb06",getResources().getString(R.string.lbl_cb06));
                String btnBackColor=PreferenceManager.getDefaultSharedPreferences(this).getString("pref_c01",getResources().getString(R.string.lbl_c01));
                if(!btnBackColor.equals(""))
                    infoLay.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor)+btnBackColor));
                if(!btnTextColor.equals("")) {
                    btnAction1.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + btnTextColor));
                    btnAction2.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + btnTextColor));
                    btnAction3.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + btnTextColor));
                } else {
                    btnAction1.setTextColor(Color.BLACK);
                    btnAction2.setTextColor(Color.BLACK);
                    btnAction3.setTextColor(Color.BLACK);
                }
            } catch (Exception e) {
                btnAction1.setTextColor(Color.BLACK);
                btnAction2.setTextColor(Color.BLACK);
                btnAction3.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
            btnAction1.setVisibility(View.GONE);
            btnAction2.setVisibility(View.GONE);
            btnAction3.setVisibility(View.VISIBLE);
            btnAction3.setText(getString(R.string.lbl_annulla));
            btnAction3.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor) + "000000"));
            headerView.setText(getString(R.string.lbl_letturacodice));
            Logger.logCaughtException(TAG, "25-", e);
        }

        // Wired outside the try so cancel still works when the setup above failed. It finishes
        // without setResult, so the caller receives Android's default RESULT_CANCELED.
        btnAction3.setOnClickListener(v -> finishWithCancel(v));

        // A null transformation method shows the button texts exactly as given, with no automatic
        // capitalisation.
        btnAction1.setTransformationMethod(null);
        btnAction2.setTransformationMethod(null);
        btnAction3.setTransformationMethod(null);

        Logger.debug(TAG, "onResume");
        // Restarts the preview that onPause stopped. On the first resume it starts the source
        // built in onCreate again.
        startCameraPreview();
    }

    /**
     * The reply intent reuses the launching intent's action and carries the IDSERVIZIO extra back
     * as IDSERVIZIOREG.
     */
    private void returnServiceResult(View view) {
        try {
            Intent intent = new Intent(getIntent().getAction());
            intent.putExtra("IDSERVIZIOREG", getIntent().getStringExtra("IDSERVIZIO"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            Logger.logCaughtException(TAG, "18-", e);
        }
    }

    private void finishWithCancel(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only stops the preview and keeps the source and its processor, so onResume can restart
        // without rebuilding.
        cameraPreview.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The source is released only here; it can already be null after a failed preview start.
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    /**
     * CAMERA is the only permission checked or requested by this activity.
     */
    private String[] getRequiredPermissions() {
        try {
            String[] pend= {Manifest.permission.CAMERA};
            return pend;
        } catch (Exception e) {
            Logger.logCaughtException(TAG, "26-", e);
            return new String[0];
        }
    }

    /**
     * Returns false at the first missing permission; an empty list counts as all granted.
     */
    private boolean allPermissionsGranted() {
        for (String permission : getRequiredPermissions()) {
            if (!isPermissionGranted(this, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests only the permissions still missing, with request code 1. No request is made when
     * nothing is missing.
     */
    private void getRuntimePermissions() {
        List<String> allNeededPermissions = new ArrayList<>();
        for (String permission : getRequiredPermissions()) {
            if (!isPermissionGranted(this, permission)) {
                allNeededPermissions.add(permission);
            }
        }

        if (!allNeededPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(
                    this, allNeededPermissions.toArray(new String[0]), 1);
        }
    }

    private static boolean isPermissionGranted(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED) {
            Logger.info(TAG, "Permission granted: " + permission);
            return true;
        }
        Logger.info(TAG, "Permission NOT granted: " + permission);
        return false;
    }

    /**
     * Rechecks every permission instead of reading grantResults. Only when all are granted does it
     * build the camera source, which also starts the preview.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.info(TAG, "Permission granted!");
        if (allPermissionsGranted()) {
            createCameraSource(selectedModel);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Built from the activity's `formats`. detectInImage passes each frame to the scanner,
     * onSuccess ends the activity with the first barcode found, onFailure only logs, and stop
     * closes the scanner.
     */
    class BarcodeDetectorProcessor extends ProcessorBase<List<Barcode>> {

        private final BarcodeScanner detector;

        public BarcodeDetectorProcessor() {
            List<Integer> formatList = new ArrayList<>();
            int formatInt=0;
            // Map the requested format names to the detector's format codes
            if(getFormats(BarcodeScanActivity.this).length>0){
                for(String scanFormat:getFormats(BarcodeScanActivity.this)) {
                    switch (scanFormat) {
                        case "QR_CODE":
                        case "QRCode":
                            formatInt=256;
                            formatList.add(formatInt);
                            break;
                        case "EAN_13":
                        case "EAN13Code":
                            formatInt=32;
                            formatList.add(formatInt);
                            break;
                        case "CODE_128":
                        case "Code128Code":
                            formatInt=1;
                            formatList.add(formatInt);
                            break;
                        case "CODE_39":
                        case "Code39Code":
                            formatInt=2;
                            formatList.add(formatInt);
                            break;
                        case "ALL_FORMATS":
                            formatInt=0;
                            formatList.add(formatInt);
                            break;
                    }
                }
            }
            // When no name matched, 0 is used, as in the ALL_FORMATS case, so the array always has
            // at least one element for formatArray[0] below.
            if(formatList.isEmpty()){
                formatList.add(0);
            }
            int[] formatArray=new int[formatList.size()];
            int j=0;
            for(int element:formatList){
                formatArray[j++]=element;
            }
            // The builder takes one format plus a varargs tail, so the first code is passed alone
            // and the rest as a copied range. For [256, 2] that is 256 and {2}; for a single code
            // the tail is empty.
            BarcodeScannerOptions options =
                    new BarcodeScannerOptions.Builder()
                            .setBarcodeFormats(
                                    formatArray[0],
                                    Arrays.copyOfRange(formatArray, 1, formatArray.length))
                            .build();
            detector = BarcodeScanning.getClient(options);
        }

        @Override
        public void stop() {
            detector.close();
        }

        @Override
        protected void onFailure(@NonNull Exception e) {
            Logger.error("BarcodeScanProc", "Barcode detection failed " + e);
        }

        @Override
        protected Task<List<Barcode>> detectInImage(InputImage image) {
            return detector.process(image);
        }

        @Override
        protected void onSuccess(
                List<Barcode> results,
                FrameMetadata frameMetadata,
                GraphicOverlay graphicOverlay) {
            // An empty result list does nothing, and scanning continues with the next frame.
            // Otherwise only the first barcode's raw value is returned and the others are ignored.
            if(results.size()>0) {
                Intent intent = new Intent();
                intent.putExtra("SCAN_RESULT", results.get(0).getRawValue());
                BarcodeScanActivity.this.setResult(BarcodeScanActivity.RESULT_OK, intent);
                BarcodeScanActivity.this.finish();
            }
        }
    }

    /**
     * These static getters let the anonymous click listeners and the inner processor read the
     * activity's fields through the given instance.
     */
    private static String getDialogTitle(BarcodeScanActivity barcodeScanActivity){
        return barcodeScanActivity.dialogTitle;
    }

    private static String getDialogHint(BarcodeScanActivity barcodeScanActivity){
        return barcodeScanActivity.dialogHint;
    }

    private static String getDialogPositiveText(BarcodeScanActivity barcodeScanActivity){
        return barcodeScanActivity.dialogPositiveText;
    }

    private static String getDialogNegativeText(BarcodeScanActivity barcodeScanActivity){
        return barcodeScanActivity.dialogNegativeText;
    }

    private static String[] getFormats(BarcodeScanActivity barcodeScanActivity){
        return barcodeScanActivity.formats;
    }

}
