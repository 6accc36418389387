// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

/** One login: an access token and the refresh token that replaces it. */
class Session {
    final User user;
    final String token = CloudStandIn.newId();
    final String refreshToken = CloudStandIn.newId();
    volatile boolean expired;

    Session(User user) {
        this.user = user;
    }
}
