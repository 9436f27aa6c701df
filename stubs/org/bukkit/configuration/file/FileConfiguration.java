// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) { this.values = values; }
    public FileConfiguration options() { return this; }
    /**
     * Does nothing here; Bukkit's records the flag and returns the options.
     */
    public void copyDefaults(boolean copy) {}
    public String getString(String key) { return Objects.toString(values.get(key), null); }
    public int getInt(String key) { return values.get(key) instanceof Number ? ((Number) values.get(key)).intValue() : 0; }
    public boolean getBoolean(String key) { return Boolean.TRUE.equals(values.get(key)); }
}
