package aln.simpleusagelog;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/*
 ********************************************************************************************************
 * Class for handling forge EventBus subscriptions
 *
 */
public class EventBusHandler {


    ///////////////////////////////////////////////////////////////////////////////
    // Event for PlayerEvent

    /**
     * A player has logged in
     *
     * Only logged on the server side
     * @param e The login event of the player who logged in
     */
    @SubscribeEvent
    public void PlayerLoggedInEvent(PlayerEvent.PlayerLoggedInEvent e)
    {
        // The "3," prefix tags this line as a login record, so readers of the log can tell it
        // apart from the "4," logout record without parsing the message text. The two extra spaces
        // after IN keep it aligned with OUT.
        if(e.player.field_70170_p.field_72995_K == false){	Main.Log("3," + e.player.func_70005_c_() + " logged IN  (uuid " + e.player.func_110124_au() + ")");}
    }// End playerloggedin




    /**
     * A player has logged out
     *
     * Only logged on the server side
     * @param e The logout event of the player who logged out
     */
    @SubscribeEvent
    public void PlayerLoggedOutEvent(PlayerEvent.PlayerLoggedOutEvent e)
    {
        // The "4," prefix marks a logout record, paired with the "3," login record. The check on
        // the world flag skips the client side, so each logout is written once.
        if(e.player.field_70170_p.field_72995_K == false){	Main.Log("4," + e.player.func_70005_c_() + " logged OUT (uuid " + e.player.func_110124_au() + ")");}
    }// End PlayerLoggedOutEvent
}
