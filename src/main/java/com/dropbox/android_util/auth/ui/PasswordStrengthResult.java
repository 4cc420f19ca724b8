/*
 * Parses a JSON reply holding a password string and an integer score.
 */
package com.dropbox.android_util.auth.ui;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordStrengthResult {
  private String password;
  private int score;
  private final boolean valid;

  public PasswordStrengthResult(String str) {
    // Malformed JSON or a missing key leaves valid false, while password and score keep whatever
    // was set before the failure; callers check isValid first.
    boolean valid = false;
    try {
      JSONObject obj = new JSONObject(str);
      password = obj.getString("password");
      score = obj.getInt("score");
      valid = true;
    } catch (JSONException e) {
    }
    this.valid = valid;
  }

  public String getPassword() {
    return this.password;
  }

  public int getScore() {
    return this.score;
  }

  public boolean isValid() {
    return this.valid;
  }
}
