/*
 * Declares an empty abstract base type that is marked deprecated.
 */
package app.region;

@Deprecated
public abstract class DeprecatedBase {
}
