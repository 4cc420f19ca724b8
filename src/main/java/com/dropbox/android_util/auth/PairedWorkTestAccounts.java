/*
 * Mock account store preloaded with two test accounts; the second is the same one
 * PairedPersonalTestAccount adds.
 */
package com.dropbox.android_util.auth;

class PairedWorkTestAccounts extends MockAccountStore {
    public PairedWorkTestAccounts() {
        addTestAccount("tester+paired.work.test@mail.example", "100000003", "YOUR_ACCESS_TOKEN_KEY", "YOUR_ACCESS_TOKEN_SECRET");
        addTestAccount("tester+paired.personal.test@mail.example", "100000001", "YOUR_ACCESS_TOKEN_KEY", "YOUR_ACCESS_TOKEN_SECRET");
    }
}
