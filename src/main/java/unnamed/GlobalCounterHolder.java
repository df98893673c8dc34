/*
 * Holds one static mutable counter, starting at zero and shared by every user of the class.
 */
package unnamed;

public final class GlobalCounterHolder {

    public final static GlobalCounterHolder INSTANCE = new GlobalCounterHolder();
    public static int counter = 0;
}
