// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
    SIGN_POST, WALL_SIGN, SIGN;

    public boolean isBlock() { return this != SIGN; }
}
