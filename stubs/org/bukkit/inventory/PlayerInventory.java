// Stand-in for the Bukkit API: a player's 36 slots; the hand holds slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] contents = new ItemStack[36];

    /** Puts a copy of each item into the first empty slot. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] == null || contents[slot].getType() == Material.AIR) {
                    contents[slot] = item.clone();
                    break;
                }
            }
        }
    }

    /** The stack in the hand itself, so changing it changes the inventory; AIR when empty. */
    public ItemStack getItemInHand() {
        if (contents[0] == null)
            contents[0] = new ItemStack(Material.AIR);
        return contents[0];
    }

    public void setItemInHand(ItemStack item) {
        contents[0] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }
}
