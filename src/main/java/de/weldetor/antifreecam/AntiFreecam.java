/*
 * Cancels block placing, block breaking and block clicks whose target block lies farther from the
 * player than a configured radius, or in another world. onEnable writes the default config, copies
 * its values into the volatile fields and only then registers this object as its own listener, so
 * the handlers never read the fields before they hold config values. Each handler checks its
 * enable flag and the bypass permission, asks isOutsideRadius, then cancels and optionally
 * messages the player and logs. The reload subcommand re-runs loadConfig, so new settings apply
 * without a restart.
 */
package de.weldetor.antifreecam;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class AntiFreecam extends JavaPlugin implements Listener {

    /**
     * Holds the radius already squared so the distance check needs no square root; the default
     * radius 18 is stored as 324, and a negative radius squares to the same value as its positive.
     */
    private volatile int radiusSquared;
    /**
     * These fields are rewritten as a group on reload; volatile makes each new value visible to
     * any thread that reads it afterwards.
     */
    private volatile String bypassPermission;
    private volatile boolean debugMode;
    private volatile String blockMessage;
    private volatile boolean enableBlockPlaceCheck;
    private volatile boolean enableBlockBreakCheck;
    private volatile boolean enableInteractionCheck;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadConfig();

        getServer().getPluginManager().registerEvents(this, this);

        // Takes the square root of the stored square, so the log shows 18.0 for 324.
        getLogger().info("AntiFreecam enabled! Radius: " + Math.sqrt(radiusSquared) + " blocks");
    }

    @Override
    public void onDisable() {
        getLogger().info("AntiFreecam disabled!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false for any other command name lets Bukkit show that command's usage text.
        if (command.getName().equalsIgnoreCase("antifreecam")) {
            if (args.length == 0) {
                sender.sendMessage(ChatColor.GREEN + "[AntiFreecam] Plugin is running. Use /" + label + " reload to reload config.");
                sender.sendMessage(ChatColor.GREEN + "Version: " + getDescription().getVersion());
                return true;
            }

            if (args[0].equalsIgnoreCase("reload")) {
                // Either the reload permission or operator status is enough.
                if (!sender.hasPermission("antifreecam.reload") && !sender.isOp()) {
                    sender.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
                    return true;
                }

                reloadPluginConfig();
                sender.sendMessage(ChatColor.GREEN + "[AntiFreecam] Configuration reloaded successfully!");
                return true;
            }

            // Any unknown first argument gets this usage line; returning true suppresses Bukkit's
            // own usage message.
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " [reload]");
            return true;
        }

        return false;
    }

    /**
     * Runs at HIGHEST priority and also receives placements that earlier listeners have already
     * cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onBlockPlace(BlockPlaceEvent event) {
        if (!enableBlockPlaceCheck) {
            return;
        }

        Player player = event.getPlayer();

        if (player.hasPermission(bypassPermission)) {
            return;
        }

        if (isOutsideRadius(player, event.getBlock().getLocation())) {
            event.setCancelled(true);

            // An empty block-message turns the chat notice off; '&' colour codes are translated
            // before sending.
            if (!blockMessage.isEmpty()) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', blockMessage));
            }

            if (debugMode) {
                getLogger().info("Blocked block placement by " + player.getName() +
                        " at " + formatLocation(event.getBlock().getLocation()));
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (!enableBlockBreakCheck) {
            return;
        }

        Player player = event.getPlayer();

        if (player.hasPermission(bypassPermission)) {
            return;
        }

        if (isOutsideRadius(player, event.getBlock().getLocation())) {
            event.setCancelled(true);

            if (!blockMessage.isEmpty()) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', blockMessage));
            }

            if (debugMode) {
                getLogger().info("Blocked block break by " + player.getName() +
                        " at " + formatLocation(event.getBlock().getLocation()));
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (!enableInteractionCheck) {
            return;
        }

        // Clicks on air have no clicked block and pass unchecked.
        if (event.getClickedBlock() == null) {
            return;
        }

        Player player = event.getPlayer();

        if (player.hasPermission(bypassPermission)) {
            return;
        }

        if (isOutsideRadius(player, event.getClickedBlock().getLocation())) {
            event.setCancelled(true);

            if (!blockMessage.isEmpty()) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', blockMessage));
            }

            if (debugMode) {
                getLogger().info("Blocked interaction by " + player.getName() +
                        " at " + formatLocation(event.getClickedBlock().getLocation()));
            }
        }
    }

    /**
     * Measures from the player's position to the block's integer corner and blocks only when
     * strictly farther than the radius. Example with radius 18: player at (0.5, 64, 0.5), block at
     * (18, 64, 0) gives dx = -17.5, dz = 0.5 and 306.25 + 0.25 = 306.5, which is not above 324, so
     * the action is allowed.
     */
    private boolean isOutsideRadius(Player player, Location blockLocation) {
        World playerWorld = player.getWorld();
        World blockWorld = blockLocation.getWorld();

        // A block in another world always counts as out of reach
        if (playerWorld != blockWorld) {
            return true;
        }

        Location playerLocation = player.getLocation();
        double dx = playerLocation.getX() - blockLocation.getX();
        double dy = playerLocation.getY() - blockLocation.getY();
        double dz = playerLocation.getZ() - blockLocation.getZ();

        double distanceSquared = dx * dx + dy * dy + dz * dz;

        return distanceSquared > radiusSquared;
    }

    private void loadConfig() {
        // Re-reads the file from disk first, so edits made since startup are picked up; any
        // missing key falls back to the default given in its getter call.
        reloadConfig();

        int radius = getConfig().getInt("radius", 18);
        // Squared once here, so each event needs only a multiply-and-compare.
        radiusSquared = radius * radius;

        bypassPermission = getConfig().getString("bypass-permission", "antifreecam.bypass");
        debugMode = getConfig().getBoolean("debug", false);
        blockMessage = getConfig().getString("block-message", "&cYou cannot interact with blocks outside the allowed radius!");
        enableBlockPlaceCheck = getConfig().getBoolean("enable-block-place-check", true);
        enableBlockBreakCheck = getConfig().getBoolean("enable-block-break-check", true);
        enableInteractionCheck = getConfig().getBoolean("enable-interaction-check", true);
    }

    private void reloadPluginConfig() {
        loadConfig();
    }

    private String formatLocation(Location loc) {
        // Rounds each coordinate to one decimal place, giving for example [12.0, 64.0, -3.0] in
        // debug logs.
        return String.format("[%.1f, %.1f, %.1f]", loc.getX(), loc.getY(), loc.getZ());
    }
}
