package stubserver.routes;

/**
 * Distributors: seller hub, distributors, their products and QR codes.
 */
public class DistributorRoutes {
	public static void add() {
	}
}
