/*
 * Static helpers that turn config strings into Bukkit objects: a "world:x:y:z" string into a
 * Location, and a "MATERIAL" or "MATERIAL:data" string plus display name and lore into a
 * colour-fixed ItemStack, with both item builders relying on the shared name/data split.
 */
package pl.velvalia.rangareas.utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class PlugUtil {
	
	public static Location getLocationFromString(final String location) {
		final String[] split = location.split(":");
		// Fewer than four colon-separated parts throws ArrayIndexOutOfBoundsException; an unknown
		// world name gives a Location with a null world.
		return new Location(Bukkit.getWorld(split[0]), Double.parseDouble(split[1]), Double.parseDouble(split[2]), Double.parseDouble(split[3]));
	}
	
	/**
	 * "WOOL" yields {"WOOL", "0"} and "WOOL:14" yields {"WOOL", "14"}; extra colons yield more
	 * parts, of which callers read only the first two.
	 */
	public static String[] getItemNameAndDataFromString(final String toSplit) {
		if(toSplit.contains(":"))
			return toSplit.split(":");
		else return new String[] {toSplit, "0"};
	}
	
	public static ItemStack getItemStackFromString(final String itemName, final String itemDisplayName, ArrayList<String> itemLore) {
		String[] itemNameAndData = getItemNameAndDataFromString(itemName);
		ItemStack item = new ItemStack(Material.getMaterial(itemNameAndData[0]));
		ItemMeta meta = item.getItemMeta();
		// The data value is narrowed to a byte, so 200 becomes -56.
		item.setData(new MaterialData(item.getType(), (byte) Integer.parseInt(itemNameAndData[1])));
		meta.setDisplayName(ChatUtil.fixColors(itemDisplayName));
		meta.setLore(ChatUtil.fixColors(itemLore));
		item.setItemMeta(meta);
		return item;
	}
	
	/**
	 * Unlike the three-argument builder, this honours "NULL" markers and sets the stack size last.
	 */
	public static ItemStack getItemStackFromString(final String itemName, final String itemDisplayName, ArrayList<String> itemLore, final int itemAmount) {
		String[] itemNameAndData = getItemNameAndDataFromString(itemName);
		ItemStack item = new ItemStack(Material.getMaterial(itemNameAndData[0]));
		ItemMeta meta = item.getItemMeta();
		item.setData(new MaterialData(item.getType(), (byte) Integer.parseInt(itemNameAndData[1])));
		// "NULL" in the config means no display name / no lore
		meta.setDisplayName(!itemDisplayName.equalsIgnoreCase("NULL") ? ChatUtil.fixColors(itemDisplayName) : null);
		// An empty lore list, or "NULL" as its first line, means no lore.
		meta.setLore(!itemLore.isEmpty() && !itemLore.get(0).equalsIgnoreCase("NULL") ? ChatUtil.fixColors(itemLore) : null);
		item.setItemMeta(meta);
		item.setAmount(itemAmount);
		return item;
	}
	
	/**
	 * True only if the whole string parses as an int: "42" or "-7" pass, while "4a", "" or
	 * out-of-range values return false.
	 */
	public static boolean isStringContainsIntegers(String msg) {
		try {
			Integer.parseInt(msg);
		} catch(Exception e) {
			return false;
		}
		return true;
	}
	
}
