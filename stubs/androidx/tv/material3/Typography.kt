/* Stand-in for androidx.tv.material3 (TV Material, not served): the type scale, made with its defaults. */
package androidx.tv.material3

/**
 * Holds no text styles, unlike the library class.
 */
class Typography
