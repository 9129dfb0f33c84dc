/**
 * Stand-in for Firebase's app start-up (it needs its resources, which this build does not make):
 * no Firebase options are set up here, so, as Firebase does without them, it starts no app.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
