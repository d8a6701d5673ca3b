// Stand-in for RedPower 2's item in a tube.
package com.eloraam.redpower.core;

public class TubeItem {
}
