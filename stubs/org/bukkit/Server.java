// Stand-in for the game server; main is its console.
package org.bukkit;

import java.io.File;
import java.util.*;
import java.util.logging.Logger;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server implements CommandSender {
    private final File pluginsFolder;
    private final Logger logger = Logger.getGlobal();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<Block> signs = new ArrayList<>();

    /**
     * Bukkit's Server is an interface; this class also makes itself Bukkit's server and registers
     * a Vault economy.
     */
    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
        Vault vault = new Vault();
        pluginManager.addPlugin(vault);
        servicesManager.register(Economy.class, vault);
    }

    public Logger getLogger() { return logger; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public File getPluginsFolder() { return pluginsFolder; }
    public Player getPlayer(String name) { return players.computeIfAbsent(name, Player::new); }
    public void sendMessage(String message) { System.out.println(message); }
    /**
     * Always true for this sender; Bukkit's Server is not itself a command sender.
     */
    public boolean hasPermission(String permission) { return true; }

    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> description = JavaPlugin.resource("plugin.yml");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
        pluginManager.addPlugin(plugin);
        // Only command names are mapped; Bukkit also honours aliases and permissions from
        // plugin.yml.
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) commands.put(command.toString(), plugin);
        plugin.onEnable();
        return plugin;
    }

    /**
     * Returns void and drops onCommand's result; Bukkit returns a boolean and shows usage on
     * false.
     */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        JavaPlugin plugin = commands.get(words[0]);
        if (plugin == null) sender.sendMessage("Unknown command.");
        else plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public Sign placeSign(Player player, String... lines) {
        Block block = new Block();
        signs.add(block);
        System.arraycopy(lines, 0, block.getState().getLines(), 0, lines.length);
        return pluginManager.callEvent(new SignChangeEvent(player, block)).getBlock().getState();
    }

    public void rightClick(Player player, int sign) {
        pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, signs.get(sign - 1)));
        scheduler.runDueTasks();
    }

    public String chat(Player player, String message) {
        // Fires synchronously and returns the final message; Bukkit fires this event off the main
        // thread for player chat.
        return pluginManager.callEvent(new AsyncPlayerChatEvent(player, message)).getMessage();
    }

    private void console(String line) {
        String[] words = line.trim().split(" +", 3);
        Player player = words.length > 2 ? getPlayer(words[1]) : null;
        switch (words[0]) {
            case "perm": player.permissions.add(words[2]); break;
            case "hold":
                String[] item = words[2].split("[ =]+");
                Map<String, Integer> enchants = new LinkedHashMap<>();
                for (int i = 2; i < item.length; i += 2) enchants.put(item[i - 1], Integer.valueOf(item[i]));
                player.setItemInHand(new ItemStack(item[0], enchants));
                break;
            case "sign": System.out.println("sign " + (signs.size() + 1) + ": " + String.join(" | ", placeSign(player, words[2].split(" +")).getLines())); break;
            case "click": rightClick(player, Integer.parseInt(words[2])); break;
            case "chat": System.out.println("<" + player.getName() + "> " + chat(player, words[2])); break;
            case "cmd": dispatchCommand(player, words[2]); break;
            default: dispatchCommand(this, line);
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        JavaPlugin plugin = server.loadPlugin();
        Scanner in = new Scanner(System.in, "UTF-8");
        for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop"); ) {
            try {
                server.console(line);
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
        plugin.onDisable();
    }
}
