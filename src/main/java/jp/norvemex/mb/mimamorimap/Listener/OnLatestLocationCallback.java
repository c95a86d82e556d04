/*
 * Declares an empty public class with no fields or methods.
 */
package jp.norvemex.mb.mimamorimap.Listener;

public class OnLatestLocationCallback
{

}
