// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {
    private final String name = (String) resource("plugin.yml").get("name");
    private final File configFile = new File(getServer().getPluginsFolder(), name + "/config.yml");
    private FileConfiguration config;

    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
    public String getName() { return name; }
    public Server getServer() { return Bukkit.getServer(); }
    public Logger getLogger() { return getServer().getLogger(); }

    public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }

    public void reloadConfig() {
        Map<String, Object> values = resource("config.yml");
        try (InputStream in = new FileInputStream(configFile)) {
            // A malformed file throws here; Bukkit's reloadConfig logs the error and carries on.
            values.putAll(new Yaml().load(in));
        } catch (IOException noFileYet) {}
        config = new FileConfiguration(values);
    }

    public void saveDefaultConfig() {
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException alreadySaved) {}
    }

    /**
     * Reads via JavaPlugin's class loader, not the plugin jar as Bukkit's getResource does.
     */
    public static Map<String, Object> resource(String name) { return new Yaml().load(JavaPlugin.class.getResourceAsStream("/" + name)); }
}
