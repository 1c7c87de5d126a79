// Stand-in for emoji2's MetadataRepoLoader: loads the emoji font and reports to the callback.
package androidx.emoji2.text;

public interface i_2 {
    void a(k_2 callback);
}
