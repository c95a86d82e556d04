/*
 * Stand-in for icepick's runtime entry point icepick.Icepick (icepick is not served by Maven
 * Central): finds the generated <Class>$$Icepick injector of the target (or of its nearest
 * superclass that has one) and lets it save or restore the target's state.
 */
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {
    private static final Injector.Object<java.lang.Object> NO_OP = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<java.lang.Object>> INJECTORS = new HashMap<>();

    public static <T> void saveInstanceState(T target, Bundle state) {
        getInjector(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        getInjector(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<java.lang.Object> getInjector(Class<?> clazz) {
        Injector.Object<java.lang.Object> injector = INJECTORS.get(clazz);
        if (injector == null) {
            try {
                Class<?> injectorClass = Class.forName(clazz.getName() + "$$Icepick", true, clazz.getClassLoader());
                injector = (Injector.Object<java.lang.Object>) injectorClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                Class<?> superclass = clazz.getSuperclass();
                injector = superclass == null ? NO_OP : getInjector(superclass);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create the Icepick injector for " + clazz.getName(), e);
            }
            INJECTORS.put(clazz, injector);
        }
        return injector;
    }
}
