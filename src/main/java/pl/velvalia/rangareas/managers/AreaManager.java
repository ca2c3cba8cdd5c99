/*
 * Holds the registered quest areas in one static list, which ItemClickListener scans in insertion
 * order.
 */
package pl.velvalia.rangareas.managers;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

import pl.velvalia.rangareas.basic.Area;

public class AreaManager {

    public static ArrayList<Area> areas = new ArrayList<>();

    public static void registerNewArea(String name, String color, Location loc, boolean squared, int height, int distance, int time, ItemStack item, ArrayList<ItemStack> drop) {

        Area area = new Area(name, color, loc, squared, height, distance, time, item, drop);
        areas.add(area);
    }

    /**
     * Linear, case-insensitive search that returns the first match or null; registerNewArea does
     * not reject duplicate names, so a later area with the same name is never returned here.
     */
    public static Area getAreaByName(String name) {

        for(Area area : areas) {
            if (area.getName().equalsIgnoreCase(name))
                return area;
        }

        return null;
    }

    public static ArrayList<Area> getAreas() {
        return areas;
    }
}
