/*
 * Holds the VIP record that Gson builds from the server's JSON. Gson fills each private field
 * whose name matches a JSON key, and the getters expose the fields read-only.
 */
package com.game.sdk.reconstract.model;

/**
 * The user's VIP record as the account server sends it (GET /vip/info).
 */
public class VipInfoEntity {

    private String vip_level;
    private String growth;
    /**
     * Only this field is numeric. Growth stays a String, and VipGrowthHorizontalView parses it
     * itself.
     */
    private int next_vip_growth;
    private String wait_to_get_week_vip_gift;
    private String vip_activity_count;
    private String wait_to_get_upgrade_vip_gift;

    public String getVip_level() {
        return vip_level;
    }

    public String getGrowth() {
        return growth;
    }

    public int getNext_vip_growth() {
        return next_vip_growth;
    }

    public String getWait_to_get_week_vip_gift() {
        return wait_to_get_week_vip_gift;
    }

    public String getVip_activity_count() {
        return vip_activity_count;
    }

    public String getWait_to_get_upgrade_vip_gift() {
        return wait_to_get_upgrade_vip_gift;
    }
}
