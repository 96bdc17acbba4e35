// Stand-in for Firebase Crash Reporting (FirebaseCrash): no server; a reported exception goes to the log.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {
    public static void report(Throwable t) {
        Log.e("FirebaseCrash", "non-fatal", t);
    }
}
