package dalnoria.db1150200.analytics;

/**
 * Represents the state of a grid cell.
 */
public enum GridCellState {

  /**
   * Constant names are sent as the cell_state value; renames change data.
   */
  CELL_STATE_DEFAULT,

  CELL_STATE_DISABLED,

  CELL_STATE_EXPANDO,

  CELL_STATE_SELECTION_MODE;
}
