// Stand-in for androidx's ContentInfoCompat.Builder: builds the payload offered to a view.
package content;
public interface PayloadBuilder { void setLinkUri(android.net.Uri linkUri); void setExtras(android.os.Bundle extras); android.view.ContentInfo build(); }
