/*
 * Reads a named field or calls a named method on an object by reflection. It opens private members
 * with setAccessible and returns the result only when it matches the expected type. Any exception
 * is printed and becomes a null result.
 */
package app.radio;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection
{
    /**
     * A null object returns null here without searching, even for a static field.
     */
    public static Integer getIntField(Class<?> clazz, String str, Object obj) {
        return (obj == null) ? null : getField(Integer.class, clazz, str, obj);
    }

    public static Integer invokeIntMethod(Class<?> clazz, String str, Object obj, Object... varargs) {
        return invokeMethod(Integer.class, clazz, str, obj, varargs);
    }

    /**
     * Searches only the fields declared directly on clazz, not inherited ones. A name match whose
     * value has the wrong type ends the search with null.
     */
    public static <T> T getField(Class<? extends T> c, Class<?> clazz, String str, Object obj)
    {
        try {
            for (Field field : clazz.getDeclaredFields()) {
                if (!field.getName().equals(str)) continue;
                field.setAccessible(true);
                Object obj2 = field.get(obj);
                if (!c.isInstance(obj2)) break;
                return c.cast(obj2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T invokeMethod(Class<? extends T> c, Class<?> clazz, String str, Object obj, Object... varargs)
    {
        T t = null;
        if (obj == null) return null;
        try {
            // Invokes the first declared method with the matching name, whatever its parameter
            // types, so later overloads are never tried. A result of the wrong type gives null.
            for (Method method : clazz.getDeclaredMethods()) {
                if (!method.getName().equals(str)) continue;
                method.setAccessible(true);
                Object obj2 = method.invoke(obj, varargs);
                if (c.isInstance(obj2)) t = c.cast(obj2);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
