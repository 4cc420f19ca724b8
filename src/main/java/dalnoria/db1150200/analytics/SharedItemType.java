/*
 * Two shared item kinds, logged by name, such as "LINK".
 */
package dalnoria.db1150200.analytics;

public enum SharedItemType
{
  LINK,
  PHOTOS
}
