/*
 * Lists five reasons; withReason logs a constant's name, such as "LOCKOUT".
 */
package dalnoria.db1150200.analytics;

public enum MassDeleteUnavailableReason
{
  NO_ELIGIBLE_PHOTOS,
  ALREADY_OPTIMIZED,
  OFFLINE,
  LOCKOUT,
  NOT_READY
}
