/*
 * Stand-in for the device maker's ROM: a java agent that adds the ROM's methods to the real
 * android.app.Dialog and android.content.pm.PackageManager as Robolectric's sandbox defines them,
 * each forwarding to romstub.RomAdditions.
 */
package romstub.agent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

/**
 * The agent changes only classes that a non-bootstrap loader defines. It adds a method only when
 * the class does not already declare that name and descriptor. Unlike the ROM, the added body does
 * none of the work itself: it passes the receiver and the arguments to the RomAdditions static
 * method of the same name.
 */
public final class RomAgent implements ClassFileTransformer {
    private static final String ADDITIONS = "romstub/RomAdditions";

    public static void premain(String args, Instrumentation instrumentation) {
        instrumentation.addTransformer(new RomAgent());
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
            ProtectionDomain protectionDomain, byte[] classfileBuffer) {
        if (loader == null) {
            return null;
        }
        if (className.equals("android/app/Dialog")) {
            return addMethod(classfileBuffer, "setSwitchToCircleFlag", "(Z)V");
        }
        if (className.equals("android/content/pm/PackageManager")) {
            return addMethod(classfileBuffer, "installPackageExt",
                    "(Landroid/net/Uri;Landroid/content/pm/IPackageInstallObserver;ILjava/lang/String;)V");
        }
        return null;
    }

    /** Adds a public method that passes this and its arguments to the static RomAdditions method. */
    private static byte[] addMethod(byte[] classfile, String name, String descriptor) {
        ClassReader reader = new ClassReader(classfile);
        boolean[] declared = {false};
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public MethodVisitor visitMethod(int access, String methodName, String desc, String signature,
                    String[] exceptions) {
                declared[0] |= methodName.equals(name) && desc.equals(descriptor);
                return null;
            }
        }, ClassReader.SKIP_CODE);
        if (declared[0]) {
            return null;
        }
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public void visitEnd() {
                MethodVisitor method = super.visitMethod(Opcodes.ACC_PUBLIC, name, descriptor, null, null);
                method.visitCode();
                method.visitVarInsn(Opcodes.ALOAD, 0);
                int slot = 1;
                for (Type argument : Type.getArgumentTypes(descriptor)) {
                    method.visitVarInsn(argument.getOpcode(Opcodes.ILOAD), slot);
                    slot += argument.getSize();
                }
                String self = "L" + reader.getClassName() + ";";
                method.visitMethodInsn(Opcodes.INVOKESTATIC, ADDITIONS, name, "(" + self + descriptor.substring(1), false);
                method.visitInsn(Opcodes.RETURN);
                method.visitMaxs(slot, slot);
                method.visitEnd();
                super.visitEnd();
            }
        }, 0);
        return writer.toByteArray();
    }
}
