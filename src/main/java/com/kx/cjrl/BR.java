package com.kx.cjrl;

/**
 * A convenience class to access generated variables.
 */
public class BR {
  /**
   * Id 0 is the only bindable id declared in this class.
   */
  public static final int _all = 0;
}
