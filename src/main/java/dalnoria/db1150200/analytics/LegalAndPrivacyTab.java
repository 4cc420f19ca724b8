/*
 * Tab choices whose constant names SettingsLegalAndPrivacyTabTapEvent stores under tab_type.
 */
package dalnoria.db1150200.analytics;

public enum LegalAndPrivacyTab {
    LEGAL_AND_PRIVACY_TAB_TOS,
    LEGAL_AND_PRIVACY_TAB_PRIVACY_POLICY,
    LEGAL_AND_PRIVACY_TAB_OPEN_SOURCE
}
