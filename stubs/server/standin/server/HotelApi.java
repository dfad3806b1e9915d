/*
 * Part of the stand-in backend (see StandInServer): the hotel endpoints.
 */
package standin.server;

final class HotelApi {

    static void register(StandInServer server) {
    }
}
