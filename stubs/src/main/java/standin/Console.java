// Stand-in for a Minecraft server: loads the plug-ins in plugins/, enables them, then reads console
// lines until "stop" or the end of input and disables them. The README lists the lines.
package standin;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads each jar in plugins/ from its plugin.yml and calls only onEnable, in the plugin manager's
 * order, then feeds console lines to events and commands until "stop"; a Bukkit server would also
 * call onLoad first and order plug-ins by their depend and softdepend entries.
 */
public class Console {

	private static final Server server = new Server();
	private static final PluginManager plugins = server.getPluginManager();
	private static final World world = server.getWorld("world");
	private static final Player player = new Player("player", world);
	private static final Map<String, JavaPlugin> commands = new HashMap<>();
	private static final Map<String, String> usages = new HashMap<>();
	private static WorldEditPlugin worldEdit;

	private static final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	// "--no-worldedit" starts without WorldEdit's stand-in.
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Bukkit.setServer(server);
		if (!Arrays.asList(args).contains("--no-worldedit")) {
			worldEdit = new WorldEditPlugin();
			plugins.addPlugin("WorldEdit", worldEdit);
		}
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			load(jar);
		}
		for (Plugin plugin : plugins.getPlugins()) {
			((JavaPlugin) plugin).onEnable();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.isBlank()) run(line.trim());
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		for (Plugin plugin : plugins.getPlugins()) {
			((JavaPlugin) plugin).onDisable();
		}
		System.exit(0);
	}

	// Loads a plug-in jar as its plugin.yml describes it, with the data folder plugins/<name>.
	@SuppressWarnings("unchecked")
	private static void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Console.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File("plugins", name));
		plugins.addPlugin(name, plugin);
		// Only the command names are registered here, and aliases and permission entries in
		// plugin.yml are ignored, whereas a Bukkit server also registers aliases and checks a
		// command's permission before running it.
		for (Map.Entry<Object, Object> command : ((Map<Object, Object>) description.getOrDefault("commands", Map.of())).entrySet()) {
			commands.put(command.getKey().toString(), plugin);
			if (command.getValue() instanceof Map<?, ?> properties && properties.get("usage") != null) {
				usages.put(command.getKey().toString(), properties.get("usage").toString());
			}
		}
	}

	private static Block block(String[] words) {
		return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}

	// Hands the event to the listeners; the block turns to air unless they cancel it.
	private static void destroy(BlockEvent event) {
		plugins.callEvent(event);
		if (!event.isCancelled()) event.getBlock().setType(Material.AIR);
	}

	private static void run(String line) {
		String[] words = line.split("\\s+");
		switch (words[0]) {
			case "set" -> {
				Block block = block(words);
				block.setType(Material.valueOf(words[4]));
				block.setData(words.length > 5 ? Byte.parseByte(words[5]) : 0);
			}
			case "block" -> {
				Block block = block(words);
				System.out.println(block.getType() + ":" + block.getData());
			}
			case "click" -> plugins.callEvent(new BlockDamageEvent(block(words), player));
			case "break" -> destroy(new BlockBreakEvent(block(words), player));
			case "burn" -> destroy(new BlockBurnEvent(block(words)));
			case "fade" -> destroy(new BlockFadeEvent(block(words)));
			case "fall" -> {
				BlockPhysicsEvent physics = new BlockPhysicsEvent(block(words));
				plugins.callEvent(physics);
				EntityChangeBlockEvent fall = new EntityChangeBlockEvent(EntityType.FALLING_BLOCK, block(words));
				plugins.callEvent(fall);
				if (!physics.isCancelled() && !fall.isCancelled()) fall.getBlock().setType(Material.AIR);
			}
			case "explode" -> {
				Block center = block(words);
				List<Block> blast = new ArrayList<>();
				// The blast is always the 3×3×3 cube of non-air blocks around the centre, unlike a
				// real explosion, whose reach depends on its power and on the blocks' resistance.
				for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) for (int z = -1; z <= 1; z++) {
					Block block = world.getBlockAt(center.getX() + x, center.getY() + y, center.getZ() + z);
					if (block.getType() != Material.AIR) blast.add(block);
				}
				BlockExplodeEvent explosion = new BlockExplodeEvent(center, blast);
				plugins.callEvent(explosion);
				if (!explosion.isCancelled()) blast.forEach(block -> block.setType(Material.AIR));
			}
			case "gamemode" -> player.setGameMode(GameMode.valueOf(words[1].toUpperCase()));
			case "pos1", "pos2" -> {
				if (worldEdit == null) throw new IllegalStateException("WorldEdit is not loaded");
				Block block = block(words);
				worldEdit.setCorner(player, words[0].equals("pos1") ? 0 : 1, new Vector(block.getX(), block.getY(), block.getZ()));
			}
			case "inv" -> System.out.println(player.getInventory());
			case "wait" -> server.runTicks(20L * Integer.parseInt(words[1]));
			default -> {
				// "/mr ..." is the player's command, "mr ..." the console's.
				boolean byPlayer = line.startsWith("/");
				String[] command = (byPlayer ? line.substring(1) : line).split("\\s+");
				String name = command[0].toLowerCase();
				CommandSender sender = byPlayer ? player : console;
				JavaPlugin plugin = commands.get(name);
				if (plugin == null) System.out.println("Unknown command: " + line);
				// As on a server, a command that returns false shows its usage.
				else if (!plugin.onCommand(sender, new Command(command[0]), command[0], Arrays.copyOfRange(command, 1, command.length)) && usages.containsKey(name)) {
					sender.sendMessage(usages.get(name).replace("<command>", command[0]));
				}
			}
		}
	}
}
