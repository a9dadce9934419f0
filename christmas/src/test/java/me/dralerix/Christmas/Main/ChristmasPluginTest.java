/*
 * Checks the plugin end to end by feeding console lines to the server and comparing what it
 * prints. Before each test, start builds a new server on a temporary folder, loads the plugin from
 * the test class path, runs one tick so the scheduled settings load, and joins Steve and Alex.
 * edit rewrites a settings file and calls start again, so the change is read by a fresh server
 * whose players have no op, empty inventories and an empty ground. run fails the test on any
 * "error:" line, which the server prints for each exception it catches.
 */
package me.dralerix.Christmas.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import me.dralerix.Christmas.Main.Utils.ConfigManager;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Each job through the plugin as the stand-in server loads it, driven by console lines. */
class ChristmasPluginTest {
	/**
	 * An unopened present as the inventory listing prints it; the listing bypasses print, so the
	 * section signs stay in.
	 */
	private static final String PRESENT = "CHEST:0 name=\"\u00a7c\u00a7lChristmas Present\" lore=[\u00a7aClick to open me!]";
	/**
	 * Start of the plugin.yml usage that the server prints when onCommand returns false.
	 */
	private static final String USAGE = "console> /present [give";

	@TempDir
	Path folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;
	private ChristmasPlugin plugin;

	@BeforeEach
	void start() throws Exception {
		output.reset();
		server = new Server(folder.toFile(), new PrintStream(output, true, "UTF-8"));
		plugin = (ChristmasPlugin) server.loadPlugin(getClass().getClassLoader());
		run("tick", "join Steve", "join Alex");
	}

	/** Runs the console lines and returns what they printed. */
	private String run(String... lines) {
		// Clears earlier output so the result holds only what these lines printed.
		output.reset();
		for (String line : lines) {
			server.run(line);
		}
		String printed = new String(output.toByteArray(), StandardCharsets.UTF_8);
		// The server catches exceptions instead of throwing them, so this check is what turns a
		// crash in the plugin into a failed test.
		assertFalse(printed.contains("error:"), printed);
		return printed;
	}

	private File dataFile(String name) {
		return new File(folder.toFile(), "plugins/Christmas/" + name);
	}

