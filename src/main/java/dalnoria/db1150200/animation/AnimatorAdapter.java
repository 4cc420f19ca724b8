/*
 * Adapts Animator.AnimatorListener into overridable hooks and tracks whether the current run was
 * cancelled, so each end callback becomes onFinished followed by either onCompleted or
 * onCancelledFinished. The four listener methods are final, so subclasses override only the hooks.
 */
package dalnoria.db1150200.animation;

import android.animation.Animator;

import app.util.Preconditions;

public class AnimatorAdapter implements Animator.AnimatorListener {

	private boolean started;
	private boolean cancelled;
	
	@Override
	public final void onAnimationStart( Animator animation ) {
		// A start while already started fails the precondition; starting also clears any cancel
		// flag left from the previous run.
		Preconditions.checkFalse( started );
		started = true;
		cancelled = false;
		
		this.onStarted( animation );
	}
	
	public void onStarted( Animator animation ) {}

	@Override
	public final void onAnimationEnd( Animator animation ) {
		Preconditions.checkTrue( started );
		started = false;
		
		this.onFinished( animation );
		
		if( cancelled ) {
			this.onCancelledFinished( animation );
		} else {
			this.onCompleted( animation );
		}
	}
	
	public void onFinished( Animator animation ) {}
	public void onCompleted( Animator animation ) {}
	public void onCancelledFinished( Animator animation ) {}

	@Override
	public final void onAnimationCancel( Animator animation ) {
		cancelled = true;
		this.onCancelled( animation );
	}
	
	public void onCancelled( Animator animation ) {}
	
	@Override
	public final void onAnimationRepeat( Animator animation ) {
		this.onRepeated( animation );
	}
	
	public void onRepeated( Animator animation ) {}
}
