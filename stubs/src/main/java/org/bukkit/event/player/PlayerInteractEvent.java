// Stand-in for the Bukkit API's PlayerInteractEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class PlayerInteractEvent extends Event {
    public Block getClickedBlock() {
        return getBlock();
    }
}
