// The plain object Factory supplies (a new one per invoke).
package app.factory;

/**
 * Declares no state or behaviour; instances differ only by identity.
 */
public final class Product {
}
