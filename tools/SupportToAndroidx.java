// Build tool: rewrites the android.support.* class references of an AAR's classes.jar to the
// AndroidX classes on this build's class path (the AARs built on the old support library).
//
// Usage: java -cp 'ASM_JARS/*' tools/SupportToAndroidx.java IN.jar OUT.jar
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Copies a jar entry by entry and renames the support-library class names inside each class file,
 * and in each class file's path, to the AndroidX names set out in the map below.
 */
public class SupportToAndroidx {

    // A key ending in '/' is a package prefix; any other key is one class (with its inner classes).
    private static final Map<String, String> MAP = new LinkedHashMap<>();
    static {
        MAP.put("android/support/annotation/", "androidx/annotation/");
        MAP.put("android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter");
        MAP.put("android/support/v4/view/BetterViewPager", "androidx/viewpager/widget/BetterViewPager");
        MAP.put("android/support/v4/view/", "androidx/core/view/");
        MAP.put("android/support/v4/widget/ScrollerCompat", "androidx/core/widget/ScrollerCompat");
        MAP.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    /**
     * Names outside android/support/ come back unchanged. Exact-class entries are tried before
     * package prefixes, so android/support/v4/view/ViewPager$LayoutParams becomes
     * androidx/viewpager/widget/ViewPager$LayoutParams and does not take the
     * android/support/v4/view/ prefix to androidx/core/view/.
     */
    static String remap(String name) {
        if (!name.startsWith("android/support/")) return name;
        for (Map.Entry<String, String> e : MAP.entrySet()) {
            String from = e.getKey();
            // The "$" test keeps a different class with a longer name, such as
            // android/support/v4/view/ViewPagerX, from matching the ViewPager entry.
            if (!from.endsWith("/") && (name.equals(from) || name.startsWith(from + "$"))) {
                return e.getValue() + name.substring(from.length());
            }
        }
        for (Map.Entry<String, String> e : MAP.entrySet()) {
            if (e.getKey().endsWith("/") && name.startsWith(e.getKey())) {
                return e.getValue() + name.substring(e.getKey().length());
            }
        }
        // A support name that no entry covers ends the run with this exception instead of being
        // left unconverted.
        throw new IllegalStateException("no AndroidX class known for " + name);
    }

    public static void main(String[] args) throws Exception {
        // ClassRemapper calls this for each internal class name the class refers to, including
        // names taken out of descriptors and signatures.
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return remap(internalName);
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // Every entry is copied, and only .class entries are changed.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                in.transferTo(buffer);
                byte[] bytes = buffer.toByteArray();
                String name = entry.getName();
                if (name.endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    // Flags 0 recompute neither frames nor max sizes, which still hold because
                    // only names change.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                    // Drops the six-character ".class" suffix so the entry path can follow its
                    // class, e.g. android/support/v4/view/ViewCompat.class becomes
                    // androidx/core/view/ViewCompat.class.
                    name = remap(name.substring(0, name.length() - 6)) + ".class";
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(bytes);
            }
        }
    }
}
