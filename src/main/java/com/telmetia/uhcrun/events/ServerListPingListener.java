/*
 * Sets the server-list MOTD from the current game state, with one Lang text for each of the five
 * listed states. When no GameManager is available, or the state is none of those five, the trimmed
 * Lang.PREFIX is shown instead.
 */
package com.telmetia.uhcrun.events;

import com.telmetia.uhcrun.config.Lang;
import com.telmetia.uhcrun.game.GameManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerListPingListener implements Listener
{
    @EventHandler
    public void onServerListPing(ServerListPingEvent event)
    {
        GameManager gameManager = GameManager.getGameManager();

        // Without this check, a ping handled while getGameManager returns null would throw rather
        // than show an MOTD.
        if(gameManager != null)
        {
            switch (gameManager.getGameState())
            {
                case LOBBY :
                    event.setMotd(Lang.MOTD_LOBBY);
                    break;
                case STARTING :
                    event.setMotd(Lang.MOTD_STARTING);
                    break;
                case STARTED :
                    event.setMotd(Lang.MOTD_STARTED);
                    break;
                case REBUILDING :
                    event.setMotd(Lang.MOTD_REBUILDING);
                    break;
                case ENDED :
                    event.setMotd(Lang.MOTD_ENDED);
                    break;
                default:
                    // trim drops leading and trailing whitespace from the prefix so it stands
                    // alone as the MOTD.
                    event.setMotd(Lang.PREFIX.trim());
                    break;
            }
        }
        else
            event.setMotd(Lang.PREFIX.trim());
    }
}
