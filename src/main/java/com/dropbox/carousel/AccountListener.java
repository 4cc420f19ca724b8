package com.dropbox.carousel;

import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.ci;

class AccountListener implements ci {

    final MainActivity activity;

    AccountListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(cb account) {
        // Hands account.h() to showAccountInfo on every account callback.
        activity.showAccountInfo(account.h());
    }
}
