/*
 * Hides the view when its scale-out animation ends and then runs the optional action;
 * Animations.crossScale attaches it to the view being scaled out.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ScaleOutEndListener extends AnimatorListenerAdapter {

    final View view;
    final Runnable endAction;

    ScaleOutEndListener(View view, Runnable endAction) {
         this.view = view;
         this.endAction = endAction;
     }

     public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
        if (endAction != null) {
            endAction.run();
        }
    }
}
