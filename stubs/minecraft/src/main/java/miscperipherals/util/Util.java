// Stand-in for MiscPeripherals' utilities: an array as a Lua table (keys from 1).
package miscperipherals.util;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

public class Util {
    public static Map<Integer, Object> arrayToMap(Object array) {
        Map<Integer, Object> map = new HashMap<Integer, Object>();
        for (int i = 0; i < Array.getLength(array); i++) map.put(i + 1, Array.get(array, i));
        return map;
    }
}
