/** Stand-in for Firebase's start-up hook (not served): there is nothing to start. */
package com.google.firebase;

import android.content.Context;

public class a_2 {

    public static void a(Context context) {
    }
}
