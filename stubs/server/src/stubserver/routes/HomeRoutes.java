package stubserver.routes;

/**
 * Home tab, business school, settings, feedback and HQ messages.
 */
public class HomeRoutes {
	public static void add() {
	}
}
