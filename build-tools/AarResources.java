/*
 * Turns the AARs copied under target into inputs a plain Java build can use. Their jars land in
 * the class output folders, and their res folders are pruned to what the old aapt accepts and
 * linked with the app's res. main fixes the order of steps: unpack, read the framework's public
 * names, gather macros from all libraries, rewrite each res tree, gather ids, write gen-res/values
 * with ids.xml and public.xml, link, then write each library's R. The static sets frameworkPublic,
 * macros and ids are filled by early steps and read by later ones, so no step can move ahead of
 * the one that fills what it reads.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by the pom with `java build-tools/AarResources.java <basedir>`): Maven puts no AAR on a
 * class path and there is no Android Gradle plugin here, so this unpacks the AARs that
 * maven-dependency-plugin copied (classes into target/classes, tests' AARs into target/test-classes),
 * rewrites copies of their res folders into what Debian's aapt (v1, API 29) accepts, links them with the
 * app's res into target/resources.ap_ and the app's R, and writes each library's R from its own R.txt with
 * the linked ids. androidx.cardview keeps its checked-in R: its ids are pinned with a generated public.xml.
 */
public class AarResources {
    /**
     * The framework package is passed to aapt both as the include (-I) for linking and as the file
     * dumped for public names, so it must exist at this fixed path.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * These are set once at the start of main and every later path is resolved from them, so no
     * method works before main assigns them.
     */
    static Path base, target;
    /**
     * Holds entries as type/name, such as attr/textSize; readFramework fills it and newerFramework
     * reads it during the rewrite.
     */
    static final Set<String> frameworkPublic = new HashSet<>();
    /**
     * Maps each macro name to its trimmed text. It is gathered from every library before any
     * rewrite, so a reference can use a macro defined in another library.
     */
    static final Map<String, String> macros = new HashMap<>();
    /**
     * The set is sorted, so ids.xml lists names alphabetically and publicXml pins the same first
     * id on every run; a name used in both the app and a library appears once.
     */
    static final Set<String> ids = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        // The project base directory is the only argument; without it, args[0] throws.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // Test AARs pass no res folder, so only their jars are unpacked, into test-classes, and
        // none of their resources is linked.
        unpack(target.resolve("test-aars"), target.resolve("test-classes"), null);
        Path libRes = target.resolve("aar-res");
        Map<String, Path> libs = unpack(target.resolve("aars"), target.resolve("classes"), libRes);
        // This must run before rewriteTree, whose newerFramework checks read the set it fills.
        readFramework();
        // Every macro is gathered first because rewriteTree deletes the macro definitions from
        // each file it rewrites.
        for (Path lib : libs.values()) collectMacros(lib.resolve("res"));
        for (Path lib : libs.values()) rewriteTree(lib.resolve("res"));
        Path gen = target.resolve("gen-res");
        // gen-res is rebuilt from nothing each run, so ids or pins from an earlier run can't
        // linger.
        deleteTree(gen);
        Files.createDirectories(gen.resolve("values"));
        // This runs after rewriteTree, so ids found only in deleted -v30+ folders are not
        // declared.
        collectIds(base.resolve("src/main/res"));
        for (Path lib : libs.values()) collectIds(lib.resolve("res"));
        StringBuilder sb = new StringBuilder("<resources>\n");
        for (String id : ids) sb.append("<item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(gen.resolve("values/ids.xml"), sb.append("</resources>\n").toString());
        // publicXml takes the first entry of ids, so the app or a library must contain at least
        // one @+id/ reference.
        Files.writeString(gen.resolve("values/public.xml"), publicXml(libs));
        link(libs, gen);
        // This reads the R.txt that link writes, so it must come after link.
        writeLibraryRs(libs);
    }

