/*
 * Shows the result of a transfer request that arrives as a TransferParam extra. The response's
 * status code is checked first, then its outcome code, and the description and message text views
 * are filled to match. The "new" button is shown only when the response supplies a label for it,
 * and clicking it goes back to the saved menu item.
 */
package it.nbf.piazzabm.ui.transfer;

import android.os.Bundle;
import android.view.View;

import app.ads.MessageBlock2;

import app.binding.TransferEsitoLayoutBinding;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.Logger;
import app.ui.SpUtility;

import transfer.TransferParam;

public class TransferEsitoActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        TransferParam param = getIntent().getParcelableExtra(TransferParam.PARAM_KEY);
        // Without the parameter nothing is inflated, so the screen stays empty and the problem is
        // only logged.
        if(param == null)
        {
            Logger.error("SP_TransferEsitoActivity", "111- param null");
            return;
        }

        TransferEsitoLayoutBinding binding = TransferEsitoLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setHeaderTitle(param.getTitle());
        applyHeaderBackground(binding.layout);
        setupSlideMenu();

        binding.txtDescrEsito.setTextColor(getTextColor());
        binding.txtMessaggio.setTextColor(getTextColor());
        SpUtility.tintButtonDrawables(binding.btnNuovo, getButtonColor());

        try
        {
            MessageBlock2 response = param.getResponse();

            // Any status code other than "0" shows the generic error dialog and leaves both text
            // views without text.
            if(!response.getStatusCode().equals("0"))
            {
                AlertDialogBuilder.showErrorDialog(this);
                Logger.error("SP_TransferEsitoActivity", "501");
                return;
            }

            // Outcome "0" takes the success path. Any other outcome shows the fixed error label
            // together with the response's own error description.
            if(response.getOutcomeCode().equals("0"))
            {
                binding.txtDescrEsito.setText(response.getDescription());
                binding.txtMessaggio.setText(response.getMessage02());

                // An empty third message leaves btnNuovo untouched, so the button appears only
                // when there is a label to put on it.
                if(response.getMessage03().equals("")) return;

                binding.btnNuovo.setVisibility(View.VISIBLE);
                binding.btnNuovo.setText(response.getMessage03());
            }
            else
            {
                binding.txtDescrEsito.setText(getResources().getString(R.string.lbl_erroreope));
                binding.txtMessaggio.setText(response.getErrorDescription());
            }
        }
        catch(Exception ex)
        {
            // Exceptions here, such as a null response or a null code field, are only logged. The
            // screen keeps whatever was set before the failure.
            Logger.logException("SP_TransferEsitoActivity", ex);
        }
    }

    public void transferesito_onNuovoClick(View v)
    {
        launchSavedMenuItem();
    }
}
