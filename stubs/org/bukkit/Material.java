// Stand-in for the Bukkit API: the materials that the shipped config.yml and the plug-in name.
package org.bukkit;

public enum Material {
    AIR, PAPER, BOOK, GOLD_INGOT, DIAMOND;

    /** The material of that name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name))
                return material;
        }
        return null;
    }
}
