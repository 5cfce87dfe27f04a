// Stand-in for the StackMob plug-in's main class: the stack size of each stacked entity.
package uk.antiperson.stackmob;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.plugin.java.JavaPlugin;

public class StackMob extends JavaPlugin {
    public final Map<UUID, Integer> stackSizes = new HashMap<>();
}
