/*
 * Provides a static helper that plays a slide-in animation on a list item view when its position
 * is beyond the last animated position.
 */
package norrirel.v_consultant.utility;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Random;

import norrirel.v_consultant.R;

public class AppConstants {

    /**
     * The method never updates lastPosition, so callers must track it themselves.
     */
    public static void setAnimation(Context context, View viewToAnimate, int position,int lastPosition) {

        int animationStype[] = {
                R.anim.slide_top_recycler_view
        };
        Random random = new Random();
        // With one entry, nextInt(1) always returns 0, so the slide-top animation is chosen every
        // time.
        int randomIndex = random.nextInt(animationStype.length);
        // Only positions strictly above lastPosition animate; equal or lower positions stay still.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, animationStype[randomIndex]);
            viewToAnimate.startAnimation(animation);
        }
    }
}
