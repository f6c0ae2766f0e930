// Stand-in server for the app's servers: the answers for area 1, account and personal centre.
package standin;

final class AccountArea {

	private AccountArea() {
	}

	static void register(StandInServer server) {
	}
}
