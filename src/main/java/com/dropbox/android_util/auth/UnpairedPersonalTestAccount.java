/*
 * Mock account store preloaded with one test account, under a user id the other test stores lack.
 */
package com.dropbox.android_util.auth;

class UnpairedPersonalTestAccount extends MockAccountStore {
    public UnpairedPersonalTestAccount() {
        addTestAccount("tester+unpaired.personal.test@mail.example", "100000002", "YOUR_ACCESS_TOKEN_KEY", "YOUR_ACCESS_TOKEN_SECRET");
    }
}
