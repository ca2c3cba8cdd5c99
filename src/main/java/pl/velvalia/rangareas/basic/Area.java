/*
 * Holds the settings of one rank area: its center, its shape flag, its horizontal distance and
 * height limits, its time, its color, its item and its drop list. Cfg reads these values from
 * config and passes them to AreaManager.registerNewArea in this constructor's argument order.
 * isInArea is the only method with logic; it tests a location against the center using either a
 * box or a circle footprint. All other methods are plain accessors.
 */
package pl.velvalia.rangareas.basic;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Area {

    /**
     * Stored as Integer, but the constructor takes int values, so a freshly built area never holds
     * null here.
     */
    private Integer height;
    private Integer distance;
    private Integer timeSeconds;
    private Location location;
    private Boolean squared;
    private String name;
    private String color;
    private ItemStack item;
    private ArrayList<ItemStack> drop;

    public Area(String name, String color, Location location, Boolean squared, int height, int distance, int timeSeconds, ItemStack item, ArrayList<ItemStack> drop) {
        this.name = name;
        this.location = location;
        this.squared = squared;
        this.height = height;
        this.distance = distance;
        this.timeSeconds = timeSeconds;
        this.color = color;
        this.item = item;
        this.drop = drop;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(Integer timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Boolean getSquared() {
        return squared;
    }

    public void setSquared(Boolean squared) {
        this.squared = squared;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public boolean isInArea(Location other) {
        // In box mode each axis is compared on block coordinates. For example, with center
        // (0,64,0), distance 5 and height 3, the point (5,66,-5) is inside, while (6,64,0) is
        // outside.
        if (squared) {
            int distancex = Math.abs(location.getBlockX() - other.getBlockX());
            int distancez = Math.abs(location.getBlockZ() - other.getBlockZ());
            int distancey = Math.abs(location.getBlockY() - other.getBlockY());
            return (distancex <= distance) && (distancez <= distance) && (distancey <= height);
        } else {
            // Horizontal distance truncated to int, so 10.9 passes a distance of 10; height is
            // checked below. Location.distance throws if the two locations are in different worlds.
            int horizontalDistance = (int) location.distance(new Location(other.getWorld(), other.getX(), location.getY(), other.getZ()));
            // In circle mode the Z block offset must also be within distance. Example: center
            // (0,64,0), distance 10, other (7.5,64,7.5) gives a horizontal distance of about 10.6,
            // truncated to 10, which passes; dz is 7, which also passes.
            int distancez = Math.abs(location.getBlockZ() - other.getBlockZ());
            int distancey = Math.abs(location.getBlockY() - other.getBlockY());
            return (horizontalDistance <= distance) && (distancez <= distance) && (distancey <= height);
        }
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this area's drops.
     */
    public ArrayList<ItemStack> getDrop() {
        return drop;
    }

    public void setDrop(ArrayList<ItemStack> drop) {
        this.drop = drop;
    }

}
