/*
 * Strips the package prefix up to the last dot from a class name; a null object gives "null".
 */
package org.calrivia.util;

public class StringUtil
{
  public static String getClassName(Class clazz)
  {
    String name = clazz.getName();
    int idx = name.lastIndexOf('.');
    return name.substring(idx+1);
  }

  public static String getClassName(Object obj)
  {
    if (obj == null) return "null";

    return getClassName(obj.getClass());
  }
}
