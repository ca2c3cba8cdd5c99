/*
 * Registers an in-memory User with the configured default rang when a joining player's name is not
 * yet known to UserManager; lookups ignore case, so a name that differs only in case counts as
 * known and no new entry is made.
 */
package pl.velvalia.rangareas.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import pl.velvalia.rangareas.config.Cfg;
import pl.velvalia.rangareas.managers.UserManager;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onPlayerJoinServer(PlayerJoinEvent event) {

        if(!UserManager.isUserExists(event.getPlayer().getName())) {
            UserManager.registerUser(
                    event.getPlayer().getUniqueId(),
                    event.getPlayer().getName(),
                    Cfg.DEFAULT_RANG
            );
        }
    }
}
