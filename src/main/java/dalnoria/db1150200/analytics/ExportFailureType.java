/*
 * Lists the three failure kinds that ExportFailureEvent records by name.
 */
package dalnoria.db1150200.analytics;

public enum ExportFailureType {

  NETWORK,

  UNAUTHORIZED,

  UNKNOWN;
}
