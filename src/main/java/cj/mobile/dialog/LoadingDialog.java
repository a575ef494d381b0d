/*
 * Modal loading dialog that spins an image over a mostly opaque background and cannot be dismissed
 * by touching outside it.
 */
package cj.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import cj.ad.ly.R;

public class LoadingDialog extends Dialog {
    public ImageView imageView;
    public View v;

    public LoadingDialog(Context context) {
        super(context, R.style.CJStyle_Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_dialog_loading);
        setCanceledOnTouchOutside(false);
        imageView = findViewById(R.id.iv_loading);
        v = findViewById(R.id.v_bg);
        // Alpha 230 out of 255 keeps the background nearly opaque.
        v.getBackground().setAlpha(230);
        Animation ro = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ro.setDuration(1000);
        // A repeat count of 100 plays the 1000 ms spin 101 times, about 101 seconds, and then it
        // stops.
        ro.setRepeatCount(100);
        imageView.startAnimation(ro);
    }
}
