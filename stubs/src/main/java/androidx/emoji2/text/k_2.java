// Stand-in for emoji2's background-loader callback: passes the result on, then shuts the executor.
package androidx.emoji2.text;

import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;

public final class k_2 implements com.bumptech.glide.c_2 {
    public final com.bumptech.glide.c_2 callback;
    public final ThreadPoolExecutor executor;

    public k_2(com.bumptech.glide.c_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void n(ByteBuffer font) {
        try {
            callback.n(font);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void m(Throwable error) {
        try {
            callback.m(error);
        } finally {
            executor.shutdown();
        }
    }
}
