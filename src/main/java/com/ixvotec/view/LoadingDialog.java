/*
 * Builds a loading dialog whose image plays an animation. Every layout, view id, animation and
 * style is looked up by name through GameResId at call time.
 */
package com.ixvotec.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvotec.loginUtil.GameResId;

public class LoadingDialog {

    public static Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(GameResId.getLayoutResIDByName(context, "com_ixvotec_dialog_loading"), null);
        ImageView img = v.findViewById(GameResId.getIdResIDByName(context, "img_loading"));
        Animation anim = AnimationUtils.loadAnimation(context, GameResId.getAnimResIDByName(context, "com_ixvotec_loading_anim"));
        // The animation is started on the inflated view before the dialog exists; the returned
        // dialog is not shown, so the caller must call show().
        img.startAnimation(anim);
        Dialog loadingDialog = new Dialog(context, GameResId.getStyleResIDByName(context, "dialog"));
        // Cancelable, so the user can dismiss it at any moment and callers cannot rely on it
        // staying up.
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return loadingDialog;

    }
}
