/*
 * Bukkit plugin that turns signs into money or balance signs and fills chat placeholders, using a
 * Vault economy held in the static econ field. Sign text is rewritten when the sign is placed, and
 * clicks are recognised later by that rewritten text. Clicking a money sign schedules a delayed
 * task that pays out or asks for more clicks, paced by the shared count field. The economy lookup
 * must succeed in onEnable before any listener is registered.
 */
package com.norrara;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin implements Listener {
    
    /**
     * Shared by every player and every sign, and read once when the plugin object is constructed.
     * It is both the delay in ticks for each scheduled payout task and the number of clicks still
     * needed before the next payout.
     */
    int count = getConfig().getInt("Receive-Cooldown");
    
    public void onEnable() {
        // Handlers are registered only when an economy provider is found. Without one, no sign or
        // chat handler runs and econ stays null, but the reload command still works.
        if (setupEconomy()) Bukkit.getPluginManager().registerEvents(this, this);
        // copyDefaults fills in keys missing from the loaded config before the default file is
        // written.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig(); //writes the default config if the config file is missing.
        getServer().getLogger().info("[NorraRa] Plugin Enabled!");
    }

    public void onDisable() {
        getServer().getLogger().info("[NorraRa] Plugin Disabled!");
    }

    public static Economy econ = null;
    /**
     * Returns false when the Vault plugin is absent or no Economy service is registered. Otherwise
     * it stores the provider in econ and reports whether it was non-null.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    /**
     * HIGHEST priority lets this rewrite run after handlers with lower priority have changed the
     * sign text.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void signCreate(SignChangeEvent e) {
        final Player player = e.getPlayer();
        if (e.getLine(0).equals("[moneysign]") && e.getLine(1).contains("$")) {
            // Either the specific create permission or the configured catch-all permission is
            // enough.
            if (!e.getPlayer().hasPermission(getConfig().getString("createmoneygetPermission")) && !(e.getPlayer().hasPermission(getConfig().getString("everythingPermission")))) {
                e.getPlayer().sendMessage(getConfig().getString("NoPermission").replaceAll("&", "§").replace("[|]", "⎟").replace("[>>]", "»").replace("[<<]", "«").replace("[coin]", "⛀").replace("[coins]", "⛁")); //turns & into color codes.
                e.setLine(0,getConfig().getString("nullsign").replaceAll("&", "§").replace("[|]", "⎟").replace("[>>]", "»").replace("[<<]", "«").replace("[coin]", "⛀").replace("[coins]", "⛁"));
                e.setLine(1,getConfig().getString("nullsigntwo").replaceAll("&", "§").replace("[|]", "⎟").replace("[>>]", "»").replace("[<<]", "«").replace("[coin]", "⛀").replace("[coins]", "⛁")); //replace the sign text if used without permission.
            } else {
                e.setLine(2, "§a"+e.getLine(1)); //colors the cost green
                e.setLine(0,"§f§m---------------");
                e.setLine(1, "§bMoney");
                e.setLine(3,"§f§m---------------");
                e.getBlock().getState().update(); //refresh the block state
                player.sendMessage("§eMoney Sign Created!");
                }
            }
        
        if (e.getLine(0).equals("[moneysign]") && e.getLine(1).equals("balance")) {
            if (!e.getPlayer().hasPermission(getConfig().getString("createbalancePermission")) && !(e.getPlayer().hasPermission(getConfig().getString("everythingPermission")))) {
                e.getPlayer().sendMessage(getConfig().getString("NoPermission").replace("&", "§").replace("[|]", "⎟").replace("[>>]", "»").replace("[<<]", "«").replace("[coin]", "⛀").replace("[coins]", "⛁")); //turns & into color codes.
                e.setLine(0,getConfig().getString("nullsign").replaceAll("&", "§").replace("[|]", "⎟").replace("[>>]", "»").replace("[<<]", "«").replace("[coin]", "⛀").replace("[coins]", "⛁"));
                e.setLine(1,getConfig().getString("nullsigntwo").replaceAll("&", "§").replace("[|]", "⎟").replace("[>>]", "»").replace("[<<]", "«").replace("[coin]", "⛀").replace("[coins]", "⛁")); //replace the sign text if used without permission.
            } else {
                // This text is later compared without regard to case to recognise a balance sign.
                e.setLine(2,"§aBalance");
                e.setLine(0,"§f§m---------------");
                e.setLine(1, "§bMoney");
                e.setLine(3,"§f§m---------------");
                e.getBlock().getState().update(); //refresh the block state
                player.sendMessage("§eMoney Sign [Balance] Created!");
            }
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        Action a = e.getAction();
        // Only right-clicks on a block are handled. Signs are recognised by block type and then by
        // the colored text on their third line.
        if (a == Action.RIGHT_CLICK_BLOCK) {
            if (((e.getClickedBlock().getType().isBlock())) && (e.getClickedBlock().getType() != null)) {
                final Player plr = e.getPlayer();
                Material myBlock = e.getClickedBlock().getType();
                if(myBlock.equals(Material.SIGN_POST) || myBlock.equals(Material.WALL_SIGN) || myBlock.equals(Material.SIGN)) {
                    final Sign sign = (Sign) e.getClickedBlock().getState();
                    String[] ln = sign.getLines();
                // ChatColor.GREEN prints as "§a", so this matches signs produced by signCreate.
                if (ln[2].contains(ChatColor.GREEN + "$")){
                final Double receivedmoney = parseAmount(sign.getLine(2).substring(3)); //substring(3) strips the "§a$" prefix to get the amount
                // A non-numeric, zero or negative amount ends handling without any message.
                if (receivedmoney == null) {
                    return;
                }
                if (getConfig().getBoolean("receivedmoneymsg")) {
                    BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
                    // The task runs after count ticks, using the value count has when the click
                    // happens.
                    scheduler.scheduleSyncDelayedTask(this, new Runnable() {
                        public void run() {
                            // Pays only once count reaches zero, then resets it from
                            // Receive-ConfirmTimes before the decrement below. With a value of 2,
                            // count becomes 1, so the next click shows a confirm message and the
                            // click after that pays.
                            if (count <= 0) {
                                plr.sendMessage(getConfig().getString("receivedmoney").replace("&", "§").replace("%money%", receivedmoney.toString()).replace("[|]", "⎟").replace("[>>]", "»").replace("[<<]", "«").replace("[coin]", "⛀").replace("[coins]", "⛁"));
                                econ.depositPlayer(plr, receivedmoney);
                                count = getConfig().getInt("Receive-ConfirmTimes");
                            } else {
                                if (count > 0) {
                                    if (getConfig().getBoolean("Receive-ConfirmMsgEnable")) {
                                        plr.sendMessage(getConfig().getString("Receive-ConfirmMessage").replace("&", "§").replace("%clickcounter%", String.valueOf(count)).replace("[|]", "⎟").replace("[>>]", "»").replace("[<<]", "«").replace("[coin]", "⛀").replace("[coins]", "⛁"));
                                    }
                                }
                            }
                            // Runs on every branch, so count keeps falling below zero until the
                            // next payout resets it.
                            count--;
                        }
                    }, count);
                }
            }
                    
            // For a balance of 1234.56, the long and integer forms are 1234 and the default form
            // is "1234.00".
            Long currentmoneylong = (long) econ.getBalance(plr.getName()); //the balance as a long, without decimals
            Double mybalance = econ.getBalance(e.getPlayer());
            Integer currentmoneyinteger = mybalance.intValue(); //balance without decimals
            String bettermoneyinteger = currentmoneyinteger + ".00"; //whole balance with .00 appended
                    
            if (ln[2].equalsIgnoreCase(ChatColor.GREEN + "Balance")) {
                if (a.equals(Action.RIGHT_CLICK_BLOCK)) {
                    if (getConfig().getBoolean("yourbalancemsg")) {
                        // %money_current% keeps the unrounded double, so 1234.56 appears as
                        // "1234.56".
                        plr.sendMessage(getConfig().getString("yourbalance").replace("&", "§").replace("%money_current_long%", String.valueOf(currentmoneylong)).replace("%money_current_integer%", String.valueOf(currentmoneyinteger)).replace("%money_current_default%",bettermoneyinteger).replace("[|]", "⎟").replace("[>>]", "»").replace("[<<]", "«").replace("[coin]", "⛀").replace("[coins]", "⛁").replace("%money_current%", String.valueOf(econ.getBalance(plr.getName())))); //turns & into color codes.
                        }
                    }
                }
            }
        }
    }
    
    }
     private void runTaskTimer(int i) {
     }

    /**
     * Returns null for unparseable text, NaN, infinity, zero or negatives. "-5" gives null, while
     * "1e3" gives 1000.0.
     */
    private Double parseAmount(String text) {
        try {
            double value = Double.parseDouble(text);
            if (Double.isNaN(value) || Double.isInfinite(value) || value <= 0) {
                return null;
            }
            return value;
        } catch (NumberFormatException ex) {
            return null;
        }
    }
    
    /**
     * Runs for every chat message. Each placeholder is replaced only when the sender has its own
     * permission or the catch-all permission.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerHoldingChat(AsyncPlayerChatEvent z) {
    
        if (z.getMessage().contains("%ms_money%") && (z.getPlayer().hasPermission("norrara.variable.money")|| z.getPlayer().hasPermission(getConfig().getString("everythingPermission")))) {
            // The placeholder has no regex metacharacters, so replaceAll replaces it literally.
            z.setMessage(z.getMessage().replaceAll("%ms_money%",String.valueOf(econ.getBalance(z.getPlayer()))));
        } //end of money
    
        // Requires item meta, since the display name comes from it. An item with no custom name
        // inserts whatever getDisplayName returns.
        if (z.getMessage().contains("%ms_iteminhand%") && z.getPlayer().getItemInHand().getItemMeta() != null && (z.getPlayer().hasPermission("norrara.variable.iteminhand")|| z.getPlayer().hasPermission(getConfig().getString("everythingPermission")))) {
            z.setMessage(z.getMessage().replace("%ms_iteminhand%", "§f《 §r" + z.getPlayer().getItemInHand().getItemMeta().getDisplayName() + "§f §f》"));
        } //end of iteminhand
    
        if (z.getMessage().contains("%ms_iteminhandplus%") && z.getPlayer().getItemInHand().getItemMeta() != null && z.getPlayer().getItemInHand().getItemMeta().hasEnchants() && (z.getPlayer().hasPermission("norrara.variable.iteminhandplus")|| z.getPlayer().hasPermission(getConfig().getString("everythingPermission")))) {
            // The enchantment map is shown through its toString, which lists each enchantment with
            // its level.
            z.setMessage(z.getMessage().replace("%ms_iteminhandplus%", "§f《§r" + z.getPlayer().getItemInHand().getItemMeta().getDisplayName() + "§r §rEnchs:§r §b"+ z.getPlayer().getItemInHand().getItemMeta().getEnchants().toString() + "§f §f》"));
        } //end of iteminhandplus
        if (z.getMessage().contains("#clr") && (z.getPlayer().hasPermission("norrara.variable.color")|| z.getPlayer().hasPermission(getConfig().getString("everythingPermission")))) {
            // Turning "#clr" into the section sign makes the next character a color code, so
            // "#clrcHi" shows "Hi" in red.
            z.setMessage(z.getMessage().replaceAll("#clr", "§"));
        } //end of color
    }//end of onPlayerHoldingChat
 
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The reload needs the reload permission or the catch-all permission. Players get a chat
        // confirmation and the console gets a log line.
        if (cmd.getLabel().equalsIgnoreCase("norrara-reload") && (sender.hasPermission("norrara.command.reload") || sender.hasPermission(getConfig().getString("everythingPermission")))) { 
            if(sender instanceof Player){
                sender.sendMessage("§aConfig Successfully reloaded!");
                reloadConfig();
            }
            if(!(sender instanceof Player)){
                getLogger().info("Config RELOADED [from console]");
                reloadConfig();
        }
    }
    // Always returns true, so Bukkit never shows the command's usage text, even when permission is
    // missing.
    return true;
}
        
    public boolean onCommand2(CommandSender sender, Command cmd, String label, String[] args) {
        // Reloads only for non-player senders and checks no permission.
        if (cmd.getLabel().equalsIgnoreCase("norrara-reload")) { 
            if(!(sender instanceof Player)){
                getLogger().info("Config RELOADED [from console]");
                reloadConfig();

            }
        }
    return true;
}
        
// end of main    
}
