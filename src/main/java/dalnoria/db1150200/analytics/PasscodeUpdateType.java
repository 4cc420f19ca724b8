/*
 * Three update kinds, logged by name through PasscodeUpdateEvent.withType.
 */
package dalnoria.db1150200.analytics;

public enum PasscodeUpdateType
{
  ADD,
  REMOVE,
  CHANGE
}
