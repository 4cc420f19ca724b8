/*
 * Supplies the set of PhotoScanner instances; each subclass chooses which ones.
 */
package dalnoria.db1150200.cameraroll;

public abstract class ScannerRegistry {
  public abstract PhotoScanner[] getScanners();
}
