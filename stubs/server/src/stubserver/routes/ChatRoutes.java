package stubserver.routes;

/**
 * Customer-service chat and share tools.
 */
public class ChatRoutes {
	public static void add() {
	}
}
