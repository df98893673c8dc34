package unnamed;

import java.lang.reflect.Modifier;

/** Tells whether a class can have instances of its own. */
public final class InstantiationChecks {

    private InstantiationChecks() {
    }

    /** Returns null if cls can be instantiated, else the reason naming the class. */
    public static String checkInstantiable(Class cls) {
        int modifiers = cls.getModifiers();
        // Interfaces are checked first, because an interface's modifiers also carry the abstract
        // flag.
        if (Modifier.isInterface(modifiers)) {
            return "interface " + cls.getName();
        }
        if (Modifier.isAbstract(modifiers)) {
            return "abstract class " + cls.getName();
        }
        // Any other class passes, whatever its constructors.
        return null;
    }
}
