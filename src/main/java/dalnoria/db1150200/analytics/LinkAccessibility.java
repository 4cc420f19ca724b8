/*
 * Link access levels; two room events store the chosen constant's name as text.
 */
package dalnoria.db1150200.analytics;

public enum LinkAccessibility {
    OFF,
    LINK_CAN_VIEW,
    LINK_CAN_POST
}
