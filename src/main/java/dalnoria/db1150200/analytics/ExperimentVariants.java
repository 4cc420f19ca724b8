package dalnoria.db1150200.analytics;

import dalnoria.db1150200.crashreport.ExceptionReporter;

import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

/**
 * Helper methods to get information about experiment variants.
 */
public final class ExperimentVariants {

  /**
   * Returns the variant as an integer if it exists.
   *
   * @param userSession The session whose gandalf is queried.
   * @param variantName The name of the variant.
   * @return The value of the variant as an integer if it exists, null otherwise.
   */
  public static Integer getVariantAsInteger(UserSession userSession,
      String variantName) {
    String variant;
    try {
      // An AuthException yields null, the same as not being in the experiment; DbxException is rethrown unchecked.
      variant = userSession.getGandalf().getVariant(variantName);
    } catch (AuthException e) {
      return null;
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }
    // Case-sensitive: "control" is not matched here, so it fails parsing below and is reported.
    if (variant.equals("not_in_experiment") || variant.equals("CONTROL")) {
      return null;
    }
    try {
      // E.g. "42" gives 42 and "-3" gives -3; "4.2" or " 42" throw and return null after
      // reporting.
      return Integer.parseInt(variant);
    } catch (NumberFormatException e) {
      // Variant was not an integer.
      ExceptionReporter.getInstance().reportError(e);
      return null;
    }
  }
}
