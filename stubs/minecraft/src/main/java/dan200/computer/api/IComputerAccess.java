// Stand-in for ComputerCraft's computer handle.
package dan200.computer.api;

public interface IComputerAccess {
}
