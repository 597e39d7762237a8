// Stand-in for the Bukkit API's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final Location location;

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Stays fixed; Bukkit's follows the player's movement.
     */
    public Location getLocation() {
        return location;
    }
}
