/*
 * Application subclass that registers itself with ContextHolder as soon as its base context is
 * attached. During onCreate it runs the app and service initializers, starts logging and keeps the
 * application Resources in a static field.
 */
package it.nbf.piazzabm;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import services.ServiceInitializer;

import startup.AppInitializer;

import support.ContextHolder;

import app.ui.Logger;

public class FAApplication extends Application {
    private static Resources resources;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ContextHolder.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppInitializer.initialize(getApplicationContext());
        ServiceInitializer.initialize(this);

        // start logs
        Logger.init();

        resources = getResources();
    }

}
