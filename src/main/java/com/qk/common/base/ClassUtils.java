/*
 * Finds classes under a package prefix that implement a given type and makes one instance of each.
 * It first takes class names from the app's dex files and scans the class path only when that
 * yields nothing, so it also works on a plain JVM. Names are kept in a sorted set, so each class
 * appears once and instances come back in class-name order. A class that fails to load or
 * construct is skipped with a warning and does not stop the rest.
 */
package com.qk.common.base;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import timber.log.Timber;

/**
 * 找出包名前缀下实现了某接口的类，并各建一个实例（各模块的 IComponentApplication）
 */
public class ClassUtils {

    public static <T> List<T> getObjectsWithInterface(Context context, Class<T> clazz, String packageName) {
        List<T> objectList = new ArrayList<>();
        for (String className : getClassNames(context, packageName)) {
            try {
                // Loading with initialize set to false keeps static initializers of classes that
                // do not match from running.
                Class<?> aClass = Class.forName(className, false, clazz.getClassLoader());
                // Interfaces and abstract classes cannot be instantiated, so only concrete
                // implementations pass.
                if (clazz.isAssignableFrom(aClass) && !aClass.isInterface()
                        && !Modifier.isAbstract(aClass.getModifiers())) {
                    // Needs a public no-argument constructor; otherwise getConstructor throws and
                    // the class is skipped in the catch.
                    objectList.add(clazz.cast(aClass.getConstructor().newInstance()));
                }
            } catch (Throwable e) {
                // Catching Throwable also skips classes whose dependencies are missing and that
                // throw linkage errors.
                Timber.w(e, "skip %s", className);
            }
        }
        return objectList;
    }

    /**
     * 先扫描 APK 的 dex；没有 dex 时（在 JVM 上运行）扫描类路径
     */
    private static Set<String> getClassNames(Context context, String packageName) {
        Set<String> names = new TreeSet<>();
        try {
            // Errors from the dex scan are logged and leave names empty, which triggers the class
            // path fallback.
            names.addAll(com.alibaba.android.arouter.utils.ClassUtils.getFileNameByPackageName(context, packageName));
        } catch (Throwable e) {
            Timber.w(e, "dex scan failed");
        }
        if (names.isEmpty()) {
            names.addAll(scanClassPath(packageName));
        }
        return names;
    }

    private static Set<String> scanClassPath(String packageName) {
        Set<String> names = new TreeSet<>();
        // For example, "com.qk" becomes the resource path "com/qk".
        String path = packageName.replace('.', '/');
        try {
            Enumeration<URL> urls = ClassUtils.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    // File URLs point at a directory on disk; the path is URL-decoded so folders
                    // with spaces or other escaped characters are found.
                    collect(new File(URLDecoder.decode(url.getPath(), "UTF-8")), packageName, names);
                } else if ("jar".equals(url.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            if (name.startsWith(path) && name.endsWith(".class")) {
                                // Drops the 6-character ".class" suffix and turns slashes into
                                // dots, so "com/qk/A.class" becomes "com.qk.A"; nested classes
                                // such as "A$B" are included too.
                                names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Timber.w(e, "class path scan failed");
        }
        return names;
    }

    /**
     * Walks subdirectories depth first and builds each package name from the directory names, e.g.
     * the file B.class in the folder x becomes "com.qk.x.B".
     */
    private static void collect(File dir, String packageName, Set<String> names) {
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, packageName + "." + file.getName(), names);
            } else if (file.getName().endsWith(".class")) {
                names.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }
}
