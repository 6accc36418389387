// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

/** A refused call: the reply carries this status (see ErrorCode) and the Chinese message. */
class CloudError extends RuntimeException {
    final int status;

    CloudError(int status, String message) {
        super(message, null, false, false);
        this.status = status;
    }
}
