// Stand-in for a Minecraft server, and the start: it enables the plugin and runs console lines (see README).
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    public final Map<String, CommandSender> senders = new HashMap<>();
    private final World mainWorld = new World();
    private final World otherWorld = new World();
    private final JavaPlugin plugin;
    private Listener listener;

    public Server(File pluginsFolder) throws Exception {
        senders.put("console", new CommandSender("console"));
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getString("main", null)).getConstructor().newInstance();
        plugin.setUp(this, description, new File(pluginsFolder, description.getString("name", null)));
        plugin.onEnable();
    }

    /**
     * Returns the server itself, where Bukkit's getPluginManager returns a separate PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * Keeps only the latest listener and ignores the plugin; Bukkit's PluginManager registers
     * every listener.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        this.listener = listener;
    }

    public Event run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        CommandSender sender = senders.computeIfAbsent(words[0], name -> new Player(name, new Location(mainWorld, 0, 64, 0)));
        String action = words[1];
        if (action.startsWith("/")) {
            String label = action.substring(1);
            plugin.onCommand(sender, () -> label, label, Arrays.copyOfRange(words, 2, words.length));
            return null;
        }
        if (action.equals("perm")) {
            sender.permissions.add(words[2]);
            return null;
        }
        Event event = action.equals("place") ? new BlockPlaceEvent()
                : action.equals("break") ? new BlockBreakEvent() : new PlayerInteractEvent();
        event.player = (Player) sender;
        if (words.length > 2) {
            Location location = new Location(words.length > 5 ? otherWorld : mainWorld,
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            event.block = () -> location;
        }
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            // Handlers run in reflection order with priority ignored; Bukkit calls them ordered by
            // EventPriority.
            if (handler != null && method.getParameterTypes()[0] == event.getClass()
                    && !(handler.ignoreCancelled() && event.isCancelled())) {
                method.invoke(listener, event);
            }
        }
        System.out.println(action + (event.isCancelled() ? " cancelled" : " allowed"));
        return event;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            try {
                server.run(input.nextLine());
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        server.plugin.onDisable();
    }
}
