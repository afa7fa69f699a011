/*
 * Builds the app's resource package with aapt, dumps its resource table, and asserts that each
 * field of every generated R inner class except styleable appears there with matching id, type and
 * name.
 */
package com.obmemex.shootmovbox;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
    String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read fully before waitFor so the child cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(out, p.waitFor() == 0);
        return out;
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        run("aapt", "package", "-f", "--auto-add-overlay", "-M", "AndroidManifest.xml", "-S", "res", "-S", "stubs/res",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/app.ap_");
        String table = run("aapt", "dump", "resources", "target/app.ap_");
        for (Class<?> type : R.class.getClasses()) {
            if (type == R.styleable.class) continue;
            for (Field f : type.getFields()) {
                String line = String.format("spec resource 0x%08x com.obmemex.shootmovbox:%s/%s:",
                        f.getInt(null), type.getSimpleName(), type == R.style.class ? f.getName().replace('_', '.') : f.getName());
                assertTrue(line, table.contains(line));
            }
        }
    }
}
