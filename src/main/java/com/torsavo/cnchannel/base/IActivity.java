/*
 * Each method matches the Activity callback of the same name and takes the host Activity as its
 * first argument. onActivityResult and onNewIntent also receive that callback's arguments, and
 * onBackPressed alone returns a value.
 */
package com.torsavo.cnchannel.base;

import android.app.Activity;
import android.content.Intent;

/**
 * The host Activity's lifecycle, handed on to the channel's ad and pay parts.
 */
public interface IActivity {
    void onCreate(Activity skinActivity);

    void onRestart(Activity skinActivity);

    void onStart(Activity skinActivity);

    void onResume(Activity skinActivity);

    void onPause(Activity skinActivity);

    void onStop(Activity skinActivity);

    void onDestroy(Activity skinActivity);

    void onActivityResult(Activity skinActivity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity skinActivity, Intent intent);

    boolean onBackPressed(Activity skinActivity);
}
