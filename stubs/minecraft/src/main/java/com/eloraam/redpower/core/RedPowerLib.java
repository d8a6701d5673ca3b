// Stand-in for RedPower 2's library: a list turned into an array by casting toArray().
package com.eloraam.redpower.core;

import java.util.List;

public class RedPowerLib {
    public static String[] toNames(List<String> list) {
        return (String[]) list.toArray();
    }
}
