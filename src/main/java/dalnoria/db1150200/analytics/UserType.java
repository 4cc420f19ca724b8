/*
 * Two user kinds; CharmOnboardingEvent stores the chosen one by its name.
 */
package dalnoria.db1150200.analytics;

public enum UserType {

  NEW_USER,

  EXISTING_USER;
}
