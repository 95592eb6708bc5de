package stubserver.routes;

/**
 * Performance, rewards, bank cards and withdrawal.
 */
public class WithdrawalRoutes {
	public static void add() {
	}
}
