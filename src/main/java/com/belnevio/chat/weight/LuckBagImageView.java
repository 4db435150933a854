/*
 * The animation follows window attachment: it starts when the view is attached and is cleared when
 * it is detached.
 */
package com.belnevio.chat.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The floating lucky-bag button: it swings while it is on screen.
 */
public class LuckBagImageView extends ImageView {

    public LuckBagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pivots at the horizontal centre of the top edge and rocks between -10 and 10 degrees;
        // each 600 ms pass reverses, so a full swing there and back takes 1.2 s.
        RotateAnimation swing = new RotateAnimation(-10, 10,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        swing.setDuration(600);
        swing.setRepeatMode(Animation.REVERSE);
        swing.setRepeatCount(Animation.INFINITE);
        startAnimation(swing);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the super call so that the endless animation stops together with the
        // view.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
