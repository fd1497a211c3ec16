/* Replacement backend: the app's own three servers (hostUrl app/, hostZxUrl zx/, hostZxConfigUrl zxconfig/). */
package backend;

final class AppApi {
    static void install(BackendServer server) {
    }
}
