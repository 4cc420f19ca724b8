package dalnoria.db1150200.analytics;

/**
 * Constant names become the state value in ExportPhotoInfoEvent.
 */
public enum PhotoSyncState {

  /** Only present on the local device. */
  LOCAL_ONLY,

  /** Only present on the server. */
  SERVER_ONLY,

  /** Present both locally and on the server. */
  LOCAL_AND_SERVER;
}