	/** Replaces text in a settings file of the data folder, then starts the server again. */
	private void edit(String name, String from, String to) throws Exception {
		Path file = dataFile(name).toPath();
		String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		// Fails early when the text is missing, so a changed settings file cannot make the edit
		// silently do nothing.
		assertTrue(text.contains(from), text);
		Files.write(file, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
		start();
	}

	private static int count(String text, String part) {
		// The limit -1 keeps trailing empty pieces, so n matches give n+1 pieces: "x a x" split on
		// "x" gives ["", " a ", ""], count 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void enableGreetsAndWritesTheShippedSettings() throws Exception {
		output.reset();
		// A folder of its own, so no data files exist yet and the plugin must write its defaults.
		server = new Server(folder.resolve("fresh").toFile(), new PrintStream(output, true, "UTF-8"));
		server.loadPlugin(getClass().getClassLoader());
		// Read before run, which would clear the output.
		String greeting = new String(output.toByteArray(), StandardCharsets.UTF_8);
		assertTrue(greeting.contains("console> This plugin was created as a present to you :D\n"), greeting);
		assertTrue(run("tick").isEmpty());
		for (String name : Arrays.asList("config.yml", "language.yml", "itemDrops.yml")) {
			try (InputStream shipped = getClass().getClassLoader().getResourceAsStream(name)) {
				// Parsed YAML is compared, so layout and comments may differ but every key and
				// value must match the resource of the same name.
				Object written = new Yaml().load(new String(Files.readAllBytes(
						folder.resolve("fresh/plugins/Christmas/" + name)), StandardCharsets.UTF_8));
				assertEquals(new Yaml().load(shipped), written, name);
			}
		}
	}

	@Test
	void presentAloneShowsTheUsageAndAnUnknownSubcommandThePluginYmlUsage() {
		String printed = run("present");
		assertTrue(printed.contains("console> - /present give <player> <amount>"), printed);
		assertTrue(printed.contains("console> - /present additems"), printed);
		assertFalse(printed.contains(USAGE), printed);
		// An unknown subcommand falls through to return false, which makes the server print the
		// plugin.yml usage.
		assertTrue(run("present bogus").contains(USAGE));
	}

	@Test
	void giveHandsTheTargetNamedPresents() {
		assertEquals("", run("op Steve", "Steve /present give Alex 2"));
		// The material path adds one stack of the full amount, so both presents share slot 0.
		assertEquals("0: 2 " + PRESENT + "\n", run("inv Alex"));
	}

	@Test
	void giveInSkullModeHandsHeadsOwnedBySkullOwner() throws Exception {
		// String.replace changes every "Enabled: false" in the file, which here switches to skull
		// mode.
		edit("config.yml", "Enabled: false", "Enabled: true");
		run("present give Steve 2");
		// The loop adds heads one at a time, yet they stack into one slot of 2.
		assertEquals("0: 2 SKULL_ITEM:3 name=\"\u00a7c\u00a7lChristmas Present\" lore=[\u00a7aClick to open me!]"
				+ " owner=WrapperSkin\n", run("inv Steve"));
	}

	@Test
	void giveErrorsEachSendTheirMessageAndGiveNothing() throws Exception {
		// With two arguments, reading args[2] throws and the catch sends ErrorMsg; a non-numeric
		// amount reaches the same catch.
		assertEquals("console> CP> Usage: /present give <player> <amount>\n", run("present give Steve"));
		assertEquals("console> CP> Usage: /present give <player> <amount>\n", run("present give Steve two"));
		assertEquals("console> CP> Could not find the player Nobody\n", run("present give Nobody 1"));
		assertEquals("Alex> CP> You do not have permission to do that.\n", run("Alex /present give Alex 1"));
		// getPlayer returns the same Player object that sent the command, so the self-gift check
		// matches.
		assertEquals("Steve> CP> You cannot gift your self\n", run("op Steve", "Steve /present give Steve 1"));
		assertEquals("", run("inv Steve") + run("inv Alex"));
		// The restart drops Steve's op, so he is made op again below.
		edit("config.yml", "Self-Gift: false", "Self-Gift: true");
		run("op Steve", "Steve /present give Steve 1");
		assertEquals("0: 1 " + PRESENT + "\n", run("inv Steve"));
	}

	@Test
	void giveallHandsEveryOnlinePlayerOnePresent() {
		// The console gets no present of its own, since only online players are looped.
		assertEquals("", run("present giveall"));
		assertEquals("0: 1 " + PRESENT + "\n", run("inv Steve"));
		assertEquals("0: 1 " + PRESENT + "\n", run("inv Alex"));
		assertTrue(run("Alex /present giveall").contains("do not have permission"));
	}

	@Test
	void reloadReadsTheEditedFilesAgain() throws Exception {
		Path config = dataFile("config.yml").toPath();
		// The files change behind the running plugin; only the reload reads them.
		Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
				.replace("Christmas Present", "Gift Box").getBytes(StandardCharsets.UTF_8));
		Path drops = dataFile("itemDrops.yml").toPath();
		Files.write(drops, "Item-Drops:\n- EMERALD:2\nDrop-Number: 1\n".getBytes(StandardCharsets.UTF_8));

		// The tick is needed because loadSettings reads the files one tick later.
		assertEquals("console> CP> The presents have been reloaded!\n", run("present reload", "tick"));
		run("present give Steve 1");
		assertEquals("0: 1 CHEST:0 name=\"\u00a7c\u00a7lGift Box\" lore=[\u00a7aClick to open me!]\n", run("inv Steve"));
		run("use Steve", "tick");
		// The present is used up and its single reward, the only drop entry left, takes slot 0.
		assertEquals("0: 1 EMERALD:2\n", run("inv Steve"));
		assertTrue(run("Alex /present reload").contains("do not have permission"));
	}

	@Test
	void additemsAddsEachNewMaterialOnceWhenTheMenuCloses() throws Exception {
		assertEquals("Steve> \nSteve opens \"      V {Place Items Below} V\"\n", run("op Steve", "Steve /present additems"));
		// Slot 3 repeats EMERALD and slot 2 carries data 14, so the save must skip duplicates and
		// keep data values.
		run("put Steve 0 EMERALD 5", "put Steve 1 DIAMOND 1", "put Steve 2 WOOL 1 14", "put Steve 3 EMERALD 1", "close Steve");
		List<?> drops = (List<?>) new Yaml().<java.util.Map<?, ?>>load(new String(Files.readAllBytes(
				dataFile("itemDrops.yml").toPath()), StandardCharsets.UTF_8)).get("Item-Drops");
		// Shipped entries stay first; new materials follow in slot order, each once, amounts
		// dropped, and the listed DIAMOND is not added again.
		assertEquals(Arrays.asList("DIAMOND:0", "GOLD_INGOT:0", "COAL:0", "EMERALD:0", "WOOL:14"), drops);
		run("Steve /present additems");
		// Reopening shows an empty menu, so its contents are cleared once saved.
		assertEquals("", run("menu Steve"));
		assertEquals("console> CP> Only a player can do that.\n", run("present additems"));
	}

