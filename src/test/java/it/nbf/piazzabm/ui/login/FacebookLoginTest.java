/*
 * Starts from the callback that receives the user's Facebook profile, skipping the SDK's own
 * login, and checks the login the app then sends to a stub host started per test. The profile goes
 * in as a JSON object wrapped in a GraphResponse. The app then moves to MainActivity and from
 * there to the card screen.
 */
package it.nbf.piazzabm.ui.login;

import static it.nbf.piazzabm.StubHostSupport.next;
import static it.nbf.piazzabm.StubHostSupport.nextIntent;
import static org.junit.Assert.assertEquals;

import com.facebook.GraphResponse;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.StubHostSupport;

import stubhost.StubHost;

/**
 * The Facebook login from the point where the SDK hands back the user's data: the app logs in
 * with the Facebook id and lands on the first menu screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    private StubHost host;

    @Before
    public void startHost() {
        host = StubHostSupport.start();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void theUsersFacebookDataLogsIn() throws Exception {
        FacebookLoginActivity facebook = Robolectric.buildActivity(FacebookLoginActivity.class).setup().get();
        JSONObject user = new JSONObject()
                .put("id", "1000001").put("email", "mario.rossi@example.org")
                .put("first_name", "Mario").put("last_name", "Rossi");
        // The response carries the same JSON as raw text and as the parsed object, with no request
        // or connection behind it.
        facebook.onUserData(user, new GraphResponse(null, null, user.toString(), user));

        next(MainActivity.class);

        // Matched by class name; the card screen is the next one the app starts after this login.
        nextIntent("it.nbf.piazzabm.ui.CardActivity");
        Map<String, String> login = host.lastRequest("LOGIN");
        // Login type 03 sends the Facebook id as v01 and leaves v05 empty.
        assertEquals("03", login.get("tipologin"));
        assertEquals("1000001", login.get("v01"));
        assertEquals("", login.get("v05"));
    }
}
