/*
 * Declares sixteen public int constants, each name mapped to a distinct consecutive id from 0 for
 * _all through 15 for uiData, with the entries after _all in alphabetical order.
 */
package jp.norvemex.mb.mimamorimap;

public class BR {
  public static final int _all = 0;

  public static final int actionBarManager = 1;

  public static final int activity = 2;

  public static final int array = 3;

  public static final int fragment = 4;

  public static final int groupModel = 5;

  public static final int isAdmin = 6;

  public static final int isQR = 7;

  public static final int isStart = 8;

  public static final int mapStatus = 9;

  public static final int memberId = 10;

  public static final int model = 11;

  public static final int progressStatus = 12;

  public static final int status = 13;

  public static final int title = 14;

  public static final int uiData = 15;
}
