// Stand-in for the Bukkit API: the old numeric material data, kept as given.
package org.bukkit.material;

public class MaterialData {

    private final int type;

    public MaterialData(int type) {
        this.type = type;
    }
}
