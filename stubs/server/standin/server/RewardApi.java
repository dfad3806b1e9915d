/*
 * Part of the stand-in backend (see StandInServer): the reward endpoints.
 */
package standin.server;

final class RewardApi {

    static void register(StandInServer server) {
    }
}
