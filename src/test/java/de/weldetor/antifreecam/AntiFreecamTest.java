/*
 * Drives the plugin through the stub server: each test builds a server on a fresh temporary
 * plugins folder, feeds it text lines, and checks whether the returned event was cancelled or what
 * a sender last received.
 */
package de.weldetor.antifreecam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AntiFreecamTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cancelsActionsOutOfReach() throws Exception {
        Server server = new Server(folder.getRoot());
        assertFalse(server.run("Steve place 18 64 0").isCancelled());
        // Steve spawns at 0 64 0, so these two targets sit just inside and just outside the reach
        // limit.
        assertTrue(server.run("Steve place 18 65 0").isCancelled());
        assertTrue(server.run("Steve break 30 64 0").isCancelled());
        assertTrue(server.senders.get("Steve").lastMessage.startsWith("\u00a7cYou cannot interact"));
        // Six words put the block in the other world, so even Steve's own spot is refused.
        assertTrue(server.run("Steve click 0 64 0 nether").isCancelled());
        assertFalse(server.run("Steve click").isCancelled());
        server.run("Steve perm antifreecam.bypass");
        assertFalse(server.run("Steve place 30 64 0").isCancelled());
    }

    @Test
    public void commandShowsVersionAndOnlyAnOpReloads() throws Exception {
        Server server = new Server(folder.getRoot());
        server.run("console /antifreecam");
        assertEquals("\u00a7aVersion: 1.0", server.senders.get("console").lastMessage);
        Files.writeString(folder.getRoot().toPath().resolve("AntiFreecam/config.yml"), "radius: 2");
        // Steve is not op, so his reload leaves the old radius in force.
        server.run("Steve /antifreecam reload");
        assertFalse(server.run("Steve place 5 64 0").isCancelled());
        server.run("console /antifreecam reload");
        assertTrue(server.run("Steve place 5 64 0").isCancelled());
    }
}
