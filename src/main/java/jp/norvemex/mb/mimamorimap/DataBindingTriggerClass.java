/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package jp.norvemex.mb.mimamorimap;

public class DataBindingTriggerClass
{
}
