// Stand-in for FML 1.5.2's class transformer interface.
package cpw.mods.fml.relauncher;

public interface IClassTransformer {
    byte[] transform(String name, byte[] bytes);
}
