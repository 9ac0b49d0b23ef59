// Build step (run by android-prep.sh as a single-file program): gives resource types the type ids that
// res/values/public.xml asks for where Debian's aapt (v1) cannot, since it always makes attr type 1.
// Usage: ResTypeIds <resources.ap_> <R.java> <type=id>...   e.g. attr=4 style=19
// It swaps each named type with the type that holds its id now, in resources.arsc (type chunks, the type name
// pool, every reference and attribute id), in every compiled XML of the package and in R.java.
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ResTypeIds {
    static final int[] map = new int[256];

    public static void main(String[] args) throws IOException {
        for (int i = 0; i < 256; i++) map[i] = i;
        Path apk = Path.of(args[0]), rJava = Path.of(args[1]);
        List<String> names = new ArrayList<>();
        List<byte[]> data = new ArrayList<>();
        List<ZipEntry> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(apk.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                try (InputStream in = zip.getInputStream(entry)) {
                    names.add(entry.getName());
                    data.add(in.readAllBytes());
                    entries.add(entry);
                }
            }
        }
        ByteBuffer arsc = ByteBuffer.wrap(data.get(names.indexOf("resources.arsc"))).order(ByteOrder.LITTLE_ENDIAN);
        List<String> types = typeNames(arsc);
        for (int i = 2; i < args.length; i++) {
            String[] kv = args[i].split("=");
            int from = types.indexOf(kv[0]) + 1, to = Integer.parseInt(kv[1]);
            if (from == 0 || to > types.size()) {
                System.err.println("ResTypeIds: " + kv[0] + " stays type " + from + " (" + types.size() + " types)");
                continue;
            }
            int a = inverse(from), b = inverse(to);
            map[a] = to;
            map[b] = from;
            types = permuted(typeNames(arsc));
        }
        fixTable(arsc);
        for (int i = 0; i < names.size(); i++) {
            String n = names.get(i);
            if (n.endsWith(".xml") && (n.startsWith("res/") || n.equals("AndroidManifest.xml"))) {
                ByteBuffer b = ByteBuffer.wrap(data.get(i)).order(ByteOrder.LITTLE_ENDIAN);
                if (b.limit() >= 8 && b.getShort(0) == 0x0003) fixXml(b);
            }
        }
        Path tmp = Path.of(args[0] + ".tmp");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (int i = 0; i < names.size(); i++) {
                ZipEntry e = new ZipEntry(names.get(i));
                byte[] d = data.get(i);
                if (entries.get(i).getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(d);
                    e.setMethod(ZipEntry.STORED);
                    e.setSize(d.length);
                    e.setCompressedSize(d.length);
                    e.setCrc(crc.getValue());
                }
                out.putNextEntry(e);
                out.write(d);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        Matcher m = Pattern.compile("0x7f([0-9a-f]{2})([0-9a-f]{4})").matcher(Files.readString(rJava));
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, String.format("0x7f%02x%s", map[Integer.parseInt(m.group(1), 16)], m.group(2)));
        }
        m.appendTail(sb);
        Files.writeString(rJava, sb.toString());
    }

    static int inverse(int id) {
        for (int i = 0; i < 256; i++) if (map[i] == id) return i;
        return id;
    }

    static List<String> permuted(List<String> names) {
        String[] out = new String[names.size()];
        for (int i = 0; i < names.size(); i++) out[map[i + 1] - 1] = names.get(i);
        return List.of(out);
    }

    static int ref(int id) {
        return (id >>> 24) == 0x7f ? (id & 0xff00ffff) | (map[(id >>> 16) & 0xff] << 16) : id;
    }

    /** The offset of the (only) package chunk. */
    static int packageChunk(ByteBuffer b) {
        int p = b.getShort(2);
        while ((b.getShort(p) & 0xffff) != 0x0200) p += b.getInt(p + 4);
        return p;
    }

    /** The names of the app package's types, in type-id order. */
    static List<String> typeNames(ByteBuffer b) {
        int pkg = packageChunk(b);
        int pool = pkg + b.getInt(pkg + 268);
        int count = b.getInt(pool + 8), flags = b.getInt(pool + 16), start = pool + b.getInt(pool + 20);
        boolean utf8 = (flags & 0x100) != 0;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int p = start + b.getInt(pool + b.getShort(pool + 2) + 4 * i);
            if (utf8) {
                p += (b.get(p) & 0x80) != 0 ? 2 : 1;
                int len = b.get(p) & 0xff;
                if ((len & 0x80) != 0) len = ((len & 0x7f) << 8) | (b.get(++p) & 0xff);
                names.add(new String(b.array(), p + 1, len, StandardCharsets.UTF_8));
            } else {
                int len = b.getShort(p) & 0xffff;
                names.add(new String(b.array(), p + 2, len * 2, StandardCharsets.UTF_16LE));
            }
        }
        return names;
    }

    static void fixValue(ByteBuffer b, int p) {
        int type = b.get(p + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(p + 4, ref(b.getInt(p + 4)));
    }

    static void fixTable(ByteBuffer b) {
        int pkg = packageChunk(b);
        int end = pkg + b.getInt(pkg + 4);
        int pool = pkg + b.getInt(pkg + 268);
        int count = b.getInt(pool + 8), offs = pool + b.getShort(pool + 2);
        int[] old = new int[count];
        for (int i = 0; i < count; i++) old[i] = b.getInt(offs + 4 * i);
        for (int i = 0; i < count; i++) b.putInt(offs + 4 * (map[i + 1] - 1), old[i]);
        for (int p = pkg + b.getShort(pkg + 2); p < end; p += b.getInt(p + 4)) {
            int chunk = b.getShort(p) & 0xffff;
            if (chunk == 0x0202) {
                b.put(p + 8, (byte) map[b.get(p + 8) & 0xff]);
            } else if (chunk == 0x0201) {
                b.put(p + 8, (byte) map[b.get(p + 8) & 0xff]);
                boolean sparse = (b.get(p + 9) & 1) != 0;
                int n = b.getInt(p + 12), entries = p + b.getInt(p + 16), index = p + (b.getShort(p + 2) & 0xffff);
                for (int i = 0; i < n; i++) {
                    int off = sparse ? (b.getShort(index + 4 * i + 2) & 0xffff) * 4 : b.getInt(index + 4 * i);
                    if (off == -1) continue;
                    int e = entries + off;
                    int size = b.getShort(e) & 0xffff;
                    if ((b.getShort(e + 2) & 1) != 0) {
                        b.putInt(e + 8, ref(b.getInt(e + 8)));
                        int items = b.getInt(e + 12);
                        for (int k = 0, m = e + size; k < items; k++, m += 12) {
                            b.putInt(m, ref(b.getInt(m)));
                            fixValue(b, m + 4);
                        }
                    } else {
                        fixValue(b, e + size);
                    }
                }
            }
        }
    }

    static void fixXml(ByteBuffer b) {
        for (int p = b.getShort(2); p < b.limit(); p += b.getInt(p + 4)) {
            int chunk = b.getShort(p) & 0xffff;
            if (chunk == 0x0180) {
                for (int q = p + 8; q < p + b.getInt(p + 4); q += 4) b.putInt(q, ref(b.getInt(q)));
            } else if (chunk == 0x0102) {
                int ext = p + (b.getShort(p + 2) & 0xffff);
                int start = b.getShort(ext + 8) & 0xffff, size = b.getShort(ext + 10) & 0xffff;
                int n = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < n; i++) fixValue(b, ext + start + i * size + 12);
            }
        }
    }
}
