/*
 * Lists five need-space reasons; withReason logs each constant's full name.
 */
package dalnoria.db1150200.analytics;

public enum NeedSpaceReason
{
  NEED_SPACE_REASON_SELECT_PHOTO,
  NEED_SPACE_REASON_SELECT_EVENT,
  NEED_SPACE_REASON_KEEP_PHOTO,
  NEED_SPACE_REASON_KEEP_POST,
  NEED_SPACE_REASON_SHARE
}
