/* Replacement backend: the yp task SDK's endpoints (filled in by that part's work). */
package backend;

final class YpApi {
    static void install(BackendServer server) {
    }
}
