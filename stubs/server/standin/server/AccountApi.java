/*
 * Part of the stand-in backend (see StandInServer): the account endpoints.
 */
package standin.server;

final class AccountApi {

    static void register(StandInServer server) {
    }
}
