/*
 * Empty client-side proxy that adds nothing to CommonProxy.
 */
package aln.SimpleUsageLog;

@SuppressWarnings("unused")
public class ClientProxy extends CommonProxy
{

}
