/*
 * Dagger factory for BindCardModel. The create method returns one shared factory, while get,
 * provideInstance and newBindCardModel each build a new BindCardModel.
 */
package com.qk.depot.mvp.model;

import dagger.internal.Factory;

public final class BindCardModel_Factory implements Factory<BindCardModel> {
  /**
   * Holds no state, so this single shared instance serves every create call.
   */
  private static final BindCardModel_Factory INSTANCE = new BindCardModel_Factory();

  @Override
  public BindCardModel get() {
    return provideInstance();
  }

  public static BindCardModel provideInstance() {
    return new BindCardModel();
  }

  public static BindCardModel_Factory create() {
    return INSTANCE;
  }

  public static BindCardModel newBindCardModel() {
    return new BindCardModel();
  }
}
