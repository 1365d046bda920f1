/*
 * Reads a path's uid, gid and permission mode through the unix attribute view and returns them as
 * an immutable StatResult.
 */
package app.db.files;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Owner and mode of a file or directory, read through the unix file attributes.
 */
public class FileStats {

    public static class StatResult {
        public final int uid;
        public final int gid;
        public final int mode;

        StatResult(int uid, int gid, int mode) {
            this.uid = uid;
            this.gid = gid;
            this.mode = mode;
        }

        @Override
        public String toString() {
            // Mode prints in octal: 33188 becomes 100644, a regular file with rw-r--r--.
            return "uid=" + uid + ", gid=" + gid + ", mode=" + Integer.toOctalString(mode);
        }
    }

    public static StatResult stat(String path) throws IOException {
        try {
            Map<String, Object> attributes = Files.readAttributes(Paths.get(path), "unix:uid,gid,mode");
            return new StatResult((Integer) attributes.get("uid"), (Integer) attributes.get("gid"),
                    (Integer) attributes.get("mode"));
        } catch (UnsupportedOperationException | IllegalArgumentException e) {
            // A file system without the unix view, or a path string Paths.get rejects, ends up
            // here as IOException; a missing file throws IOException already.
            throw new IOException("cannot stat " + path, e);
        }
    }
}
