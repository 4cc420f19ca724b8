/*
 * Ten screen locations; commit_location logs a name such as "ALBUM_LIGHTBOX".
 */
package dalnoria.db1150200.analytics;

public enum ViewLocation
{
  EVENTS,
  EVENTS_LIGHTBOX,
  ALBUM,
  ALBUM_LIGHTBOX,
  FLASHBACKS,
  FLASHBACKS_LIGHTBOX,
  SPIN,
  SPIN_LIGHTBOX,
  PEOPLE_ALBUM,
  PEOPLE_ALBUM_LIGHTBOX
}
