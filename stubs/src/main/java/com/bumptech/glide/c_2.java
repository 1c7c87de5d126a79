// Stand-in for emoji2's MetadataRepoLoaderCallback: told of the loaded font or the failure.
package com.bumptech.glide;

import java.nio.ByteBuffer;

public interface c_2 {
    void n(ByteBuffer font);

    void m(Throwable error);
}
