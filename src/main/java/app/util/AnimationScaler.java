package app.util;

import android.animation.ValueAnimator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

/**
 * Forces the animator duration scale to 1 between disableScaling() and restoreScaling(), restoring the previous
 * scale afterwards. This goes through hidden ValueAnimator methods and affects all animations in the process.
 */
public class AnimationScaler
{
	private static Method getScaleMethod;
	private static Method setScaleMethod;
	private static Stack scaleStack = new Stack();
	static
	{
		try
		{
			getScaleMethod = ValueAnimator.class.getMethod("getDurationScale");
			setScaleMethod = ValueAnimator.class.getMethod("setDurationScale", float.class);
		}
		catch (NoSuchMethodException exception)
		{
			getScaleMethod = null;
			setScaleMethod = null;
		}
	}
	
	private float savedScale = 0;
	
	private static void setDurationScale(float scale)
	{
		try
		{
			setScaleMethod.invoke(null, scale);
		}
		catch (IllegalAccessException | InvocationTargetException exception)
		{
			throw new RuntimeException(exception);
		}
	}
	
	private static float getDurationScale()
	{
		try
		{
			return (Float) getScaleMethod.invoke(null);
		}
		catch (IllegalAccessException | InvocationTargetException exception)
		{
			throw new RuntimeException(exception);
		}
	}
	
	public void disableScaling()
	{
		if (setScaleMethod == null || getScaleMethod == null)
		{
			//TODO: print some kind of warning/error here
			return;
		}
		Preconditions.noOp();
		Preconditions.checkFalse(scaleStack.contains(this));
		savedScale = getDurationScale();
		setDurationScale(1.0f);
		scaleStack.push(this);
	}
	
	public void restoreScaling()
	{
		if (setScaleMethod == null || getScaleMethod == null)
		{
			return;
		}
		Preconditions.noOp();
		Preconditions.checkTrue(scaleStack.pop() == this);
		setDurationScale(savedScale);
	}
}
