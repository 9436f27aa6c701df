// Stand-in for Bukkit's Sign.
package org.bukkit.block;

public class Sign {
    private final String[] lines = {"", "", "", ""};

    public String[] getLines() { return lines; }
    public String getLine(int i) { return lines[i]; }
    public void setLine(int i, String line) { lines[i] = line; }
    /**
     * No-op here; Bukkit's writes to the world, returning a boolean.
     */
    public void update() {}
}
