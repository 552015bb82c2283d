/*
 * Drives FirebaseFidelityAppService directly through handleIntent, with the intents the messaging
 * system would deliver. Each test runs against a fresh stub host. The token tests check what the
 * host recorded. The message tests check the single notification posted, its channel, and that
 * tapping it starts MainActivity.
 */
package it.nbf.piazzabm.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.nbf.piazzabm.MainActivity;
import it.nbf.piazzabm.StubHostSupport;

import stubhost.StubHost;

/**
 * The push service as the system drives it: a new token is registered with the host under the stored
 * login, and each message (data or notification payload) becomes a notification that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String USER = "mario.rossi@example.org";

    private StubHost host;
    private FirebaseFidelityAppService service;

    @Before
    public void start() {
        host = StubHostSupport.start();
        // create() runs the service's onCreate only. The tests never start it with a command; they
        // only feed intents to handleIntent.
        service = Robolectric.buildService(FirebaseFidelityAppService.class).create().get();
    }

    @After
    public void stop() {
        host.stop();
    }

    private void newToken(String token) {
        // This action with a token extra is what the messaging library's service routes to its
        // new-token callback.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    private static Intent message(String id) {
        // A RECEIVE intent with a message id and a sender is handled as a downstream message. The
        // extras that callers add form its payload.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", id)
                .putExtra("from", "000000000000");
    }

    private static Notification onlyNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Exactly one notification is allowed: the helper fails if a message posted none or more
        // than one.
        assertEquals(1, all.size());
        Notification n = all.get(0);
        assertEquals("DEFAULT", n.getChannelId());
        // The saved intent is the one wrapped in the PendingIntent, so the test sees its target
        // without firing it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        return n;
    }

    @Test
    public void newTokenIsRegisteredUnderTheStoredLogin() {
        // commit() writes synchronously, so the login is stored before the token arrives.
        PreferenceManager.getDefaultSharedPreferences(service).edit()
                .putString("pref_login", USER).putString("pref_password", "demo123").commit();
        newToken("tok-123");
        assertEquals("tok-123", host.pushToken(USER));
        // The registration names its push system in field v01 of the PUSHREG request.
        assertEquals("GCM", host.lastRequest("PUSHREG").get("v01"));
    }

    @Test
    public void withoutStoredLoginNothingIsSent() {
        newToken("tok-123");
        // Without a stored login not even a request reaches the host, not merely an unrecorded
        // token.
        assertTrue(host.operations().isEmpty());
        assertNull(host.pushToken(USER));
    }

    @Test
    public void dataMessageIsShown() {
        service.handleIntent(message("m1").putExtra("message", "Nuova promozione"));
        assertEquals("Nuova promozione", onlyNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void notificationMessageIsShown() {
        // gcm.n.e set to 1 marks a notification payload, whose text travels under gcm.n.body
        // rather than as a data key.
        service.handleIntent(message("m2").putExtra("gcm.n.e", "1").putExtra("gcm.n.body", "Punti accreditati"));
        assertEquals("Punti accreditati", onlyNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
