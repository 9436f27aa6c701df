// Stand-in for Vault and an economy plug-in.
package net.milkbowl.vault;

import java.util.*;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

/**
 * Both plugin and economy; real Vault bridges to another plugin's economy.
 */
public class Vault implements Plugin, Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public String getName() { return "Vault"; }
    public double getBalance(String playerName) { return balances.getOrDefault(playerName, 0.0); }
    public double getBalance(OfflinePlayer player) { return getBalance(player.getName()); }
    public void depositPlayer(OfflinePlayer player, double amount) { balances.merge(player.getName(), amount, Double::sum); }
}
