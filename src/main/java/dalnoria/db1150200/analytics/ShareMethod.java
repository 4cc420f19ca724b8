package dalnoria.db1150200.analytics;

/**
 * Type of action the user took to share photos.
 */
public enum ShareMethod {

  /**
   * Constant names are sent as the share method; renames change the data.
   */
  ROOMS,

  GET_LINK,

  OTHER;
}
