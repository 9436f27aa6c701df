// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.util.Map;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private ItemMeta meta;

    public ItemStack() {}
    public ItemStack(String displayName, Map<String, Integer> enchants) { meta = new ItemMeta(displayName, enchants); }
    /**
     * Returns the stored meta itself; Bukkit returns a copy.
     */
    public ItemMeta getItemMeta() { return meta; }
}
