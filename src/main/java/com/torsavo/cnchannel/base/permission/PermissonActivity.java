/*
 * request stores the callback in a static field and starts this screen with the permissions as an
 * extra. onCreate asks for them, using the resource array when the extra is absent. The result
 * handler hands the callback the requested names joined by commas and then finishes the screen.
 */
package com.torsavo.cnchannel.base.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torsavo.cnchannel.base.R;

/**
 * A translucent screen that asks for permissions, reports to the callback once the user has
 * answered, and finishes.
 */
public class PermissonActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;
    /**
     * Static, so only one request is tracked; a second request before the first is answered
     * replaces the callback.
     */
    private static PermissionCallback sCallback;

    /**
     * With permissions null, the array channel_permissions is asked for.
     */
    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        sCallback = callback;
        Intent intent = new Intent(activity, PermissonActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null) {
            permissions = getResources().getStringArray(R.array.channel_permissions);
        }
        // The request code is fixed at 1, and the result handler does not check it.
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = sCallback;
        // Cleared before the call, so each stored callback runs at most once.
        sCallback = null;
        if (callback != null) {
            // ["a", "b"] becomes "a,b"; the grant results are not passed on, so the callback
            // cannot tell which permissions were granted.
            callback.onPermissionOver(TextUtils.join(",", permissions));
        }
        // The screen finishes whether or not a callback was set.
        finish();
    }
}
