package com.telretra.itguwen;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
