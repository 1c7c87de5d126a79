/*
 * OkHttp's Request.Builder under an app name, with no members of its own.
 */
package app.request;

import okhttp3.Request;

public final class RequestBuilder extends Request.Builder {
}
