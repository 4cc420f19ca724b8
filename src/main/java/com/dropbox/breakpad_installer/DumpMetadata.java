/*
 * Mutable holder for a dump's OS version, app version and user info. A null field means that tag
 * was not found.
 */
package com.dropbox.breakpad_installer;

class DumpMetadata {
  public String osVersion;
  public String appVersion;
  public String userInfo;

  public DumpMetadata(String osVersion, String appVersion, String userInfo) {
    this.osVersion = osVersion;
    this.appVersion = appVersion;
    this.userInfo = userInfo;
  }
}
