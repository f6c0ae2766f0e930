// Stand-in server for the app's servers: the answers for area 4, shopping.
package standin;

final class ShopArea {

	private ShopArea() {
	}

	static void register(StandInServer server) {
	}
}
