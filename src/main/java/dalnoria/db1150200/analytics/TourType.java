/*
 * Three tour kinds; withType logs the full constant name.
 */
package dalnoria.db1150200.analytics;

public enum TourType
{
  TOUR_TYPE_ANIMATED,
  TOUR_TYPE_SCROLLING,
  TOUR_TYPE_WALKTHROUGH
}
