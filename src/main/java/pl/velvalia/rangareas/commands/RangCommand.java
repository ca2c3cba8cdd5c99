/*
 * Executes /ra with three subcommands. list prints the configured ranks, numbered from 1, in their
 * area colors. give puts a chosen amount of a rank's item into the sending player's inventory.
 * check shows a stored player's rank and current quest. Each subcommand returns silently when its
 * permission is missing. Any other first word, or no argument, prints a usage line. The method
 * always returns true, so Bukkit never prints the plugin.yml usage text.
 */
package pl.velvalia.rangareas.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import pl.velvalia.rangareas.basic.Area;
import pl.velvalia.rangareas.basic.User;
import pl.velvalia.rangareas.config.Cfg;
import pl.velvalia.rangareas.managers.AreaManager;
import pl.velvalia.rangareas.managers.UserManager;
import pl.velvalia.rangareas.utils.ChatUtil;
import pl.velvalia.rangareas.utils.PlugUtil;

public class RangCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (args.length >= 1) {

            if (args[0].equalsIgnoreCase("list")) {
                if (!sender.hasPermission("Ra.list")) {
                    return true;
                }
                sender.sendMessage(ChatUtil.fixColors(Cfg.RANG_COMMAND_LIST_MESSAGE));

                // The row number is i + 1, so the second configured rank shows "2". Each listed
                // name must have a registered area, or getColor() is called on the lookup's null
                // result.
                for (int i = 0; i < Cfg.RANG_NAME_LIST.size(); i++) {
                    sender.sendMessage(ChatUtil.fixColors(Cfg.RANG_COMMAND_LIST_ROW_MESSAGE_FORMAT
                            .replace("%rang_name%", Cfg.RANG_NAME_LIST.get(i))
                            .replace("%number%", i + 1 + "")
                            .replace("%rang_color%", AreaManager.getAreaByName(Cfg.RANG_NAME_LIST.get(i)).getColor())));
                }
                return true;

            } else if (args[0].equalsIgnoreCase("give")) {

                if (!sender.hasPermission("Ra.give")) {
                    return true;
                }
                // Expects /ra give <rank> <amount>, typed by a player who receives the items.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatUtil.fixColors("&cOnly a player can receive items!"));
                    return true;
                }
                if (args.length < 3) {
                    sender.sendMessage(ChatUtil.fixColors("&7/ra give [RANG_NAME] [AMOUT]"));
                    return true;
                }
                Area area = AreaManager.getAreaByName(args[1]);

                if (area != null) {

                    if (PlugUtil.isStringContainsIntegers(args[2])) {
                        // Works on a clone, so the area's template item keeps its own amount.
                        ItemStack itemStack = AreaManager.getAreaByName(area.getName()).getItem().clone();
                        itemStack.setAmount(Integer.parseInt(args[2]));
                        ((Player) sender).getInventory().addItem(itemStack);
                        sender.sendMessage(ChatUtil.fixColors("&7Recived " + area.getColor() + args[2] + " &7items for " + area.getColor() + area.getName()));

                    } else {
                        sender.sendMessage(ChatUtil.fixColors("&7/ra give [RANG_NAME] &c[AMOUT] - &cWrong amout format!"));
                    }

                } else {
                    sender.sendMessage(ChatUtil.fixColors("&7/ra give &c[RANG_NAME] &7[AMOUT] - &cWrong rang name!"));
                }
            } else if (!args[0].equalsIgnoreCase("check")) {
                sender.sendMessage(ChatUtil.fixColors("&7/ra [give/list]"));
            }

            if (args[0].equalsIgnoreCase("check")) {

                if (!sender.hasPermission("Ra.check")) {
                    return true;
                }

                // Needs a player name as the second argument.
                if (args.length < 2) {
                    sender.sendMessage(ChatUtil.fixColors("&7/ra check [PLAYER_NAME]"));
                    return true;
                }

                // The player is looked up by name through UserManager, not by UUID.
                if (UserManager.isUserExists(args[1])) {
                    User user = UserManager.getUserByName(args[1]);
                    sender.sendMessage(ChatUtil.fixColors("&7" + user.getName()));
                    // The rank color is found by the stored rank name, which therefore must still
                    // be a configured area.
                    sender.sendMessage(ChatUtil.fixColors("  Rang - " + AreaManager.getAreaByName(user.getRangName()).getColor() + user.getRangName()));

                    // The quest is in memory only, so this line appears only while the player is
                    // on a quest.
                    if (user.getCurrentQuest() != null) {
                        sender.sendMessage(ChatUtil.fixColors("  Current quest - " + user.getCurrentQuest().getColor() + user.getCurrentQuest().getName()));
                    }

                } else {
                    sender.sendMessage(ChatUtil.fixColors("&c" + args[1] + " do not exist in database!"));
                }
            }


        } else {
            // Reached only when no arguments are given.
            sender.sendMessage(ChatUtil.fixColors("&7/ra [give/list]"));
        }
        return true;
    }
}
