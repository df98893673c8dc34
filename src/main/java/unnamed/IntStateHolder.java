package unnamed;

/** An int state that can be read and written; IntState is the one that holds it. */
public interface IntStateHolder {
    /**
     * One int, read and written as is, with no range enforced.
     */
    int getIntValue();

    void setIntValue(int value);
}
