package com.ralneza.nativelib;

public final class R
{
  private R() {}
}
