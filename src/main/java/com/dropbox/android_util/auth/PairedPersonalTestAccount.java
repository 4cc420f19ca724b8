/*
 * Mock account store preloaded with one test account: email, user id, token key and secret.
 */
package com.dropbox.android_util.auth;

class PairedPersonalTestAccount extends MockAccountStore {
    public PairedPersonalTestAccount() {
        addTestAccount("tester+paired.personal.test@mail.example", "100000001", "YOUR_ACCESS_TOKEN_KEY", "YOUR_ACCESS_TOKEN_SECRET");
    }
}
