package stubserver.routes;

/**
 * Orders, coupons, the scanner and staff management.
 */
public class OrderRoutes {
	public static void add() {
	}
}
