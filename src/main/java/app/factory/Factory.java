package app.factory;

import c5.g_2;

import b5.a_2;

/**
 * Singleton supplier whose invoke returns a new Product on every call.
 */
public final class Factory
    extends g_2 implements a_2 {
  public static final Factory INSTANCE = new Factory();

  public Factory() {
    super(0);
  }

  @Override
  public final Product invoke() {
    return new Product();
  }
}
