/*
 * Two notification kinds; withType logs the constant name, such as "MASS_DELETE".
 */
package dalnoria.db1150200.analytics;

public enum NotificationType
{
  ROOM_POST,
  MASS_DELETE
}
