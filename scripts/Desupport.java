/*
 * Copies each entry of the jar named by the first argument into the directory named by the second,
 * skipping directories and META-INF, and rewrites each .class file on the way. main streams the
 * entries, rewrite walks a class's constant pool, and rename replaces old support-library names
 * inside each string constant using MAP and NAME.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Unpacks a jar into a directory, renaming the old support-library classes its classes name to their
 * AndroidX names (SmartRefreshLayout 2.1.0 was compiled against the support library).
 * Usage: java Desupport.java IN.jar OUT_DIR
 */
public class Desupport {
    /**
     * Maps the old internal name, with its android/support/ prefix, to the new internal name; the
     * static block fills it once.
     */
    static final Map<String, String> MAP = new HashMap<>();
    static {
        String[] pairs = {
            "design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout",
            "design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout",
            "v4/app/Fragment", "androidx/fragment/app/Fragment",
            "v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity",
            "v4/app/FragmentManager", "androidx/fragment/app/FragmentManager",
            "v4/content/ContextCompat", "androidx/core/content/ContextCompat",
            "v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild",
            "v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper",
            "v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent",
            "v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper",
            "v4/view/ScrollingView", "androidx/core/view/ScrollingView",
            "v4/view/ViewCompat", "androidx/core/view/ViewCompat",
            "v4/view/ViewPager", "androidx/viewpager/widget/ViewPager",
            "v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView",
            "v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView",
        };
        for (int i = 0; i < pairs.length; i += 2) MAP.put("android/support/" + pairs[i], pairs[i + 1]);
    }
    /**
     * Group 1 is the slash path after android/support/, and group 2 is an optional $ inner-class
     * suffix that is empty rather than null when absent; dotted names never match because [\w/]
     * has no dot.
     */
    static final Pattern NAME = Pattern.compile("android/support/([\\w/]+)((\\$[\\w$]*)?)");

    static String rename(String s) {
        Matcher m = NAME.matcher(s);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            // A name found in MAP takes the mapped name, an unmapped annotation/ name keeps its
            // path under androidx/, and any other name is written back unchanged. For example,
            // Landroid/support/v7/widget/RecyclerView$Adapter; becomes
            // Landroidx/recyclerview/widget/RecyclerView$Adapter;.
            String outer = "android/support/" + m.group(1), to = MAP.get(outer);
            if (to == null && m.group(1).startsWith("annotation/")) to = "androidx/" + m.group(1);
            // quoteReplacement keeps the $ of inner-class names from being read as a group
            // reference by appendReplacement.
            m.appendReplacement(out, Matcher.quoteReplacement((to == null ? outer : to) + m.group(2)));
        }
        return m.appendTail(out).toString();
    }

    static byte[] rewrite(byte[] cls) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(in.readLong());                    // magic, minor, major
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // The count is one more than the number of slots used and index 0 is unused, so entries
        // run from 1; a long or double (tags 5, 6) fills two slots, hence the extra i++.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // writeUTF writes a new length prefix, so a renamed string may change size; it
                // throws if the result exceeds 65535 bytes.
                case 1 -> out.writeUTF(rename(in.readUTF()));
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        // Only string contents change and the entry count stays the same, so every index after the
        // pool still names the same entry and the rest is copied byte for byte.
        in.transferTo(out);
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                byte[] data = zip.readAllBytes();
                Path to = Paths.get(args[1], e.getName());
                Files.createDirectories(to.getParent());
                Files.write(to, e.getName().endsWith(".class") ? rewrite(data) : data);
            }
        }
    }
}
