// Stand-in for Bukkit's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.Map;

public class ItemMeta {
    private final String displayName;
    /**
     * Keyed by name here; Bukkit keys enchantments by Enchantment.
     */
    private final Map<String, Integer> enchants;

    public ItemMeta(String displayName, Map<String, Integer> enchants) { this.displayName = displayName; this.enchants = enchants; }
    public String getDisplayName() { return displayName; }
    public boolean hasEnchants() { return !enchants.isEmpty(); }
    public Map<String, Integer> getEnchants() { return enchants; }
}
