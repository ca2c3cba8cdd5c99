/*
 * Starts a timed quest when a player uses an item that matches an area's trigger item while
 * standing inside that area. The handler scans AreaManager's areas, takes one of the held item,
 * marks the player's User from UserManager as on that area's quest, then schedules a repeating
 * task. That task counts down once a second, reports progress, ends the quest if the player leaves
 * the area and, when time runs out, hands out the area's drops and sets the user's rang to the
 * area name.
 */
package pl.velvalia.rangareas.listeners;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

import pl.velvalia.rangareas.Main;
import pl.velvalia.rangareas.basic.Area;
import pl.velvalia.rangareas.basic.User;
import pl.velvalia.rangareas.managers.AreaManager;
import pl.velvalia.rangareas.managers.UserManager;
import pl.velvalia.rangareas.utils.ChatUtil;

public class ItemClickListener implements Listener {

   @EventHandler
  public void onPlayerItemClick(PlayerInteractEvent event) {

       Player player = event.getPlayer();
       ItemStack handItem = event.getPlayer().getItemInHand();
       // A one-item copy is used for matching because ItemStack.equals also compares amounts, so a
       // held stack of any size matches an area item of amount 1; setting the amount on the clone
       // leaves the held stack as it is.
       ItemStack clickedItem = event.getPlayer().getItemInHand().clone();
       clickedItem.setAmount(1);

       if(clickedItem == null)
           return;

       for(Area area : AreaManager.getAreas()) {

           if(area.getItem().equals(clickedItem)) {

               // The interaction is cancelled for any matching item, even when the player is
               // outside the area and no quest starts.
               event.setCancelled(true);

               if(area.isInArea(event.getPlayer().getLocation())) {

                   User user = UserManager.getUserByName(player.getName());

                   // A user can run only one quest at a time; when refused here, the held item is
                   // not taken.
                   if(user.isQuested()) {
                       player.sendMessage(ChatUtil.fixColors("&cYou cannot start next Quest when you do an other one! \n&7Current quest: " + user.getCurrentQuest().getColor() + user.getCurrentQuest().getName()));
                       return;
                   }

                   player.sendMessage(ChatUtil.fixColors("&7Quest started - " + area.getColor() + area.getName()));
                   player.sendMessage(ChatUtil.fixColors("&7Time left: " + area.getColor() + area.getTimeSeconds() + " &7seconds"));
                   user.setCurrentQuest(area);

                   // One item is taken per quest start: a last item is replaced with air,
                   // otherwise the held stack loses one.
                   if(handItem.getAmount() == 1)
                       player.setItemInHand(new ItemStack(Material.AIR));
                   else
                       handItem.setAmount(handItem.getAmount() - 1);

                   // Runs on the main server thread, first at once and then every 20 ticks, so
                   // each run counts as one second of quest time at the normal tick rate.
                   new BukkitRunnable() {

                       int timer = area.getTimeSeconds();
                       int every = 0;

                       @Override
                       public void run() {

                           // Leaving the area at any check ends the quest without drops and clears
                           // the user's quest so another can start.
                           if(!area.isInArea(event.getPlayer().getLocation())) {
                               player.sendMessage(ChatUtil.fixColors("&cQuest canceled you went out of WarZone area!"));
                               user.setCurrentQuest(null);
                               cancel();
                               return;
                           }

                           // With a 30-second area the first run happens immediately and leaves
                           // 29; runs 10 and 20 report 20 and 10 seconds left, and run 30, about
                           // 29 seconds after the start, reaches 0 and completes the quest.
                           timer--;
                           every++;

                           if(timer > 0) {
                               if(every == 10) {
                                   player.sendMessage(ChatUtil.fixColors("&7Time left: &3" + timer + " &7seconds"));
                                   every = 0;
                               }

                           } else {
                               // Completion adds each drop stack to the inventory, records the
                               // area name as the user's rang, clears the quest and stops the
                               // task.
                               player.sendMessage(ChatUtil.fixColors("&aYou have completed quest! \n&7Rang &5UP&7! \n&7Current rang: " + area.getColor() + area.getName()));
                               for(ItemStack drop : area.getDrop())
                                   player.getInventory().addItem(drop);
                               user.setRangName(area.getName());
                               user.setCurrentQuest(null);
                               cancel();
                           }
                       }
                   }.runTaskTimer(Main.getInstance(), 0, 20L);
               } else
                   player.sendMessage(ChatUtil.fixColors("&cYou are not in a valid WarZone area to start quest!"));
           }
       }
    }
}
