// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.JsonObject;

/** One cloud call: the request body and the caller's session (null on routes without login) in, the reply's data out. */
interface Handler {
    Object handle(JsonObject body, Session session);
}