	@Test
	void openingAPresentGivesTheRewardsOneATickWithTheMenu() {
		run("present give Steve 2");
		String printed = run("use Steve", "tick 3");
		assertTrue(printed.startsWith("Steve> You opened a present!\n"), printed);
		assertEquals(3, count(printed, "Steve hears ENTITY_PLAYER_LEVELUP"));
		assertTrue(printed.contains("Steve opens \"Christmas Present\""), printed);
		String inventory = run("inv Steve");
		assertTrue(inventory.startsWith("0: 1 " + PRESENT + "\n"), inventory);
		int rewards = 0;
		for (String line : inventory.split("\n")) {
			// Rewards are random and may stack, so amounts are summed instead of lines counted.
			rewards += line.matches("\\d+: \\d+ (DIAMOND|GOLD_INGOT|COAL):0") ? Integer.parseInt(line.split(" ")[1]) : 0;
		}
		assertEquals(3, rewards, inventory);
		String menu = run("menu Steve");
		assertTrue(menu.matches("(?s)(\\d: 1 STAINED_GLASS_PANE:(14|5) name=\"\u00a77\"\n){4}"
				+ "4: 1 (DIAMOND|GOLD_INGOT|COAL):0\n(\\d: 1 STAINED_GLASS_PANE:(14|5) name=\"\u00a77\"\n){4}"), menu);
		// Within 37 more ticks the menu closes, and that is the only line printed.
		assertEquals("Steve closes \"Christmas Present\"\n", run("tick 37"));
	}

	@Test
	void presentsOpenOnEveryClickAndDropToTheGroundWhenDropIsOn() throws Exception {
		edit("config.yml", "Drop: false", "Drop: true");
		edit("config.yml", "Animation: true", "Animation: false");
		// Three clicks of different kinds each open one present, leaving one of the four.
		run("present give Steve 4", "use Steve left air", "use Steve left block", "use Steve right block", "tick 3");
		assertEquals("0: 1 " + PRESENT + "\n", run("inv Steve"));
		String ground = run("ground");
		// Three presents with three rewards each put nine items on the ground.
		assertEquals(9, count(ground, ":0 velocity=(0.2, 0.0, 0.2)"), ground);
		// With the animation off, no menu, sound or close follows for Steve.
		assertFalse(run("tick 50").contains("Steve"));
	}

	@Test
	void onlyAPresentOpens() throws Exception {
		server.getPlayer("Steve").getInventory().setItem(0, ConfigManager.createItem(
				plugin.presentMaterial, 1, 0, "Other", plugin.lore));
		server.getPlayer("Steve").getInventory().setItem(1, new org.bukkit.inventory.ItemStack(plugin.presentMaterial));
		// A wrongly named present, a plain chest and an empty slot all print nothing.
		assertEquals("", run("use Steve", "hold Steve 1", "use Steve", "hold Steve 2", "use Steve", "tick"));

		edit("config.yml", "Enabled: false", "Enabled: true");
		server.getPlayer("Steve").getInventory().setItem(0, ConfigManager.createSkull(
				"Someone", plugin.presentName, plugin.lore));
		server.getPlayer("Steve").getInventory().setItem(1, ConfigManager.createSkull(
				"wrapperskin", plugin.presentName, plugin.lore));
		assertEquals("", run("use Steve", "tick"));
		// The owner matches the configured one without regard to case.
		assertTrue(run("hold Steve 1", "use Steve").contains("You opened a present!"));
	}

	@Test
	void mobsDropPresentsByChanceAndPlayersNone() throws Exception {
		edit("itemDrops.yml", "Mob-Drop-Chance: 25", "Mob-Drop-Chance: 100");
		// A player's death drops no present even at a chance of 100.
		run("kill ZOMBIE", "kill Steve");
		assertEquals("1 " + PRESENT + " velocity=(0.0, 0.0, 0.0)\n", run("ground"));
		edit("itemDrops.yml", "Mob-Drop-Chance: 100", "Mob-Drop-Chance: 0");
		run("kill ZOMBIE", "kill ZOMBIE", "kill ZOMBIE");
		assertEquals("", run("ground"));
		edit("itemDrops.yml", "Mob-Drop-Chance: 0", "Mob-Drop-Chance: 100");
		// Mob drops switched off win over a chance of 100.
		edit("config.yml", "Mob-Drop: true", "Mob-Drop: false");
		run("kill ZOMBIE");
		assertEquals("", run("ground"));
	}

	@Test
	void rewardAndWrappingMenusAreLockedAndOtherMenusAreNot() {
		run("present give Steve 1", "use Steve", "tick");
		assertEquals("cancelled\n", run("click Steve 4"));
		server.getPlayer("Steve").openInventory(plugin.wrappingInventory);
		assertEquals("cancelled\n", run("click Steve 1"));
		run("op Steve", "Steve /present additems", "put Steve 0 STONE 3");
		// The add-items menu lets items out, and the server moves the taken stack into Steve's
		// inventory.
		assertEquals("taken\n", run("click Steve 0"));
	}
}
