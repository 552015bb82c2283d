/*
 * Starts a HostXmlTask for a named host call and passes the positional string arguments as request
 * parameters; call and callHost leave dismissal enabled.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.host.HostXmlTask;
import app.host.RequestParam;

public class HostCallUtils {

    public static void callHost(BaseActivity2 pActivity, final String pHostName, final String[] pArray, final String pTAG) {

        callHostWithOptions(pActivity, pHostName, pArray, false, pTAG);

    }

    public static void call(BaseActivity2 pActivity, final String pHostName, final String[] pArray, final String pTAG) {

        callHost(pActivity, pHostName, pArray, pTAG);

    }

    public static void callHostWithOptions(BaseActivity2 pActivity, final String pHostName, final String[] pArray, final boolean pDisableDismiss, final String pTAG) {

        // A null or empty host name is logged and no task is created.
        if (pHostName == null || pHostName.equals("")) {

            Logger.error(pTAG, "nome chiamata host vuoto");

            return;

        }

        HostXmlTask mHostXmlTask;

        if (pArray != null && pArray.length != 0) {

            List<RequestParam> mVariableList = new ArrayList<>();

            int i = 0;

            while (i < pArray.length) {

                // Names run from v01 upward with at least two digits, so the third value is v03
                // and the hundredth is v100; a null or empty array uses the constructor without
                // parameters.
                mVariableList.add(new RequestParam("v" + String.format(Locale.ITALY, "%02d", (i + 1)), pArray[i]));

                i++;

            }

            mHostXmlTask = new HostXmlTask(pActivity, pHostName, mVariableList);

        } else {

            mHostXmlTask = new HostXmlTask(pActivity, pHostName);

        }

        if (pDisableDismiss) mHostXmlTask.disableDismiss();

        mHostXmlTask.execute();

    }

}
