/*
 * Signs the user in through the Facebook SDK's web login and passes the returned profile to
 * MainActivity as intent extras. onCreate drops any earlier session, starts the login with the two
 * read permissions and registers a callback on callbackManager. onActivityResult forwards the
 * login result to that manager unless the result is a cancel. A successful login fires an
 * asynchronous me-request whose reply lands in onUserData. Cancels and SDK, Graph or JSON errors
 * return to LoginActivity.
 */
package it.nbf.piazzabm.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.R;

import app.ui.BaseActivity;
import app.ui.Logger;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class FacebookLoginActivity extends BaseActivity {
	
	/**
	 * Created in onCreate and read by onActivityResult, which relies on it to route the SDK's
	 * login result to the callback registered below.
	 */
	private CallbackManager callbackManager;
	private final List<String> permissions = Arrays.asList("public_profile","email");
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // A cancelled result never reaches the SDK callback; LoginActivity is started directly
	    // with an empty ERRDESCR extra.
	    if (resultCode == RESULT_CANCELED) {
			Intent newintent = new Intent(this, LoginActivity.class);
			newintent.putExtra("ERRDESCR","");
			startActivity(newintent);
	    }
	    else
	    	callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		try {
			// The colour string is the lbl_prefcolor prefix joined to the stored pref_c04 value,
			// or to lbl_c04 when none is stored. If Color.parseColor rejects the result, the catch
			// retries with the resource default alone.
			getWindow().getDecorView().setBackgroundColor(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + getPreferences().getString("pref_c04",  getResources().getString(R.string.lbl_c04))));
		}
		catch(Exception exc) {
			getWindow().getDecorView().setBackgroundColor(Color.parseColor(getResources().getString(R.string.lbl_prefcolor) + getResources().getString(R.string.lbl_c04)));
		}
		LoginManager m = LoginManager.getInstance();
		// Logging out first drops any cached session, so the login below starts without a token
		// from an earlier run.
		m.logOut();
		callbackManager = CallbackManager.Factory.create();
		try {
			// WEB_ONLY makes the SDK show its web login dialog instead of handing off to another
			// app.
			LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
			LoginManager.getInstance().logInWithReadPermissions(this, permissions);
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				   @Override
				   public void onSuccess(LoginResult loginResult) {
					    // onUserData is called with the profile JSON and the response once the
					    // asynchronous request completes.
					    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), FacebookLoginActivity.this::onUserData);
					    Bundle parameters = new Bundle();
					    parameters.putString("fields", "id,first_name,last_name,email,gender, birthday");
					    request.setParameters(parameters);
					    request.executeAsync();
				   }
	
				   @Override
				   public void onCancel() {
					   Intent intent =  new Intent(FacebookLoginActivity.this, LoginActivity.class);
					   startActivity(intent);
				   }
	
				   @Override
				   public void onError(FacebookException exception) {
					   // The exception is only logged; the user goes back to LoginActivity with
					   // the generic lbl_erroreope text.
					   Logger.debug("SP_FacebookLoginAct", exception.toString());
					   Intent intent =  new Intent(FacebookLoginActivity.this, LoginActivity.class);
					   intent.putExtra("ERRDESCR", getString(R.string.lbl_erroreope));
					   startActivity(intent);
				   }
			});
		}
		catch(Exception exc){
			Logger.logException("SP_FacebookLoginAct", exc);
		}
    }

	/**
	 * The user's data as the SDK hands it back: id and e-mail go to MainActivity for the login.
	 */
	void onUserData(JSONObject object, GraphResponse response) {
		// A Graph error sends the user back with the same generic error text as a login error.
		if (response.getError() != null){
			Intent intent =  new Intent(FacebookLoginActivity.this, LoginActivity.class);
			intent.putExtra("ERRDESCR", getString(R.string.lbl_erroreope));
			startActivity(intent);
		}
		else
			try {
				Intent intent =  new Intent(FacebookLoginActivity.this, MainActivity.class);
				intent.putExtra("STARTUP_LOGINCODE_INTENT_KEY", "02");
				// id and email are required: a missing key makes getString throw JSONException,
				// caught below, which returns the user to LoginActivity. The name and gender
				// fields are optional. Each is read in its own try, and a missing one becomes an
				// empty string. For example, a reply with no gender still logs in, with V05 set to
				// "".
				String id = object.getString("id");
				String email = object.getString("email");
				try {
					String firstName = object.getString("first_name");
					intent.putExtra("V03", firstName);
				}
				catch(Exception exc) {
					intent.putExtra("V03", "");
				}
				try {
					String lastName = object.getString("last_name");
					intent.putExtra("V04", lastName);
				}
				catch(Exception exc) {
					intent.putExtra("V04", "");
				}
				try {
					String genere = object.getString("gender");
					intent.putExtra("V05", genere);
				}
				catch(Exception exc) {
					intent.putExtra("V05", "");
				}
				intent.putExtra("V01", id);
				intent.putExtra("V02", email);
				startActivity(intent);
			}
			catch(JSONException e) {
				Intent intent =  new Intent(FacebookLoginActivity.this, LoginActivity.class);
				intent.putExtra("ERRDESCR", getString(R.string.lbl_erroreope));
				startActivity(intent);
			}
	}

}
