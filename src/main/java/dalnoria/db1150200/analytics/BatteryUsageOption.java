/*
 * Three battery choices; SettingsBatteryUsageChangeEvent stores the chosen constant's name as
 * text.
 */
package dalnoria.db1150200.analytics;

public enum BatteryUsageOption {
    BATTERY_USAGE_OPTION_NO_LIMIT,
    BATTERY_USAGE_OPTION_LIMITED,
    BATTERY_USAGE_OPTION_CHARGING_ONLY
}
