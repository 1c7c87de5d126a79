/*
 * An OkHttp callback that ignores failures and closes each response unread. Closing it releases
 * the connection.
 */
package app.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Sends a request whose reply nobody reads.
 */
public final class SimpleCallback implements Callback {
    public final int kind;

    public SimpleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The body must be closed even when nothing reads it, or the connection stays held.
        response.close();
    }
}
