/*
 * Holds the generated permission name string as a constant.
 */
package com.brivazo;

public final class Manifest {
  public static final class permission {
    public static final String global = "getui.permission.GetuiService.com.brivazo.global";
  }
}
