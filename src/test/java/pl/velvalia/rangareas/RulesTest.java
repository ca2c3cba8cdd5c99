/*
 * Checks pure rules without the server: whether points fall inside round and square areas, how
 * item and location text from the config is parsed, and the exact SQL text that the MySQL builders
 * produce.
 */
package pl.velvalia.rangareas;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import pl.velvalia.rangareas.basic.Area;
import pl.velvalia.rangareas.storage.MySQL;
import pl.velvalia.rangareas.utils.PlugUtil;

/** The rules that the commands and quests rest on: area shapes, config parsing and the SQL that the builders make. */
class RulesTest {

    /**
     * Location.distance compares worlds by identity, so every location in these tests must share
     * this single World instance.
     */
    private final World world = new World("world");

    private boolean inArea(boolean squared, double x, double y, double z) {
        // The centre is 0 64 0; only the shape flag changes between calls.
        return new Area("A", "&a", new Location(world, 0, 64, 0), squared, 5, 10, 30, null, null)
                .isInArea(new Location(world, x, y, z));
    }

    @Test
    void squareAreaIsABoxOfBlocks() {
        // The square shape keeps 10 69 -10 inside but leaves x 11 and y 70 outside.
        assertTrue(inArea(true, 10, 69, -10));
        assertFalse(inArea(true, 11, 64, 0));
        assertFalse(inArea(true, 0, 70, 0));
    }

    @Test
    void roundAreaIsATruncatedDistance() {
        assertTrue(inArea(false, 10.9, 64, 0));
        // The point 8 64 8 is about 11.31 blocks from the centre, so it falls outside, while 10.9
        // is inside because the distance is truncated.
        assertFalse(inArea(false, 8, 64, 8));
        assertFalse(inArea(false, 0, 58, 0));
    }

    @Test
    void itemsAndLocationsAreParsedFromConfigText() {
        // When no ":data" part is given, the data comes back as "0".
        assertArrayEquals(new String[]{"BOOK", "0"}, PlugUtil.getItemNameAndDataFromString("BOOK"));
        assertArrayEquals(new String[]{"BOOK", "2"}, PlugUtil.getItemNameAndDataFromString("BOOK:2"));

        // A name of "null" and a lore of only "NULL" give a plain stack, equal to one with just
        // the type and amount; the named stack in the next assertion differs.
        ItemStack plain = PlugUtil.getItemStackFromString("GOLD_INGOT", "null", new ArrayList<>(List.of("NULL")), 5);
        ItemStack expected = new ItemStack(Material.GOLD_INGOT);
        expected.setAmount(5);
        assertEquals(expected, plain);
        assertNotEquals(expected, PlugUtil.getItemStackFromString("GOLD_INGOT:0", "&6Gold", new ArrayList<>(List.of("NULL")), 5));

        assertEquals(2, PlugUtil.getItemStackFromString("BOOK:2", "&cBook", new ArrayList<>(List.of("&7Read")), 1).getData().getData());
        // This overload takes no amount.
        assertEquals(3, PlugUtil.getItemStackFromString("PAPER:3", "&aPaper", new ArrayList<>(List.of("&7Read"))).getData().getData());
        ItemStack diamond = new ItemStack(Material.DIAMOND);
        // The name "NULL" with an empty lore list also gives a plain stack, here of amount 1.
        assertEquals(diamond, PlugUtil.getItemStackFromString("DIAMOND", "NULL", new ArrayList<>(), 1));

        // The world "nowhere" is not registered, yet the location is still built from the
        // coordinates.
        Location center = PlugUtil.getLocationFromString("nowhere:10:64:-5");
        assertEquals(-5, center.getBlockZ());

        assertTrue(PlugUtil.isStringContainsIntegers("-3"));
        assertFalse(PlugUtil.isStringContainsIntegers("12a"));
        // 3000000000 is larger than the int maximum 2147483647, so it counts as not an integer.
        assertFalse(PlugUtil.isStringContainsIntegers("3000000000"));
    }

    @Test
    void buildersQuoteAndEscapeValues() {
        // The Java literal "O'Brien\\" is O'Brien\ ; in SQL the quote is doubled and the backslash
        // doubled, giving 'O''Brien\\'.
        assertEquals("INSERT INTO T (UUID,NAME) VALUES ('u','O''Brien\\\\')",
                MySQL.insert().table("T").columns("UUID", "NAME").values("u", "O'Brien\\").toString());
        assertEquals("UPDATE T SET RANG='Veteran',NAME='n' WHERE UUID='u'",
                MySQL.update().table("T").set(new String[][]{{"RANG", "Veteran"}, {"NAME", "n"}})
                        .where(new String[][]{{"UUID", "u"}}).toString());
        assertEquals("SELECT * FROM T", MySQL.select().table("T").toString());
        // The flat array is read as name and value pairs joined by AND, and this form leaves a
        // trailing space.
        assertEquals("SELECT * FROM T WHERE NAME='Bob' AND RANG='A' ",
                MySQL.select().table("T").where(new String[]{"NAME", "Bob", "RANG", "A"}).toString());
        assertEquals("DELETE FROM T WHERE UUID='u'", MySQL.delete().table("T").where(new String[]{"UUID", "u"}).toString());
        assertEquals("DELETE FROM T WHERE UUID='u' AND NAME='n'",
                MySQL.delete().table("T").where(new String[]{"UUID", "u"}, new String[]{"NAME", "n"}).toString());
        // One array per condition gives the same AND list, but without the trailing space.
        assertEquals("SELECT * FROM T WHERE UUID='u' AND NAME='n'",
                MySQL.select().table("T").where(new String[]{"UUID", "u"}, new String[]{"NAME", "n"}).toString());
        assertEquals("UPDATE T SET RANG='A' WHERE UUID='u' AND NAME='n'",
                MySQL.update().table("T").set(new String[]{"RANG", "A"}).where(new String[]{"UUID", "u"}, new String[]{"NAME", "n"}).toString());
    }
}
