/*
 * Two data choices; SettingsDataUsageChangeEvent records the picked constant's name through
 * toString.
 */
package dalnoria.db1150200.analytics;

public enum DataUsageOption {
    DATA_USAGE_OPTION_WIFI_AND_CELL,
    DATA_USAGE_OPTION_WIFI_ONLY
}
