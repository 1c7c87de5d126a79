/*
 * Copies parallel name and value lists into OkHttp's form body once, at construction. Type, length
 * and writing are forwarded to that body, so later changes to the lists never reach the request.
 */
package app.client;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A form body of already encoded names and values, handed on to OkHttp's FormBody.
 */
public final class FormBody extends RequestBody {
    public final okhttp3.FormBody body;

    public FormBody(List<String> names, List<String> values) {
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        // Pairs are matched by index and names drives the loop, so a shorter values list throws
        // IndexOutOfBoundsException and extra values are ignored.
        for (int i = 0; i < names.size(); i++) {
            builder.addEncoded(names.get(i), values.get(i));
        }
        this.body = builder.build();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
