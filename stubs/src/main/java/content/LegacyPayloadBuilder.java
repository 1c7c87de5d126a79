// Stand-in for androidx's pre-API-31 ContentInfoCompat builder: keeps the parts in fields, builds at the end.
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class LegacyPayloadBuilder implements PayloadBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfo build() {
        // This builds a framework ContentInfo, which needs API 31, while androidx's legacy builder
        // builds a ContentInfoCompat instead.
        return new ContentInfo.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build();
    }
}
