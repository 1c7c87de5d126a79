// Stand-in for emoji2's DefaultEmojiCompatConfig: finds a system emoji font provider.
package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

public final class a_2 {
    public final androidx.emoji2.text.i_2 b;

    private a_2(androidx.emoji2.text.i_2 loader) {
        b = loader;
    }

    /** The config of the first system app serving emoji fonts, or null when none does. */
    public static a_2 g(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new a_2(new androidx.emoji2.text.q_2(context, provider.authority));
            }
        }
        return null;
    }
}
