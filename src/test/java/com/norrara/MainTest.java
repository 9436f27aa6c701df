/*
 * Runs the plugin through the in-process Server. Each test gets a fresh temporary plugins folder,
 * a loaded plugin, a player bob whose received messages are captured, and the path of the config
 * file. Permissions are granted by adding names to bob's set, so each test starts with none. Tests
 * place signs, click them, chat and reload, then check sign lines, messages, chat text and the
 * economy balance.
 */
package com.norrara;

import static org.junit.Assert.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    Server server;
    Player bob;
    List<String> told;
    Path config;

    @Before public void start() throws Exception {
        // Must come before loadPlugin, because the plugin's fields resolve the config path through
        // Bukkit's server, which this constructor sets.
        server = new Server(folder.getRoot());
        server.loadPlugin();
        bob = server.getPlayer("bob");
        // This is bob's own list, so it sees every later message, and its indexes count from the
        // first message bob gets in the test.
        told = bob.messages;
        config = folder.getRoot().toPath().resolve("NorraRa/config.yml");
    }

    /**
     * Signs are numbered from 1 in placing order, and rightClick uses that number.
     */
    Sign place(String line) { return server.placeSign(bob, "[moneysign]", line); }

    @Test public void startWritesConfigAndHooksVault() {
        assertTrue(Files.exists(config));
        assertSame(server.getPluginManager().getPlugin("Vault"), Main.econ);
    }

    @Test public void moneySignNeedsPermission() {
        assertEquals("§7⛀", place("$5").getLine(1));
        bob.permissions.add("norrara.create.money");
        assertEquals("§f§m---------------|§bMoney|§a$5|§f§m---------------", String.join("|", place("$5").getLines()));
        assertEquals("[§c» No permission!, §eMoney Sign Created!]", told.toString());
    }

    @Test public void balanceSignNeedsPermission() {
        assertEquals("§4⎟ No Permission", place("balance").getLine(0));
        bob.permissions.add("norrara.create.balance");
        assertEquals("§aBalance", place("balance").getLine(2));
    }

    @Test public void moneySignPaysAfterConfirmClicks() throws Exception {
        bob.permissions.add("norrara.create.money");
        // Replaces the config with one key, which JavaPlugin's reloadConfig merges over the
        // bundled config.yml; the server passes as sender and passes every permission check.
        Files.write(config, "Receive-ConfirmTimes: 0".getBytes());
        server.dispatchCommand(server, "norrara-reload");
        place("$-5");
        place("$5");
        // rightClick runs all queued scheduler tasks after each click, so delayed effects land
        // before the next click.
        for (int sign : new int[] {1, 2, 2, 2, 1, 2}) server.rightClick(bob, sign);
        assertEquals("[§e« Click 2 more, §e« Click 1 more, §a⛁ +$5.0]", told.subList(2, 5).toString());
        assertEquals(10, Main.econ.getBalance(bob), 0);
    }

    @Test public void balanceSignTellsBalance() {
        bob.permissions.add("norrara.create.balance");
        Main.econ.depositPlayer(bob, 10);
        place("balance");
        server.rightClick(bob, 1);
        assertEquals("§6⛀ 10.0 10 10.00 10", told.get(1));
    }

    @Test public void chatPlaceholdersNeedPermission() {
        String message = "%ms_money% %ms_iteminhand% %ms_iteminhandplus% #clr6";
        assertEquals(message, server.chat(bob, message));
        bob.permissions.add("norrara.everything");
        assertEquals("0.0 %ms_iteminhand% %ms_iteminhandplus% §6", server.chat(bob, message));
        // The singleton map prints as {luck=3}, which appears in the expected chat text.
        bob.setItemInHand(new ItemStack("$Axe", Collections.singletonMap("luck", 3)));
        assertEquals("0.0 §f《 §r$Axe§f §f》 §f《§r$Axe§r §rEnchs:§r §b{luck=3}§f §f》 §6", server.chat(bob, message));
    }

    @Test public void reloadNeedsPermission() throws Exception {
        bob.permissions.add("norrara.create.balance");
        place("balance");
        Files.write(config, "yourbalance: a".getBytes());
        server.dispatchCommand(bob, "norrara-reload");
        server.rightClick(bob, 1);
        bob.permissions.add("norrara.command.reload");
        server.dispatchCommand(bob, "norrara-reload");
        server.rightClick(bob, 1);
        Files.write(config, "yourbalance: b".getBytes());
        server.dispatchCommand(server, "norrara-reload");
        server.rightClick(bob, 1);
        // The expected list shows that the click after bob's unpermitted reload still uses the
        // bundled text, and that the console reload sends bob no message.
        assertEquals("[§6⛀ 0.0 0 0.00 0, §aConfig Successfully reloaded!, a, b]", told.subList(1, 5).toString());
    }
}
