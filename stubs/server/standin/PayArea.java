// Stand-in server for the app's servers: the answers for area 2, payments, bills and public services.
package standin;

final class PayArea {

	private PayArea() {
	}

	static void register(StandInServer server) {
	}
}
