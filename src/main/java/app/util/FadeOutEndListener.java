/*
 * Hides the view at the end of its fade and then runs the optional action; INVISIBLE keeps the
 * view's layout space, so neighbouring views don't shift.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

 final  class FadeOutEndListener extends AnimatorListenerAdapter {

     final View view;
     final Runnable endAction;

     FadeOutEndListener(View view, Runnable endAction) {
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
