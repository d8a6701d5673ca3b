// Stand-in for RedPower 2's tube buffer.
package com.eloraam.redpower.core;

public class TubeBuffer {
    public boolean plugged;
}
