/* Replacement backend: the zb task SDK's endpoints (filled in by that part's work). */
package backend;

final class ZbApi {
    static void install(BackendServer server) {
    }
}
