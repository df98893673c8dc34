/*
 * Allocator that creates an instance by invoking a stored reflected method on a stored receiver,
 * with the requested class as its only argument.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInstanceCreator extends UnsafeAllocator {

    public final Object receiver;
    public final Method method;

    public ReflectiveInstanceCreator(Method method, Object receiver) {
        this.method = method;
        this.receiver = receiver;
    }

    @Override
    public final Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        String reason = InstantiationChecks.checkInstantiable(cls);
        // A non-null reason means the class cannot be instantiated, and that reason is appended to
        // the AssertionError message.
        if (reason != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(reason));
        }
        return this.method.invoke(this.receiver, cls);
    }
}
