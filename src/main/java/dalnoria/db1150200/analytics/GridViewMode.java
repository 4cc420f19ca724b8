package dalnoria.db1150200.analytics;

/**
 * Current mode of the grid.
 */
public enum GridViewMode {

  /**
   * Constant names are sent as the grid mode value; renames change data.
   */
  GRID_VIEW_MODE_DEFAULT,

  GRID_VIEW_MODE_PHOTO_REPLY,

  GRID_VIEW_MODE_SINGLE_PHOTO_CHOOSER,

  GRID_VIEW_MODE_HATTORI;
}
