// Build helper: rewrites an AAR that still names the old support library to AndroidX, with the
// jetifier-processor library (run by build/android-res.sh as a single-file Java program).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, null, null);
        processor.transform(Collections.singleton(
                new FileMapping(new File(args[0]), new File(args[1]))), true);
    }
}
