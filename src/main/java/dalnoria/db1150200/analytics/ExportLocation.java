package dalnoria.db1150200.analytics;

/**
 * Constant names are sent as the cancel location; renaming changes reported values.
 */
public enum ExportLocation {

  /** The user was picking the export name. */
  PICKING_EXPORT_NAME,

  /** The user was fetching the file. */
  FETCHING_FILE;
}
