// Stand-in for emoji2's FontRequestMetadataLoader: reads the font from the provider.
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public final class q_2 implements i_2 {
    public final Object k = new Object();
    public Executor m;
    public final Context context;
    public final String authority;

    public q_2(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    /** Reads content://authority/emoji on the executor (a new thread when none is set). */
    @Override
    public void a(k_2 callback) {
        Executor executor;
        synchronized (k) {
            executor = m;
        }
        Runnable load = () -> {
            Uri uri = Uri.parse("content://" + authority + "/emoji");
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                callback.n(ByteBuffer.wrap(in.readAllBytes()));
            } catch (Throwable error) {
                callback.m(error);
            }
        };
        if (executor != null) {
            executor.execute(load);
        } else {
            new Thread(load).start();
        }
    }
}
