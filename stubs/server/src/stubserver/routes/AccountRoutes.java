package stubserver.routes;

/**
 * The "my account" tab: sales, income, rankings, my members and my orders.
 */
public class AccountRoutes {
	public static void add() {
	}
}
