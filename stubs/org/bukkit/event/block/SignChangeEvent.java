// Stand-in for Bukkit's SignChangeEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class SignChangeEvent {
    private final Player player;
    private final Block block;

    public SignChangeEvent(Player player, Block block) { this.player = player; this.block = block; }
    public Player getPlayer() { return player; }
    public Block getBlock() { return block; }
    public String getLine(int i) { return block.getState().getLine(i); }
    /**
     * Edits the sign at once; Bukkit applies event lines afterward.
     */
    public void setLine(int i, String line) { block.getState().setLine(i, line); }
}
