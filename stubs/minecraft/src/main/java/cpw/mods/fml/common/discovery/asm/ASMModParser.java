// Stand-in for FML 1.5.2's mod class parser.
package cpw.mods.fml.common.discovery.asm;

public class ASMModParser {
}
