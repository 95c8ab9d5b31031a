/*
 * Declares an empty class with no fields or methods.
 */
package nemo64.extra;

public class GetCOORDS {
}
