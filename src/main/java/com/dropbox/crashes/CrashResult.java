/*
 * Names three crash result values: HANDLED, FATAL and LOOP.
 */
package com.dropbox.crashes;

public enum CrashResult {
  HANDLED, FATAL, LOOP
}
