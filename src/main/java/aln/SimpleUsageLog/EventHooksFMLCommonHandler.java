/*
 * Writes one comma-separated line through SimpleUsageLog.Log when a player logs in (code 3) or
 * logs out (code 4), with two player values appended after the event text. Both handlers return
 * early when the existing client check is true. SimpleUsageLog registers this handler on the FML
 * bus during pre-initialisation.
 */
package aln.SimpleUsageLog;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

@SuppressWarnings("unused")
public class EventHooksFMLCommonHandler
{

	@SubscribeEvent
    public void PlayerLoggedInEvent(PlayerEvent.PlayerLoggedInEvent event)
    {
		//return if client
		if (event.player.field_70170_p.field_72995_K)return;
		
		SimpleUsageLog.Log("3,Player Logged In,"+event.player.func_70005_c_()+","+event.player.func_110124_au());

	}

	@SubscribeEvent
    public void PlayerLoggedOutEvent(PlayerEvent.PlayerLoggedOutEvent event)
    {
		//return if client
		if (event.player.field_70170_p.field_72995_K)return;
		
		SimpleUsageLog.Log("4,Player Logged Out,"+event.player.func_70005_c_()+","+event.player.func_110124_au());
		
	}
}
