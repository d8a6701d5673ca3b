// Build step of the stand-ins: rewrites the given mod's stand-in classes as Java 6 class files (no stack map frames), the form that mod's jar has.
package stubs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;

public final class Java6ClassFiles {
    private Java6ClassFiles() {}

    /** Arguments: the classes folder, then the package folder under it. */
    public static void main(String[] args) throws IOException {
        List<Path> classes;
        try (Stream<Path> files = Files.walk(Paths.get(args[0], args[1]))) {
            classes = files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                @Override
                public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                    super.visit(Opcodes.V1_6, access, name, signature, superName, interfaces);
                }
            }, ClassReader.SKIP_FRAMES);
            Files.write(file, writer.toByteArray());
        }
    }
}
