/*
 * Part of the stand-in backend (see StandInServer): the order endpoints.
 */
package standin.server;

final class OrderApi {

    static void register(StandInServer server) {
    }
}
