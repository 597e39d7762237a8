// Stand-in for the Bukkit API's World: one object per world.
package org.bukkit;

public class World {
}
