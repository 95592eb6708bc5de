package stubserver.routes;

/**
 * Reports: sales board, trade and member reports.
 */
public class ReportRoutes {
	public static void add() {
	}
}
