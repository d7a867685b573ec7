// Build helper (process-classes): does what ARouter's Gradle register plugin does. It lists the
// generated route classes in target/classes (ARouter$$Root$$*, $$Providers$$*, $$Interceptors$$*,
// the library's own included) and rewrites LogisticsCenter.loadRouterMap() to register each of
// them, so ARouter.init finds its tables without scanning a dex file.
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes the compiled classes directory as its only argument, rewrites one class file in place and
 * prints the names it registered.
 */
public class ArouterRegister {
    static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";

    public static void main(String[] args) throws Exception {
        File classes = new File(args[0]);
        File routes = new File(classes, "com/alibaba/android/arouter/routes");
        List<String> names = new ArrayList<>();
        // list returns null if the routes directory is missing; no names are then collected, but
        // loadRouterMap is still rewritten.
        String[] files = routes.list();
        if (files != null) {
            for (String f : files) {
                if (f.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$.*\\.class")) {
                    // Strips the six-character .class suffix, so ARouter$$Root$$app.class becomes
                    // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
                    names.add("com.alibaba.android.arouter.routes." + f.substring(0, f.length() - 6));
                }
            }
        }
        File center = new File(classes, CENTER + ".class");
        ClassReader reader = new ClassReader(Files.readAllBytes(center.toPath()));
        // Flags 0 means ASM recomputes neither frames nor maximum stack, which is why visitMaxs
        // below raises the stack depth by hand.
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM8, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM8, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // Before every void return, pushes each collected name and calls the
                        // static register(String) with it, in the order File.list gave them.
                        if (opcode == Opcodes.RETURN) {
                            for (String n : names) {
                                super.visitLdcInsn(n);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        // Each injected pair pushes one string that the call then consumes, so one
                        // stack slot suffices; a larger existing maximum is kept.
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        // Overwrites the class file, so running twice over the same output adds a second set of
        // register calls.
        Files.write(center.toPath(), writer.toByteArray());
        System.out.println("ARouter: registered " + names);
    }
}
