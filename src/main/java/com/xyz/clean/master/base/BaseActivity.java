/*
 * Shared FragmentActivity base for the app's activities; it adds nothing.
 */
package com.xyz.clean.master.base;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