    /** Unzips each AAR's classes and, where resDir is given, its res, R.txt and manifest. */
    static Map<String, Path> unpack(Path aarDir, Path classes, Path resDir) throws IOException {
        // The map is sorted by AAR name, which sets the default order of libraries for linking and
        // for the R files.
        Map<String, Path> out = new TreeMap<>();
        if (!Files.isDirectory(aarDir)) return out;
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // A file lib.aar gives the folder and map key lib.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = resDir == null ? null : resDir.resolve(name);
            if (dir != null) {
                // The folder is wiped first so files from an earlier unpack of the same AAR don't
                // survive.
                deleteTree(dir);
                Files.createDirectories(dir);
                out.put(name, dir);
            }
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Jars from every AAR unpack into one classes folder. When two jars hold the
                    // same entry name, the AAR that comes later in name order overwrites the
                    // earlier one.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unjar(in, classes);
                        }
                    } else if (dir != null && (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) {
                        Path dest = dir.resolve(n);
                        Files.createDirectories(dest.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        return out;
    }

    static void unjar(InputStream jar, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Each jar's manifest and signature files are skipped, so no single jar's metadata is
            // placed in the shared classes folder; other META-INF files are still copied.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
            Path dest = classes.resolve(n);
            Files.createDirectories(dest.getParent());
            // Only the current entry is copied, because the ZipInputStream reads up to the end of
            // this entry.
            Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The names of the framework's public resources, as "type/name". */
    static void readFramework() throws Exception {
        // stderr is merged into stdout so one reader drains both streams.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // Matches spec lines that carry exactly this flag value; group 1 is the type and group 2
        // the name, so attr and textSize become attr/textSize.
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\S+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) frameworkPublic.add(m.group(1) + "/" + m.group(2));
            }
        }
        // The wait happens only after the output has been read to its end, so the child never
        // blocks writing to a pipe that nobody reads.
        p.waitFor();
    }

    /**
     * Returns every .xml file under res at any depth, sorted by path; a missing folder gives an
     * empty list.
     */
    static List<Path> xmlFiles(Path res) throws IOException {
        if (!Files.isDirectory(res)) return List.of();
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(f -> f.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Matches only a macro whose body contains no child element; the body text is group 2.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    /**
     * When two files define the same name, the later file overwrites the earlier one. Libraries
     * are visited in name order, so the last library to define a name wins.
     */
    static void collectMacros(Path res) throws IOException {
        for (Path f : xmlFiles(res)) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    /**
     * Returns true for any name absent from the dump. If the set is empty, every android:
     * reference counts as newer.
     */
    static boolean newerFramework(String type, String name) {
        return !frameworkPublic.contains(type + "/" + name);
    }

    /** Drops what aapt v1 can't read, or what refers to framework resources newer than API 29. */
    static void rewriteTree(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.collect(Collectors.toList())) {
                // A folder whose last qualifier is -vN with N above 29 is deleted whole:
                // values-v31 goes, while values-v29 and drawable-v21 stay.
                Matcher v = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
                if (v.find() && Integer.parseInt(v.group(1)) > 29) deleteTree(d);
            }
        }
        // Group 1 is the optional type and group 2 the name. A reference such as ?android:name has
        // no type, so refersNewer treats it as attr.
        Pattern ref = Pattern.compile("[@?]android:(?:(\\w+)/)?([\\w.]+)");
        Pattern attrName = Pattern.compile("\\s(android:([\\w]+))=\"[^\"]*\"");
        for (Path f : xmlFiles(res)) {
            String x = Files.readString(f);
            String o = x;
            // Macro definitions are removed from every file before their uses are inlined below.
            x = MACRO.matcher(x).replaceAll("");
            // A use is replaced only when a quote or '<' follows it, so macro m1 doesn't replace
            // the start of @macro/m10.
            for (Map.Entry<String, String> e : macros.entrySet())
                x = x.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            // Self-closing and empty-bodied <id> tags both become the item form; an <id> with text
            // inside is left as it is.
            x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            x = x.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Only a dimen whose whole body is a number followed by % is retyped as a fraction
            // item, with its value unchanged.
            x = x.replaceAll("<dimen name=\"([^\"]+)\">([\\d.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            // <attr name="android:x" format=..> in a styleable: no format; a newer framework attr becomes local.
            StringBuilder sb = new StringBuilder();
            // Group 1 holds everything between <attr and the closing bracket, and group 2 holds
            // the slash of a self-closing tag, so the tag keeps its form.
            Matcher a = Pattern.compile("<attr(\\s[^>]*?)(/?)>").matcher(x);
            while (a.find()) {
                Matcher nm = Pattern.compile("\\sname=\"android:(\\w+)\"").matcher(a.group(1));
                // An attr not named android:... is left as found. appendReplacement isn't called
                // for it, so its text is copied along with the next replacement or the tail.
                if (!nm.find()) continue;
                String n = nm.group(1);
                String rest = a.group(1).replaceAll("\\s*format=\"[^\"]*\"", "");
                // A newer name becomes android_name with a broad format, which makes it a local
                // attr; android:x missing from the dump turns into android_x.
                String repl = newerFramework("attr", n)
                        ? "<attr" + rest.replace("android:" + n, "android_" + n) + " format=\"reference|color|dimension|boolean|integer|float|string|fraction\"" + a.group(2) + ">"
                        : "<attr" + rest + a.group(2) + ">";
                a.appendReplacement(sb, Matcher.quoteReplacement(repl));
            }
            a.appendTail(sb);
            x = sb.toString();
            // style items naming newer framework attrs, or whose value refers to newer framework resources
            sb = new StringBuilder();
            // The first branch matches items named android:x, with the value in group 2. The
            // second matches items with any other name whose value mentions @android:, with the
            // value in group 3. Items whose body contains child elements match neither branch and
            // are kept.
            Matcher it = Pattern.compile("<item name=\"android:(\\w+)\"[^>]*>([^<]*)</item>|<item name=\"[^\"]+\"[^>]*>([^<]*@android:[^<]*)</item>").matcher(x);
            while (it.find()) {
                // An android: item is dropped when its attr name is newer; otherwise its value,
                // from whichever branch matched, is checked for newer references.
                boolean drop = it.group(1) != null && newerFramework("attr", it.group(1));
                String value = it.group(1) != null ? it.group(2) : it.group(3);
                if (!drop && value != null) drop = refersNewer(ref, value);
                // An empty replacement deletes the whole item element. Kept items are quoted, so a
                // $ or backslash in a value isn't read as a group reference.
                it.appendReplacement(sb, drop ? "" : Matcher.quoteReplacement(it.group()));
            }
            it.appendTail(sb);
            x = sb.toString();
            // XML attributes of layouts, drawables... naming newer framework attrs or resources
            if (!f.getParent().getFileName().toString().startsWith("values")) {
                sb = new StringBuilder();
                Matcher at = Pattern.compile("\\s(android:(\\w+))=\"([^\"]*)\"").matcher(x);
                while (at.find()) {
                    // An attribute is removed, together with its leading whitespace, if its name
                    // is newer or its value refers to a newer framework resource.
                    boolean drop = newerFramework("attr", at.group(2)) || refersNewer(ref, at.group(3));
                    at.appendReplacement(sb, drop ? "" : Matcher.quoteReplacement(at.group()));
                }
                at.appendTail(sb);
                x = sb.toString();
            }
            // A file is written back only when something in it changed.
            if (!x.equals(o)) Files.writeString(f, x);
        }
    }

    /**
     * Returns true at the first reference that is missing from the public set under both its
     * dotted name and the name with dots turned into underscores; if either spelling is public,
     * the reference is kept.
     */
    static boolean refersNewer(Pattern ref, String value) {
        Matcher m = ref.matcher(value);
        while (m.find()) {
            String type = m.group(1) == null ? "attr" : m.group(1);
            if (newerFramework(type, m.group(2).replace('.', '_')) && newerFramework(type, m.group(2))) return true;
        }
        return false;
    }

    static void collectIds(Path res) throws IOException {
        Pattern p = Pattern.compile("@\\+id/([\\w.]+)");
        for (Path f : xmlFiles(res)) {
            Matcher m = p.matcher(Files.readString(f));
            while (m.find()) ids.add(m.group(1));
        }
    }

    /**
     * Pins androidx.cardview's checked-in ids, and one resource of every other type to a type id, so that
     * aapt gives the types their places (type 0x01 stays empty: aapt wants attr there or nothing).
     */
    static String publicXml(Map<String, Path> libs) throws IOException {
        StringBuilder sb = new StringBuilder("<resources>\n");
        Map<String, Integer> typeIds = new HashMap<>();
        // The checked-in R.java is read as text, and only the attr, color, dimen and style classes
        // are parsed. Each class body runs up to its first closing brace, and each field must have
        // a decimal value.
        String cardR = Files.readString(base.resolve("src/main/java/androidx/cardview/R.java"));
        Matcher cls = Pattern.compile("class (attr|color|dimen|style) \\{([^}]*)\\}").matcher(cardR);
        while (cls.find()) {
            Matcher f = Pattern.compile("int (\\w+) = (\\d+);").matcher(cls.group(2));
            while (f.find()) {
                int id = Integer.parseInt(f.group(2));
                // Style field names use _ where the resource name has a dot, so the dots are
                // restored: a field A_B names style A.B.
                String name = cls.group(1).equals("style") ? f.group(1).replace('_', '.') : f.group(1);
                // Bits 16 to 23 of an id hold its type, so 0x7f030005 gives 0x03; the last field
                // read for a type sets the value.
                typeIds.put(cls.group(1), (id >> 16) & 0xff);
                sb.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", cls.group(1), name, id));
            }
        }
        // every other type present: one resource pinned at entry 0 of a free type id
        Map<String, String> oneOfType = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>(List.of(base.resolve("src/main/res")));
        for (Path lib : libs.values()) resDirs.add(lib.resolve("res"));
        Pattern values = Pattern.compile("<(string|color|dimen|bool|integer|style|attr|plurals|array|string-array|integer-array|fraction|drawable)\\s+name=\"([\\w.]+)\"|<item type=\"(\\w+)\" name=\"([\\w.]+)\"");
        for (Path res : resDirs) {
            if (!Files.isDirectory(res)) continue;
            for (Path f : xmlFiles(res)) {
                // Takes the folder's type before any qualifier: drawable-hdpi gives drawable, and
                // values-v21 gives values.
                String folder = f.getParent().getFileName().toString().split("-")[0];
                if (!folder.equals("values")) {
                    // Outside values, each file is a resource of its folder's type, named by the
                    // file name before its first dot; the first file found for each type wins.
                    oneOfType.putIfAbsent(folder, f.getFileName().toString().replaceAll("\\..*", ""));
                    continue;
                }
                Matcher m = values.matcher(Files.readString(f));
                while (m.find()) {
                    String type = m.group(1) != null ? m.group(1) : m.group(3);
                    String name = m.group(1) != null ? m.group(2) : m.group(4);
                    if (type.endsWith("-array")) type = "array";
                    // Names that start with android: refer to framework attrs and are not
                    // candidates. The first local name for each type wins, and string-array and
                    // integer-array are both counted as array.
                    if (!name.startsWith("android:")) oneOfType.putIfAbsent(type, name);
                }
            }
            // Non-xml files, such as images, also count as resources of their folder's type.
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : s.filter(Files::isRegularFile).filter(p -> !p.toString().endsWith(".xml")).sorted().collect(Collectors.toList()))
                    oneOfType.putIfAbsent(f.getParent().getFileName().toString().split("-")[0], f.getFileName().toString().replaceAll("\\..*", ""));
            }
        }
        // The first id in sorted order is pinned. ids must not be empty here, or next() throws.
        oneOfType.put("id", ids.iterator().next());
        // Type ids start at 2, so 0x01 is never assigned.
        int next = 2;
        for (Map.Entry<String, String> e : oneOfType.entrySet()) {
            // A type that already has a cardview pin keeps that type id and gets no extra pin.
            if (typeIds.containsKey(e.getKey())) continue;
            while (typeIds.containsValue(next)) next++;
            typeIds.put(e.getKey(), next);
            sb.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", e.getKey(), e.getValue(), next));
        }
        return sb.append("</resources>\n").toString();
    }

    static void link(Map<String, Path> libs, Path gen) throws Exception {
        // This folder receives the app's R.java from -J and, later, the library R files.
        Path out = target.resolve("generated-sources/aapt");
        deleteTree(out);
        Files.createDirectories(out);
        // Target folder for --output-text-symbols, whose R.txt writeLibraryRs reads.
        Files.createDirectories(target.resolve("aapt"));
        // The app's res comes first, then gen-res with the ids and pins, then the libraries.
        // --auto-add-overlay lets a later folder add resources that the earlier folders lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString(), "-S", gen.toString()));
        // dependents first: the first -S wins
        List<String> order = List.of("material", "appcompat", "constraintlayout");
        List<Path> sorted = new ArrayList<>(libs.values());
        // Each library is ranked by the first listed prefix its folder name starts with, so
        // material... gets 0. Unlisted libraries get 3, and because the sort is stable they keep
        // their name order after the three listed ones.
        sorted.sort(Comparator.comparingInt((Path p) -> {
            String n = p.getFileName().toString();
            for (int i = 0; i < order.size(); i++) if (n.startsWith(order.get(i))) return i;
            return order.size();
        }));
        // Libraries without a res folder are left out.
        for (Path lib : sorted) if (Files.isDirectory(lib.resolve("res"))) cmd.addAll(List.of("-S", lib.resolve("res").toString()));
        cmd.addAll(List.of("-J", out.toString(), "--output-text-symbols", target.resolve("aapt").toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes straight to the build console, and a nonzero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /** Each library package's R, with the fields of its own R.txt and the values the app's link gave. */
    static void writeLibraryRs(Map<String, Path> libs) throws IOException {
        Map<String, String> linked = new HashMap<>();
        // Each line holds type, class, name and value. For example, int attr foo 0x7f010000
        // becomes key "attr foo" with value "int 0x7f010000". The split limit of 4 keeps the
        // spaces inside int[] values in the last part.
        for (String line : Files.readAllLines(target.resolve("aapt/R.txt"))) {
            String[] parts = line.split(" ", 4);
            linked.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
        }
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Path lib : libs.values()) {
            Path manifest = lib.resolve("AndroidManifest.xml"), rtxt = lib.resolve("R.txt");
            if (!Files.exists(manifest) || !Files.exists(rtxt)) continue;
            Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(manifest));
            // Skips a manifest without a package attribute, androidx.cardview, whose R is checked
            // in, and the other package named here.
            if (!m.find() || m.group(1).equals("androidx.cardview") || m.group(1).equals("com.quatavel.awesomediary")) continue;
            // Two AARs with the same package share one key set, so they get a single R.
            Set<String> keys = byPackage.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] parts = line.split(" ", 4);
                // Only the class and name are taken from the library's R.txt; the values come from
                // the app's link instead.
                if (parts.length == 4) keys.add(parts[1] + " " + parts[2]);
            }
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            Map<String, StringBuilder> classes = new TreeMap<>();
            for (String key : e.getValue()) {
                String v = linked.get(key);
                // A symbol the link didn't produce, such as one defined only in a deleted -v30+
                // folder, is left out of the library's R.
                if (v == null) continue;
                String[] tv = v.split(" ", 2);
                String[] k = key.split(" ");
                // For an int[] value, the braces are stripped and added back once around the
                // trimmed list, so the text forms one valid array initializer.
                String value = tv[0].equals("int[]") ? "{ " + tv[1].replaceAll("[{}]", "").trim() + " }" : tv[1];
                classes.computeIfAbsent(k[0], c -> new StringBuilder())
                        .append("    public static final ").append(tv[0]).append(' ').append(k[1]).append(" = ").append(value).append(";\n");
            }
            // Nested classes appear in name order, and fields follow the sorted class-then-name
            // key order.
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> c : classes.entrySet())
                sb.append("  public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("  }\n");
            // Each file is written beside the app's R, under the library's package path.
            Path file = target.resolve("generated-sources/aapt/" + e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb.append("}\n").toString());
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order visits children before their parent, so each directory is already
            // empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
