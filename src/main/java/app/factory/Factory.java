/*
 * Kotlin zero-argument function whose invoke builds a new Product on every call; INSTANCE is a
 * shared ready-made copy.
 */
package app.factory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class Factory
    extends Lambda<Product> implements Function0<Product> {
  public static final Factory INSTANCE = new Factory();

  public Factory() {
    super(0);
  }

  @Override
  public final Product invoke() {
    return new Product();
  }
}
