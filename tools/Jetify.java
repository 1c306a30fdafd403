import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;
import jdk.internal.org.objectweb.asm.ClassReader;
import jdk.internal.org.objectweb.asm.ClassWriter;
import jdk.internal.org.objectweb.asm.commons.ClassRemapper;
import jdk.internal.org.objectweb.asm.commons.Remapper;

/**
 * Run by aapt.sh. arouter-api and arouter-compiler 1.5.2 on Maven Central still use the support-library names;
 * this maps them to androidx in the unpacked classes (types and the compiler's string constants), as
 * Android's Jetifier does, so that fragment routes on androidx fragments compile and get their arguments.
 * Usage: java --add-exports ... tools/Jetify.java DIR...
 */
public class Jetify {
    static final Map<String, String> TYPES = Map.of(
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat");

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                if (name.startsWith("android/support/annotation/")) return "androidx/annotation/" + name.substring(27);
                return TYPES.getOrDefault(name, name);
            }
            @Override public Object mapValue(Object value) {
                if (value instanceof String && ((String) value).startsWith("android.support.")) {
                    String mapped = map(((String) value).replace('.', '/')).replace('/', '.');
                    return mapped;
                }
                return super.mapValue(value);
            }
        };
        for (String dir : args) {
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(Files.readAllBytes(p)).accept(new ClassRemapper(writer, remapper), 0);
                    Files.write(p, writer.toByteArray());
                }
            }
        }
    }
}
