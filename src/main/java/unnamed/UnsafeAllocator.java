package unnamed;

/** Creates instances of a class without running any of its constructors. */
public abstract class UnsafeAllocator {

    /**
     * No constructor runs, so fields hold their default values until set.
     */
    public abstract Object newInstance(Class cls) throws Exception;
}
