// Stand-in for the Firebase app (Firebase is a service that is not rebuilt here): holds the
// application context the other Firebase stand-ins read resources through.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private static volatile FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FirebaseApp initializeApp(Context context) {
        FirebaseApp app = instance;
        if (app == null || app.context != context.getApplicationContext()) {
            app = instance = new FirebaseApp(context);
        }
        return app;
    }

    public static FirebaseApp getInstance() {
        FirebaseApp app = instance;
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return app;
    }

    public Context getApplicationContext() {
        return context;
    }
}
