package dalnoria.db1150200.analytics;

/**
 * The type of action causing the selection.
 */
public enum GridSelectAction {

  /** A tap that selects a photo. */
  SELECT_TAP,

  /** A long press that selects a photo. */
  SELECT_LONG_PRESS,

  /** A tap that deselects a photo. */
  DESELECT_TAP;
}
