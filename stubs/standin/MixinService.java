// Stand-in for the mod loader's mixin setup (the real game's loader is not available here):
// the sponge-mixin host service, reading classes and resources from the plain class path.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class MixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {

    private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();

    /** Mixin's own INFO lines (and everything else) show only with -Dmixin.debug.verbose=true. */
    private static final Level SHOWN = Boolean.getBoolean("mixin.debug.verbose") ? Level.INFO : Level.WARN;

    private static IMixinTransformerFactory transformerFactory;
    private static IMixinTransformer transformer;

    private final IContainerHandle container = new ContainerHandleVirtual(getName());

    /** The mixin transformer, made on first use (after the environment reached its phase). */
    static synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            transformer = transformerFactory.createTransformer();
        }
        return transformer;
    }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) {
            transformerFactory = factory;
        }
        super.offer(internal);
    }

    @Override
    public String getName() {
        return "stand-in host";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return container;
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return LOADER.getResourceAsStream(name);
    }

    @Override
    protected ILogger createLogger(String name) {
        // The base class's logger prints nothing at all, errors included; this one prints warnings and errors.
        return new LoggerAdapterConsole(name) {
            @Override
            public void log(Level level, String message, Object... params) {
                if (level.compareTo(SHOWN) <= 0) {
                    super.log(level, message, params);
                }
            }

            @Override
            public void log(Level level, String message, Throwable t) {
                if (level.compareTo(SHOWN) <= 0) {
                    super.log(level, message, t);
                }
            }
        };
    }

    // IClassProvider

    @Override
    @Deprecated
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, LOADER);
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, LOADER);
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, LOADER);
    }

    // IClassBytecodeProvider: the untransformed class file, as an ASM tree

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, ClassReader.EXPAND_FRAMES);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, ClassReader.EXPAND_FRAMES);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }
}
