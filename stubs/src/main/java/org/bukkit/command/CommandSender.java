// Stand-in for the Bukkit API's CommandSender: the console (an op) or a player.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public class CommandSender {
    public final Set<String> permissions = new HashSet<>();
    public String lastMessage;
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the sender named console is op, unlike Bukkit's per-player op status.
     */
    public boolean isOp() {
        return name.equals("console");
    }

    public boolean hasPermission(String permission) {
        return isOp() || permissions.contains(permission);
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
        lastMessage = message;
    }
}
