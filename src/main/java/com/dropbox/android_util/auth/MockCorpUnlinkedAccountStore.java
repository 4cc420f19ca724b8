/*
 * Mock store seeded with one work test account that shares the paired corp store's user id and
 * secret but not its key.
 */
package com.dropbox.android_util.auth;

class MockCorpUnlinkedAccountStore extends MockAccountStore {
  public MockCorpUnlinkedAccountStore() {
    super();
    // Use a different key.
    addTestAccount("test.user+paired.work.test@mail.example",
        "100000001",
        "PAIRED_WORK_SECRET",
        "0000000000000000");
  }
}
