// Stand-in for Logistics Pipes' ComputerCraft proxy: it reads Thread's private target field, which modern Java refuses.
package logisticspipes.proxy.cc;

import java.lang.reflect.Field;

public class CCProxy {
    private Field target;
    public boolean valid;

    public CCProxy() {
        try {
            target = Thread.class.getDeclaredField("target");
            target.setAccessible(true);
            valid = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLuaThread(Thread thread) throws IllegalAccessException {
        return String.valueOf(target.get(thread)).contains("Coroutine");
    }
}
