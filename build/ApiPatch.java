/*
 * Copies named classes out of a jar into a folder after renaming one method in each. main reads
 * the jar path, the output folder and then class-and-method pairs. For each pair it reads the
 * class entry and passes its bytes through rename, which rewrites only the constant pool text. It
 * then writes the result under the same relative path, with the new method name being the old one
 * plus "$hidden".
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step (compile only): copies framework classes from android-all into the output folder with
 * some methods renamed, so that javac sees the public API where android-all also holds a hidden
 * method that an app class declares with another return type (Context.getUser() against
 * TelnoTixApplication.getUser()). The copies are removed again before the tests run.
 * Usage: java ApiPatch.java android-all.jar outDir class method [class method ...]
 */
public class ApiPatch {
    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            // Pairs start at index 2; a trailing class name with no method after it is skipped.
            for (int i = 2; i + 1 < args.length; i += 2) {
                String entry = args[i] + ".class";
                byte[] bytes;
                try (InputStream in = jar.getInputStream(new ZipEntry(entry))) {
                    bytes = in.readAllBytes();
                }
                File out = new File(args[1], entry);
                out.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    fos.write(rename(bytes, args[i + 1], args[i + 1] + "$hidden"));
                }
            }
        }
    }

    /** Renames every UTF8 constant equal to from: the method's name in this class. */
    static byte[] rename(byte[] cls, String from, String to) throws Exception {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(cls));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // Magic number, minor version and major version, copied unchanged.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // Entries are numbered from 1 to count minus 1, hence the loop's start at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    // readUTF and writeUTF use the class file's two-byte length and modified
                    // UTF-8, so all other text comes out byte for byte. Every constant that points
                    // at the matched text changes with it.
                    String s = in.readUTF();
                    out.writeUTF(s.equals(from) ? to : s);
                    break;
                }
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                // Long and double constants take two pool slots, so the index skips one.
                case 5: case 6:
                    out.writeLong(in.readLong());
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    throw new IllegalStateException("constant tag " + tag);
            }
        }
        // Later parts refer to constants by index and the count is unchanged, so the rest is
        // copied as is.
        out.write(in.readAllBytes());
        return buf.toByteArray();
    }
}
