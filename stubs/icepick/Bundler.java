/*
 * Stand-in for icepick's runtime type icepick.Bundler (icepick is not served by Maven Central).
 * Generated $$Icepick classes keep a map of these for custom-bundled fields; this app has none,
 * so nothing is called on it.
 */
package icepick;

public interface Bundler<T> {
}
