// Stand-in for Vault's Economy.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    double getBalance(String playerName);
    double getBalance(OfflinePlayer player);
    /**
     * Void here; Vault's returns an EconomyResponse.
     */
    void depositPlayer(OfflinePlayer player, double amount);
}
