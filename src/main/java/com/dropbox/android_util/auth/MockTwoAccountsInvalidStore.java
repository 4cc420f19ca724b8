/*
 * Mock store seeded with two test accounts, one work and one personal, each with its own user id,
 * secret and key; the factory returns it for MOCK_TWO_ACCOUNTS_PAIRED_INVALID.
 */
package com.dropbox.android_util.auth;

class MockTwoAccountsInvalidStore extends MockAccountStore {
  public MockTwoAccountsInvalidStore() {
    super();

    addTestAccount("test.user+paired.work.test@mail.example",
            "100000001",
            "PAIRED_WORK_SECRET",
            "PAIRED_WORK_KEY");
    addTestAccount("test.user+unpaired.personal.test@mail.example",
            "100000002",
            "UNPAIRED_PERSONAL_SECRET",
            "UNPAIRED_PERSONAL_KEY");
  }
}
