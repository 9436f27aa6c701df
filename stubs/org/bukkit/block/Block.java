// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final Sign sign = new Sign();

    /**
     * Always SIGN_POST here; Bukkit returns the block's real type.
     */
    public Material getType() { return Material.SIGN_POST; }
    public Sign getState() { return sign; }
}
