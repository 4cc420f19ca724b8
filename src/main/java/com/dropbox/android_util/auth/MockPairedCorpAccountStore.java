/*
 * Mock store seeded with a single paired work test account; the factory returns it for
 * MOCK_CORP_PAIRED_ONLY.
 */
package com.dropbox.android_util.auth;

class MockPairedCorpAccountStore extends MockAccountStore {
  public MockPairedCorpAccountStore() {
    super();
    addTestAccount("test.user+paired.work.test@mail.example",
            "100000001",
            "PAIRED_WORK_SECRET",
            "PAIRED_WORK_KEY");
  }
}
