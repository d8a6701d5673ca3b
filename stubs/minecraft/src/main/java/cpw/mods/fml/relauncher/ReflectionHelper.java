// Stand-in for FML 1.5.2's reflection helper: the first class or method found under any of the given names.
package cpw.mods.fml.relauncher;

import java.lang.reflect.Method;
import java.util.Arrays;

public class ReflectionHelper {
    @SuppressWarnings("unchecked")
    public static Class<? super Object> getClass(ClassLoader loader, String... classNames) {
        for (String name : classNames) {
            try {
                return (Class<? super Object>) Class.forName(name, false, loader);
            } catch (ClassNotFoundException e) {
                // try the next name
            }
        }
        throw new RuntimeException("No class " + Arrays.toString(classNames));
    }

    public static <E> Method findMethod(Class<? super E> clazz, E instance, String[] methodNames, Class<?>... methodTypes) {
        for (String name : methodNames) {
            try {
                Method m = clazz.getDeclaredMethod(name, methodTypes);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // try the next name
            }
        }
        throw new RuntimeException("No method " + Arrays.toString(methodNames) + " in " + clazz.getName());
    }
}
