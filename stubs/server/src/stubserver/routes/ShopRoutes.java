package stubserver.routes;

/**
 * Shopping for a member: goods, product detail, addresses, stores, order and payment.
 */
public class ShopRoutes {
	public static void add() {
	}
}
