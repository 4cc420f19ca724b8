/*
 * Sends the user to an app's store listing. It builds a market intent for a package and asks the
 * package manager whether any activity can take it; if none can, it opens a web upgrade page
 * instead. The two send targets hold set activity class names.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppLinks {

    public static final SendTarget SEND_TO_ACTIVITY = new SendTarget("com.dropbox.android.activity.DropboxSendTo");
    public static final SendTarget SEND_TEXT_TARGETS = new SendTarget("com.dropbox.android.activity.DropboxSendTo", "com.google.android.apps.docs.app.SendTextToClipboardActivity");

    // 65536 = PackageManager.MATCH_DEFAULT_ONLY
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // True when at least one activity resolves the intent; the flag limits the query to
        // activities that accept the default category, as startActivity would.
        return !context.getPackageManager().queryIntentActivities(intent, 65536).isEmpty();
    }

    private static void openMarketOrUpgrade(String pkg, Context context) {
        Uri market = Uri.parse("market://details?id=" + pkg);
        Intent market_intent = new Intent("android.intent.action.VIEW", market);

        Uri upgrade = Uri.parse("https://www.storage.example/upgrade_mobile_app?id=" + pkg);
        Intent upgrade_intent = new Intent("android.intent.action.VIEW", upgrade);

        // Fall back to the web page when no market app can handle the link
        if (!isIntentAvailable(context, market_intent)) {
            market_intent = upgrade_intent;
        }

        // 335544320 = FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
        market_intent.addFlags(335544320);
        // NEW_TASK lets this start from a non-Activity context, such as an application context.
        context.startActivity(market_intent);
    }

    public static void openMainAppMarket(Context context) {
        // Always targets one set package name, unlike openOwnAppMarket, which uses the running
        // app's own package.
        AppLinks.openMarketOrUpgrade("com.dropbox.android", context);
    }

    public static void openOwnAppMarket(Context context) {
        openMarketOrUpgrade(context.getPackageName(), context);
    }
}
