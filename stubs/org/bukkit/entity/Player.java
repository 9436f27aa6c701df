// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender, OfflinePlayer {
    private final String name;
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    private ItemStack itemInHand = new ItemStack();

    public Player(String name) { this.name = name; }
    public String getName() { return name; }
    /**
     * Only granted names count here; Bukkit also applies op status and permission defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public ItemStack getItemInHand() { return itemInHand; }
    public void setItemInHand(ItemStack item) { itemInHand = item; }
    public void sendMessage(String message) { messages.add(message); System.out.println("[" + name + "] " + message); }
}
