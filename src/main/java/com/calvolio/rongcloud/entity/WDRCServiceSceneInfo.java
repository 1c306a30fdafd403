/*
 * Plain data holder for an index, role ID, name and avatar.
 */
package com.calvolio.rongcloud.entity;

public class WDRCServiceSceneInfo {
    public int index;
    public String roleId;
    public String name;
    public String avatar;
}
