/*
 * Declares six plain constants with no fields, methods or toString override.
 */
package dalnoria.db1150200.analytics;

public enum MassDeleteState
{
  FINDING,
  MAIN,
  ASK_PERMISSION,
  DELETE_AFTER_PERMISSION,
  SUCCESS,
  UNAVAILABLE
}
