/*
 * Reads every JSON file under src/main/resources once, keyed by its path from that root, and
 * checks the files against the loaded registries. Every renrivia id they name must exist, and
 * every item must have a model and a translated name. The recipes, ore drops, block tags, worldgen
 * target and chest loot must match what the codex describes. Keys use forward slashes, so lookups
 * work the same on any platform.
 */
package com.renrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Jobs 4 and 22: the models, names and survival data the game reads from the mod's resources. */
class ResourcesTest extends ModFixture {

    /**
     * A relative path, so the tests must run from the project root.
     */
    private static final Path ROOT = Path.of("src/main/resources");
    /**
     * A TreeMap keeps files in path order, so checks and failures come out in a stable order.
     */
    private static final Map<String, JsonObject> JSON = new TreeMap<>();

    @BeforeAll
    static void parseEveryJsonFile() throws IOException {
        try (Stream<Path> files = Files.walk(ROOT)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                // Backslashes become slashes so the keys match on Windows too; each file must hold
                // a JSON object, or getAsJsonObject throws.
                JSON.put(ROOT.relativize(file).toString().replace('\\', '/'),
                        JsonParser.parseString(Files.readString(file)).getAsJsonObject());
            }
        }
    }

    /** An id the mod registers, or one naming a texture, model or data file the mod ships. */
    private static boolean known(String path) {
        // An id counts as known if it is a registered item or block, a texture png, a model file,
        // or a data file of that name anywhere under data/renrivia.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("renrivia", path);
        return Host.registry(Registries.ITEM).containsKey(id) || Host.registry(Registries.BLOCK).containsKey(id)
                || Files.exists(ROOT.resolve("assets/renrivia/textures/" + path + ".png"))
                || JSON.keySet().stream().anyMatch(f -> f.startsWith("assets/renrivia/models/" + path + ".json")
                        || f.startsWith("data/renrivia/") && f.endsWith("/" + path + ".json"));
    }

    @Test
    void everyRenriviaIdNamedByTheDataIsShipped() {
        // Ids may contain slashes, as in item/ or block/ model references; the match stops at the
        // first other character.
        Pattern id = Pattern.compile("renrivia:([a-z_/]+)");
        JSON.forEach((file, json) -> {
            // Scans the serialized JSON text, so ids in keys and in nested values are both
            // checked.
            Matcher m = id.matcher(json.toString());
            while (m.find()) assertTrue(known(m.group(1)), file + " names " + m.group());
        });
        for (String model : JSON.keySet().stream().filter(f -> f.startsWith("assets/renrivia/models/")).toList()) {
            JsonObject textures = JSON.get(model).getAsJsonObject("textures");
            if (textures == null) continue;
            for (Map.Entry<String, JsonElement> texture : textures.entrySet()) {
                // Strips the namespace to get the png's path under textures.
                String path = texture.getValue().getAsString().replace("renrivia:", "");
                assertTrue(Files.exists(ROOT.resolve("assets/renrivia/textures/" + path + ".png")), model);
            }
        }
    }

    @Test
    void everyItemHasAModelAndAName() {
        Host.registry(Registries.ITEM).forEach((id, item) -> {
            // Each registered item needs a model at models/item/<path>.json.
            assertTrue(JSON.containsKey("assets/renrivia/models/item/" + id.getPath() + ".json"), id.toString());
            // A block item's name sits under the block. prefix, any other item's under item.
            String key = (item instanceof BlockItem ? "block." : "item.") + "renrivia." + id.getPath();
            // An untranslated key comes back as itself, so inequality shows the language file
            // defines it.
            assertNotEquals(key, Component.translatable(key).getString());
        });
        assertEquals("Chaos Codex", Component.translatable("item.renrivia.guidebook").getString());
        assertEquals("Chaos Ore", Component.translatable("block.renrivia.chaos_ore").getString());
    }

    @Test
    void recipesOreDropsAndChestLootHoldTheCodexsPromises() {
        Map<String, JsonObject> recipes = new TreeMap<>();
        JSON.forEach((file, json) -> {
            // Keys each recipe by its bare file name, with the directories and .json stripped.
            if (file.startsWith("data/renrivia/recipe/")) recipes.put(file.replaceAll(".*/|\\.json", ""), json);
        });
        // Seventeen recipes, each named for the item it makes, one of them the guidebook.
        assertEquals(17, recipes.size());
        recipes.forEach((name, recipe) -> {
            assertEquals("renrivia:" + name, recipe.getAsJsonObject("result").get("id").getAsString());
            assertTrue(Host.registry(Registries.ITEM).containsKey(ResourceLocation.fromNamespaceAndPath("renrivia", name)));
            // Every recipe except the guidebook's uses the shard under key C.
            if (!name.equals("guidebook")) {
                assertEquals("renrivia:chaos_shard", recipe.getAsJsonObject("key").getAsJsonObject("C").get("item").getAsString());
            }
        });
        // Soulreaper rings one shard with eight soul sand, and the Chaos Sword takes nine shards.
        assertEquals("[\"MMM\",\"MCM\",\"MMM\"]", recipes.get("soulreaper").get("pattern").toString());
        assertEquals("minecraft:soul_sand", recipes.get("soulreaper").getAsJsonObject("key").getAsJsonObject("M").get("item").getAsString());
        assertEquals("[\"CCC\",\"CCC\",\"CCC\"]", recipes.get("chaos_sword").get("pattern").toString());

        assertTrue(JSON.get("data/renrivia/loot_table/blocks/chaos_ore.json").toString().contains("\"renrivia:chaos_shard\""));
        // Both vanilla tags must list only the ore: it is mined with a pickaxe and needs an iron
        // tool or better.
        for (String tag : new String[] {"mineable/pickaxe", "needs_iron_tool"}) {
            assertEquals("[\"renrivia:chaos_ore\"]", JSON.get("data/minecraft/tags/block/" + tag + ".json").get("values").toString());
        }
        // The ore generates in place of the deepslate ore replaceables.
        assertEquals("minecraft:deepslate_ore_replaceables", JSON.get("data/renrivia/worldgen/configured_feature/chaos_ore.json")
                .getAsJsonObject("config").getAsJsonArray("targets").get(0).getAsJsonObject().getAsJsonObject("target").get("tag").getAsString());
        // The first global loot modifier entry names the mod's modifier file, and that file's text
        // must mention each of the three chest tables.
        String modifier = JSON.get("data/neoforge/loot_modifiers/global_loot_modifiers.json").get("entries").getAsJsonArray().get(0).getAsString();
        String chests = JSON.get("data/renrivia/loot_modifiers/" + modifier.replace("renrivia:", "") + ".json").toString();
        for (String table : new String[] {"nether_bridge", "end_city_treasure", "stronghold_library"}) {
            assertTrue(chests.contains("minecraft:chests/" + table), table);
        }
        assertTrue(JSON.get("data/renrivia/loot_table/chests/chaos_shard.json").toString().contains("\"renrivia:chaos_shard\""));
    }
}
