/*
 * Factory for ShareAppModel. create returns one shared factory instance, while get,
 * provideInstance and newShareAppModel each build a new model.
 */
package com.qk.mine.mvp.model;

import dagger.internal.Factory;

public final class ShareAppModel_Factory implements Factory<ShareAppModel> {
  private static final ShareAppModel_Factory INSTANCE = new ShareAppModel_Factory();

  @Override
  public ShareAppModel get() {
    return provideInstance();
  }

  public static ShareAppModel provideInstance() {
    return new ShareAppModel();
  }

  public static ShareAppModel_Factory create() {
    return INSTANCE;
  }

  public static ShareAppModel newShareAppModel() {
    return new ShareAppModel();
  }
}
