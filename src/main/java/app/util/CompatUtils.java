package app.util;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.view.View;

import java.util.List;

public final class CompatUtils
{
	public static final int NONE;
	static
	{
		if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.FROYO))
		{
		}
		NONE = -1;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void beginTransactionCompat(SQLiteDatabase database)
	{
		// Below Honeycomb only the exclusive beginTransaction exists, so older devices fall back
		// to it.
		if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB))
		{
			database.beginTransactionNonExclusive();
		}
		else
		{
			database.beginTransaction();
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static void beginTraceSection(String section)
	{
		// Sections are nested per thread, so every beginTraceSection needs a matching
		// endTraceSection on the same thread.
		if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2))
		{
			Trace.beginSection(section);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static void endTraceSection()
	{
		if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2))
		{
			Trace.endSection();
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static boolean getAllowMultiple(Intent intent)
	{
		// Below JELLY_BEAN_MR2 this returns false without reading the intent.
		return SdkVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)
		       && intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setClipDataCompat(ClipData clip, Intent intent)
	{
		if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN))
		{
			intent.setClipData(clip);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean isViewAttached(View view)
	{
		// Before KITKAT a view counts as attached while it holds a window token.
		if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.KITKAT))
		{
			return view.isAttachedToWindow();
		}
		else
		{
			return view.getWindowToken() != null;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean canOpenDocument(Context context)
	{
		// Returns true only if some activity can handle a local, openable ACTION_CREATE_DOCUMENT
		// for any MIME type.
		if (SdkVersion.isSdkBelow(Build.VERSION_CODES.KITKAT))
		{
			return false;
		}
		
		Intent createIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
				.setType("*/*")
				.addCategory(Intent.CATEGORY_OPENABLE)
				.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> results = pm.queryIntentActivities(createIntent,
		                                                     PackageManager.MATCH_DEFAULT_ONLY);
		return !results.isEmpty();
	}
}
