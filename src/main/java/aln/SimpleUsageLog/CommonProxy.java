/*
 * Empty proxy base class that the client proxy extends.
 */
package aln.SimpleUsageLog;

public class CommonProxy
{

}
